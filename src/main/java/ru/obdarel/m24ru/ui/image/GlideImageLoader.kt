/*
 * Loads an image URL into an ImageView through Glide, with optional circle cropping and blurring,
 * and a placeholder given as a resource id in string form.
 */
package ru.obdarel.m24ru.ui.image

import android.graphics.BitmapFactory
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import ru.obdarel.m24ru.mvp.model.image.IImageLoader

class GlideImageLoader : IImageLoader<ImageView> {
    override fun loadInto(url: String?, container: ImageView, placeholder: String?, circle: Boolean, blur: Boolean) {
        // With no url and no placeholder nothing happens; with a placeholder it is set at once and
        // the Glide request below still runs.
        if (url == null) {
            if (placeholder != null) {
                // The placeholder must be a numeric resource id string, or parseInt throws
                // NumberFormatException.
                container.setImageResource(Integer.parseInt(placeholder))
            } else {
                return
            }
        }

        var request = Glide.with(container.context)
                .load(url)

        if (circle) {
            // CenterCrop runs first so the circle is cut from an image already filling the view.
            request = request.transform(MultiTransformation(CenterCrop(), CircleCrop()))
        }
        if (blur) {
            request = request.transform(BlurTransformation())
        }

        if (placeholder != null) {
            if (circle) {
                // Glide does not transform placeholders, so in circle mode the placeholder bitmap
                // is made circular by hand.
                val bmp = BitmapFactory.decodeResource(container.resources, Integer.parseInt(placeholder))
                val dr = RoundedBitmapDrawableFactory.create(container.resources, bmp)
                dr.isCircular = true
                request = request.placeholder(dr)
            } else {
                request = request.placeholder(Integer.parseInt(placeholder))
            }
        }
        request.into(container)
    }
}
