package ru.obdarel.m24ru.ui.image

import com.bumptech.glide.module.AppGlideModule

/**
 * This annotation lets Glide's annotation processor generate GlideApp. The build runs no
 * processor, so GlideImageLoader and MapFragment call Glide directly.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
}
