/*
 * Binds one video block row of a RecyclerView and serves as the view that VideoBlockPresenter
 * drives. The presenter calls the show/hide methods, setText and loadImage to set the row's image,
 * play icon, progress indicator and text. Taps on the clVideo area go to presenter.playClick with
 * this holder. pos is only stored here for other code to set and read.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BlockVideoBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.block.VideoBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.VideoBlockItemView

class VideoBlockViewHolder(
    override val containerView: View,
    val imageLoader: IImageLoader<ImageView>,
    val presenter: VideoBlockPresenter
) : RecyclerView.ViewHolder(containerView), LayoutContainer, VideoBlockItemView {
    override var pos: Int = 0
    private val viewBinding = BlockVideoBinding.bind(containerView)

    init {
        // The click subscription is made once when the holder is built, so it stays in place while
        // the holder is reused for other positions.
        viewBinding.clVideo.clicks().subscribe { presenter.playClick(this) }
    }

    override fun loadImage(url: String?) {
        containerView.apply {
            // A null url clears the drawable, so a reused row does not keep showing an earlier
            // image.
            if (url == null) viewBinding.ivImage.setImageDrawable(null)
            else {
                viewBinding.ivImage.layout(0, 0, 0, 0)
                // The placeholder is passed as the drawable resource id turned into its decimal
                // text, because loadInto takes a String here.
                imageLoader.loadInto(url, viewBinding.ivImage, R.drawable.placeholder.toString())
            }
        }
    }

    override fun showImage() {
        containerView.apply { viewBinding.ivImage.visibility = View.VISIBLE }
    }

    override fun hideImage() {
        // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the play icon,
        // progress and text.
        containerView.apply { viewBinding.ivImage.visibility = View.INVISIBLE }
    }

    override fun hidePlay() {
        containerView.apply { viewBinding.ivPlay.visibility = View.GONE }
    }

    override fun showPlay() {
        containerView.apply { viewBinding.ivPlay.visibility = View.VISIBLE }
    }

    override fun showProgress() {
        containerView.apply { viewBinding.dpv.visibility = View.VISIBLE }
    }

    override fun hideProgress() {
        containerView.apply { viewBinding.dpv.visibility = View.GONE }
    }

    override fun setText(text: String) {
        containerView.apply { viewBinding.tvText.text = text }
    }

    override fun showText() {
        containerView.apply { viewBinding.tvText.visibility = View.VISIBLE }
    }

    override fun hideText() {
        containerView.apply { viewBinding.tvText.visibility = View.GONE }
    }
}
