/*
 * Displays one image block in a RecyclerView list: the presenter fills it through the
 * ImageBlockItemView calls (image URL, caption text, caption visibility). Taps on the whole item
 * go back to that presenter with this holder as the argument, so the presenter can read pos to
 * find the item.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BlockImageBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.block.ImageBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.ImageBlockItemView

class ImageBlockViewHolder(
        override val containerView: View,
        val imageLoader: IImageLoader<ImageView>,
        val presenter: ImageBlockPresenter
) : RecyclerView.ViewHolder(containerView), ImageBlockItemView, LayoutContainer {
    override var pos: Int = 0
    private val viewBinding = BlockImageBinding.bind(containerView)

    init {
        // The subscription is made once per holder and is not redone on rebinding, so the handler
        // must rely on the current pos rather than on captured item data.
        containerView.clicks().subscribe {
            presenter.imageClick(this)
        }
    }

    override fun loadImage(url: String?) {
        viewBinding.ivImage.layout(0, 0, 0, 0)
        // Clearing the drawable keeps a recycled holder from showing the previous item's picture
        // when the new item has no URL.
        if (url == null) {
            viewBinding.ivImage.setImageDrawable(null)
            return
        }
        imageLoader.loadInto(url, viewBinding.ivImage, R.drawable.image_placeholder.toString())
    }

    override fun setText(text: String) {
        viewBinding.tvText.text = text
    }

    override fun showText() {
        viewBinding.tvText.visibility = View.VISIBLE
    }

    override fun hideText() {
        viewBinding.tvText.visibility = View.GONE
    }
}
