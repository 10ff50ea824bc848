/*
 * Displays an image block that links to other content. The presenter sets the picture, the caption
 * and its visibility, and an overlay icon chosen from a type string. Taps anywhere on the item are
 * sent to the presenter's imageLinkClick with this holder, whose pos identifies the bound item.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BlockLinkInternalImageBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.block.LinkInternalImageBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.LinkInternalImageItemView

class LinkInternalImageBlockViewHolder(
        override val containerView: View,
        val imageLoader: IImageLoader<ImageView>,
        val presenter: LinkInternalImageBlockPresenter
) : RecyclerView.ViewHolder(containerView), LinkInternalImageItemView, LayoutContainer {
    override var pos: Int = 0
    private val viewBinding = BlockLinkInternalImageBinding.bind(containerView)

    init {
        containerView.clicks().subscribe {
            presenter.imageLinkClick(this)
        }
    }

    override fun loadImage(url: String?) {
        // A null URL empties the image view so a reused holder does not keep the last item's
        // image.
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

    /**
     * The type string picks the icon: null leaves no icon, "video" and "audio" both get the play
     * arrow, and any other value, including an empty string, gets the link icon.
     */
    override fun setIcon(type: String?) {
        if (type == null) {
            viewBinding.ivIcon.setImageDrawable(null)
        } else {
            viewBinding.ivIcon.setImageResource(when (type) {
                "video" -> R.drawable.ic_play_arrow_white_24
                "audio" -> R.drawable.ic_play_arrow_white_24
                else -> R.drawable.ic_link_white_24
            })
        }
    }
}
