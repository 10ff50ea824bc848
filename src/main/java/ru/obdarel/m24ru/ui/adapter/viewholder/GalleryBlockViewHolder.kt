/*
 * Shows a gallery block made of a title and a horizontal strip of images drawn by a nested
 * adapter. setImages installs a new adapter over the given list. Each image cell reports taps to
 * the GalleryBlockPresenter together with this block holder and the cell's index. Cells load their
 * pictures through the block's image loader.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BlockGalleryBinding
import ru.obdarel.m24ru.databinding.ItemGalleryBlockBinding
import ru.obdarel.m24ru.mvp.model.entity.block.GalleryBlock
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.block.GalleryBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.GalleryBlockItemView

class GalleryBlockViewHolder(
    override val containerView: View,
    val imageLoader: IImageLoader<ImageView>,
    val presenter: GalleryBlockPresenter
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer, GalleryBlockItemView {

    /**
     * This is the position set by the caller, and it starts at 0.
     */
    override var pos: Int = 0

    private val rootViewBinding = BlockGalleryBinding.bind(containerView)

    override fun setTitle(text: String) {
        rootViewBinding.tvTitle.text = text
    }

    /**
     * Each call installs a fresh layout manager and adapter, so the strip is rebuilt for the new
     * list. The adapter reads the given list directly.
     */
    override fun setImages(images: List<GalleryBlock.Data.Image>) {
        // Fixed size tells RecyclerView that the strip's own size does not depend on its contents,
        // so changes to the items need no relayout of the strip.
        rootViewBinding.rvImages.setHasFixedSize(true)
        rootViewBinding.rvImages.layoutManager =
            LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
        rootViewBinding.rvImages.adapter =
        object : RecyclerView.Adapter<ItemViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_block, null, false)
                val holder = ItemViewHolder(view)
                // There is one click subscription per created cell. Because cells are recycled,
                // the index is read from holder.pos when the click happens rather than captured
                // here.
                holder.itemView.clicks()
                    .map { this@GalleryBlockViewHolder to holder.pos }
                    .subscribe {
                        presenter.galleryClick(this@GalleryBlockViewHolder, holder.pos)
                    }
                return holder
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                // pos has to be reset on every bind because a recycled cell moves between indices.
                // With 5 images, a cell first bound at 0 may later report 4.
                holder.pos = position
                holder.bind(images[position])
            }

            override fun getItemCount(): Int {
               // An empty list yields no cells.
               return images.size
            }
        }
    }

    /**
     * This is an inner class so that cells can reach the block's imageLoader.
     */
    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * This is the index of the image the cell currently shows.
         */
        var pos = 0

        private val itemViewBinding = ItemGalleryBlockBinding.bind(itemView)

        fun bind(item: GalleryBlock.Data.Image) {
            // A null image skips loading and clears what the view last showed.
            item.image?.let { imageLoader.loadInto(it, itemViewBinding.ivImage) } ?: itemViewBinding.ivImage.setImageDrawable(null)
        }
    }
}
