/*
 * Shows an audio player row and passes user input to a shared AudioBlockPresenter, handing over
 * itself so the presenter knows which row acted. Play, the two pause targets and seekbar drags
 * become playClick, pauseClick and seek calls. The presenter then drives the row back through the
 * show/hide and progress setters. Listeners are attached once in init and last for the holder's
 * whole life.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.userChanges

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.databinding.BlockAudioBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.block.AudioBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.AudioBlockItemView

class AudioBlockViewHolder(
    override val containerView: View,
    val imageLoader: IImageLoader<ImageView>,
    val audioBlockPresenter: AudioBlockPresenter
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer, AudioBlockItemView {

    /**
     * This is the position set by the caller, and it starts at 0.
     */
    override var pos: Int = 0

    private val viewBinding = BlockAudioBinding.bind(containerView)

    init {
        containerView.apply {
            // These subscriptions are made once per holder, so rebinding the holder to another row
            // reuses them with the same presenter.
            viewBinding.ivPlay.clicks()
                .subscribe {
                    audioBlockPresenter.playClick(this@AudioBlockViewHolder)
                }
            viewBinding.ivPause.clicks()
                .subscribe {
                    audioBlockPresenter.pauseClick(this@AudioBlockViewHolder)
                }
            // vPause is a second tap target that sends the same pauseClick as ivPause.
            viewBinding.vPause.clicks()
                .subscribe {
                    audioBlockPresenter.pauseClick(this@AudioBlockViewHolder)
                }
            // userChanges emits the current value on subscribe and then only the changes the user
            // makes. skip(1) drops that first value so that subscribing does not trigger a seek.
            viewBinding.seekbar.userChanges()
                .skip(1)
                .subscribe {
                    audioBlockPresenter.seek(this@AudioBlockViewHolder, it)
                }
        }
    }

    /**
     * Progress set here is not a user change, so it does not loop back into seek.
     */
    override fun setProgress(progress: Int) {
        viewBinding.seekbar.progress = progress
    }

    override fun setDuration(duration: Int) {
        // The duration becomes the seekbar maximum, so progress and duration must use the same
        // unit.
        viewBinding.seekbar.max = duration
    }

    override fun setDurationText(text: String) {
        viewBinding.tvDuration.text = text
    }

    override fun showLoading() {
        viewBinding.dpv.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        viewBinding.dpv.visibility = View.GONE
    }

    override fun hidePlay() {
        viewBinding.ivPlay.visibility = View.GONE
    }

    override fun showPlay() {
        viewBinding.ivPlay.visibility = View.VISIBLE
    }

    override fun hidePause() {
        viewBinding.ivPause.visibility = View.GONE
    }

    override fun showPause() {
        viewBinding.ivPause.visibility = View.VISIBLE
    }

    /**
     * The seekbar and the duration text are always shown and hidden together.
     */
    override fun showProgress() {
        viewBinding.seekbar.visibility = View.VISIBLE
        viewBinding.tvDuration.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        viewBinding.seekbar.visibility = View.GONE
        viewBinding.tvDuration.visibility = View.GONE
    }
}
