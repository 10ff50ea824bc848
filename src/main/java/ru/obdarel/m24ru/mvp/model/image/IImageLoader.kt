/*
 * Contract for loading an image from a nullable URL into an ImageView; placeholder, circle and
 * blur are optional.
 */
package ru.obdarel.m24ru.mvp.model.image

import android.widget.ImageView

interface IImageLoader<T : Any> {
    fun loadInto(
        url: String?,
        container: ImageView,
        placeholder: String? = null,
        circle: Boolean = false,
        blur: Boolean = false
    )
}
