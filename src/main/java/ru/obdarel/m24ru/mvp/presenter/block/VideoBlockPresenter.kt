/*
 * Binds video blocks to list item views and drives one shared video player across them, tying at
 * most one view, currentPlayingBlock, to playback. Assigning videoPlayer subscribes to its
 * playing, buffering, ready and completed streams, whose events update the current view's image,
 * play button and progress indicator. playClick switches the player to the tapped block and
 * requests fullscreen. pauseClick and fullscreenClick act only on the current block, matched by
 * position. unbind detaches a recycled current view, and release stops the player and disposes
 * every subscription.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.VideoBlock
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.view.list.block.VideoBlockItemView

class VideoBlockPresenter :
    IBlockPresenter<VideoBlock.Data, VideoBlock, VideoBlockItemView> {

    var videoPlayer: IVideoPlayer? = null
        set(value) {
            // Null clears the subscriptions and stores null; release relies on this path.
            if (value == null) {
                playerEventsDisposable.clear()
                field = value
                return
            }
            // Switching to a different player drops the old player's subscriptions before new ones
            // are added.
            if (field != value) {
                playerEventsDisposable.clear()
            }
            value.playing.subscribe {
                if (it) {
                    currentPlayingBlock?.hideImage()
                    currentPlayingBlock?.hidePlay()
                } else {
                    currentPlayingBlock?.showPlay()
                }
            }.addTo(playerEventsDisposable)
            value.buffering.subscribe {
                currentPlayingBlock?.showProgress()
            }.addTo(playerEventsDisposable)

            value.ready.subscribe {
                currentPlayingBlock?.hideProgress()
            }.addTo(playerEventsDisposable)

            // On completion the player is paused and rewound to zero, so the next play starts from
            // the beginning.
            value.completed.subscribe {
                value.pause()
                value.seekTo(0)
            }.addTo(playerEventsDisposable)
            field = value
        }

    var currentPlayingBlock: VideoBlockItemView? = null
    var isFullscreen: Boolean = false

    override var blocks: List<Block<*>> = listOf()

    private val _fullscreenRequested = PublishSubject.create<IVideoPlayer>()
    val fullscreenRequested: Observable<IVideoPlayer> = _fullscreenRequested

    val playerEventsDisposable = CompositeDisposable()

    override fun bind(view: VideoBlockItemView) {
        val block = blocks[view.pos] as VideoBlock

        block.data?.image.takeIf { it != null }?.let { view.loadImage(it) }
        block.data?.text?.let {
            view.setText(it)
            view.showText()
        } ?: view.hideText()
    }


    fun playClick(view: VideoBlockItemView) {
        videoPlayer?.let { player ->
            if (currentPlayingBlock != view) {
                // A different block was tapped: stop the player, restore the previous block's idle
                // look, then make this view current and prepare its URL. A block with no url skips
                // that prepare call.
                player.pause()
                player.prepare("")
                currentPlayingBlock?.hideProgress()
                currentPlayingBlock?.showPlay()
                currentPlayingBlock?.showImage()
                val block = (blocks[view.pos] as VideoBlock)

                currentPlayingBlock = view
                block.data?.url?.let {
                    player.prepare(it)
                }
            }
            // Tapping the current block again only resumes play; in both cases fullscreen is
            // requested.
            player.play()
            _fullscreenRequested.onNext(player)
        }
    }

    fun pauseClick(view: VideoBlockItemView) {
        // Compares positions, not view identity, so a tap on a view at another position is
        // ignored.
        currentPlayingBlock?.takeIf { it.pos == view.pos }?.let {
            view.showPlay()
            videoPlayer?.pause()
        }
    }

    fun fullscreenClick(view: VideoBlockItemView) {
        currentPlayingBlock?.takeIf { it.pos == view.pos }?.let {
            videoPlayer?.let {
                _fullscreenRequested.onNext(it)
            }
        }
    }

    fun reattachPlayerToBlock() {

        currentPlayingBlock ?: return
        val currentPlayer = videoPlayer ?: return

        // Only pauses, and only when both a current block and a player exist.
        currentPlayer.pause()

    }

    override fun unbind(view: VideoBlockItemView) {
        super.unbind(view)
        view.loadImage(null)
        // When the current view is recycled, playback pauses and the view resets, so no later
        // player event updates a view that now shows another block.
        if (view == currentPlayingBlock) {
            videoPlayer?.pause()
            view.showImage()
            view.showPlay()
            currentPlayingBlock = null
        }
    }

    fun release() {
        videoPlayer?.pause()
        videoPlayer?.release()
        videoPlayer = null
        // After dispose the composite disposes anything added to it at once, so later player
        // subscriptions would not stay active.
        playerEventsDisposable.dispose()
    }

}
