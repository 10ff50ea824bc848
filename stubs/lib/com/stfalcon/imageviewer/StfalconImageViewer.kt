/*
 * Stand-in for the StfalconImageViewer library (com.stfalcon.imageviewer), which no registry here
 * serves: a full-screen dialog that pages horizontally through images, each loaded by the caller's
 * ImageLoader.
 */
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(builder: Builder<T>) {

    private val pager = ViewPager2(builder.context)
    private val dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    init {
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = ImagesAdapter(builder.images, builder.imageLoader)
        pager.setCurrentItem(builder.startPosition, false)
        // Registered after the start position is set, so only later page changes are reported.
        builder.imageChangeListener?.let { listener ->
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    listener.onImageChange(position)
                }
            })
        }
        dialog.setContentView(pager)
        // Back, dismiss() and any other close all end here.
        dialog.setOnDismissListener { builder.dismissListener?.onDismiss() }
    }

    /**
     * The position of the image shown.
     */
    fun currentPosition(): Int = pager.currentItem

    /**
     * Shows the image at [position]; the change listener is told of it.
     */
    fun setCurrentPosition(position: Int) {
        pager.setCurrentItem(position, false)
    }

    /**
     * Closes the viewer; the dismiss listener is told.
     */
    fun dismiss() {
        dialog.dismiss()
    }

    class Builder<T>(
        internal val context: Context,
        internal val images: List<T>,
        internal val imageLoader: ImageLoader<T>
    ) {
        internal var startPosition = 0
        internal var imageChangeListener: OnImageChangeListener? = null
        internal var dismissListener: OnDismissListener? = null

        fun withStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        fun withImageChangeListener(listener: OnImageChangeListener): Builder<T> =
            apply { imageChangeListener = listener }

        fun withDismissListener(listener: OnDismissListener): Builder<T> = apply { dismissListener = listener }

        /**
         * Builds the viewer and shows it at the start position.
         */
        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.dialog.show() }
    }

    private class ImagesAdapter<T>(
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) : RecyclerView.Adapter<ImagesAdapter.ImageHolder>() {

        class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return ImageHolder(imageView)
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            holder.imageView.setImageDrawable(null)
            imageLoader.loadImage(holder.imageView, images[position])
        }

        override fun getItemCount(): Int = images.size
    }
}
