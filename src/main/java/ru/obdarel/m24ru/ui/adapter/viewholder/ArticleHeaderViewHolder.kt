/*
 * Renders an article header row with a title, a date, a caption text and a picture, each set by a
 * caller through the ArticleHeaderItemView methods. The picture is fetched into the header image
 * view by the image loader passed in.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.HeaderArticleBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.view.list.block.ArticleHeaderItemView

class ArticleHeaderViewHolder(
    override val containerView: View,
    val imageLoader: IImageLoader<ImageView>
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer, ArticleHeaderItemView {

    /**
     * This is the position set by the caller, and it starts at 0.
     */
    override var pos: Int = 0

    private val viewBinding = HeaderArticleBinding.bind(containerView)

    override fun setDate(text: String) {
        viewBinding.tvDate.text = text
    }

    override fun setTitle(text: String) {
        viewBinding.tvTitle.text = text
    }

    /**
     * The author text is shown in the tvText view.
     */
    override fun setImageAuthor(text: String) {
        viewBinding.tvText.text = text
    }

    override fun loadImage(url: String) {
        // The third argument is the placeholder drawable's resource id turned into a string.
        imageLoader.loadInto(
            url,
            viewBinding.ivImage,
            R.drawable.placeholder.toString()
        )
    }
}
