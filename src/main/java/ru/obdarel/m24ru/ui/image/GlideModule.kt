package ru.obdarel.m24ru.ui.image

import com.bumptech.glide.module.AppGlideModule

/**
 * This annotation lets Glide's annotation processor generate GlideApp, which GlideImageLoader
 * uses.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
}
