/*
 * Presents audio blocks in a list, letting one item view at a time act as the shared player's
 * display. Clicks on an item prepare, resume or pause the player. The player's buffering, ready,
 * position, playing and paused streams, subscribed in the audioPlayer setter, update whichever
 * view is stored in currentPlayingBlock. bind and unbind keep that reference in step as item views
 * are recycled, and release tears down the player and all subscriptions.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.Period
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder
import ru.obdarel.m24ru.mvp.model.entity.Track
import ru.obdarel.m24ru.mvp.model.entity.block.AudioBlock
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer
import ru.obdarel.m24ru.mvp.model.player.TrackQueue
import ru.obdarel.m24ru.mvp.view.list.block.AudioBlockItemView

class AudioBlockPresenter : IBlockPresenter<AudioBlock.Data, AudioBlock, AudioBlockItemView> {

    /**
     * Indexed by each view's pos; the entry at an audio view's position must be an AudioBlock, or
     * the cast in playClick throws.
     */
    override var blocks: List<Block<*>> = emptyList()

    /**
     * The one item view that receives player events; null when nothing has been started or after
     * that view was unbound.
     */
    var currentPlayingBlock: AudioBlockItemView? = null
    /**
     * Assigning a player subscribes to its event streams and keeps the subscriptions in
     * playerEventsDisposable; assigning null clears them and stores no player.
     */
    var audioPlayer: IAudioPlayer? = null
        set(value) {
            if (value == null) {
                playerEventsDisposable.clear()
                field = value
                return
            }

            // Switching to a different player drops the old player's subscriptions before
            // subscribing to the new one.
            if (audioPlayer != value) {
                playerEventsDisposable.clear()
            }

            value
                .buffering
                .subscribe {
                    currentPlayingBlock?.let {
                        it.showLoading()
                        it.hidePlay()
                        it.hidePause()
                    }
                }.addTo(playerEventsDisposable)

            value
                .ready
                .subscribe {
                    currentPlayingBlock?.let {
                        it.hideLoading()

                        // Player times are in milliseconds while the view's duration and progress
                        // are in seconds, so 95,400 ms becomes 95.
                        audioPlayer?.let { player ->
                            it.setDuration((player.duration / 1_000L).toInt())
                        }

                        audioPlayer?.let { player ->
                            if (player.isPlaying) {
                                it.showPause()
                            } else {
                                it.showPlay()
                            }
                        }
                    }
                }.addTo(playerEventsDisposable)

            value
                .positionChange
                .subscribe { cur ->
                    currentPlayingBlock?.let {
                        it.setProgress((cur / 1_000L).toInt())
                        // For a position of 75,000 ms in a 200,000 ms track this gives
                        // 01:15/03:20; with no player only the current part is shown.
                        val curD = durationFormat.print(Period(cur))
                        val maxD = audioPlayer?.let { player ->
                            "/${durationFormat.print(Period(player.duration))}"
                        }.orEmpty()
                        it.setDurationText("$curD$maxD")
                    }
                }.addTo(playerEventsDisposable)

            value
                .playing
                .subscribe {
                    currentPlayingBlock?.let {
                        it.hidePlay()
                        it.showPause()
                        it.showProgress()
                    }
                }.addTo(playerEventsDisposable)

            value
                .paused
                .subscribe {
                    currentPlayingBlock?.let {
                        it.hidePause()
                        it.showPlay()
                    }
                }.addTo(playerEventsDisposable)

            // The field is written last, so during subscription audioPlayer still returns the
            // previous player, which the comparison above relies on.
            field = value
        }

    /**
     * Holds every player event subscription so the setter and release can drop them together.
     */
    val playerEventsDisposable = CompositeDisposable()

    /**
     * Prints minutes and seconds with at least two digits each, zeros included, joined by a colon:
     * Period(75000) prints 01:15 and Period(0) prints 00:00.
     */
    val durationFormat: PeriodFormatter = PeriodFormatterBuilder()
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendMinutes()
        .appendSeparator(":")
        .appendSeconds()
        .toFormatter()

    override fun bind(view: AudioBlockItemView) {
        val current = currentPlayingBlock
        // A recycled view rebound to the playing block's position becomes the player's display,
        // with progress, time text and play/pause buttons restored from the player's current
        // state.
        if (current != null && view.pos == current.pos) {
            audioPlayer?.let { player ->
                view.showProgress()
                view.setDuration((player.duration / 1_000L).toInt())
                view.setProgress((player.currentPosition / 1_000L).toInt())

                val curD = durationFormat.print(Period(player.currentPosition))
                val maxD = audioPlayer?.let { player ->
                    "/${durationFormat.print(Period(player.duration))}"
                }.orEmpty()
                view.setDurationText("$curD$maxD")
                if (player.isPlaying) {
                    view.hidePlay()
                    view.showPause()
                } else {
                    view.showPlay()
                    view.hidePause()
                }
                currentPlayingBlock = view
            }
        }
    }

    override fun unbind(view: AudioBlockItemView) {
        // When the playing item is unbound, playback pauses and that view is reset, so no detached
        // view keeps receiving events.
        if (view == currentPlayingBlock) {
            audioPlayer?.pause()

            view.showPlay()
            view.hideProgress()

            currentPlayingBlock = null
        }
    }

    fun playClick(view: AudioBlockItemView) {
        audioPlayer?.let { player ->
            if (currentPlayingBlock == view) {
                player.play()
                return
            }

            // The previous view, if any, is reset to its idle look before another block takes
            // over.
            currentPlayingBlock?.hideProgress()
            currentPlayingBlock?.hideLoading()
            currentPlayingBlock?.showPlay()

            val audio: AudioBlock = blocks[view.pos] as AudioBlock

            // The view becomes current even when the block has no URL; in that case the player is
            // given no new track.
            currentPlayingBlock = view
            // The queue holds a single track whose id is the URL's hash code as text, so equal
            // URLs give equal ids.
            audio.data?.url?.let { url ->
                player.prepare(
                    TrackQueue(
                        mutableListOf(
                            Track(
                                id = url.hashCode().toString(),
                                fileUrl = url
                            )
                        )
                    )
                )
            }
        }
    }

    fun pauseClick(view: AudioBlockItemView) {
        val current = currentPlayingBlock
        // Pause matches by position, while seek and unbind compare the view itself.
        if (current != null && view.pos == current.pos) {
            audioPlayer?.pause()
        }
    }

    fun seek(view: AudioBlockItemView, position: Int) {
        if (view == currentPlayingBlock) {
            // The position arrives in seconds and is sent in milliseconds, so 30 seeks to 30,000.
            audioPlayer?.seekTo(position * 1000L)
        }
    }

    fun release() {
        audioPlayer?.pause()
        audioPlayer?.release()
        // Setting null goes through the setter and clears the subscriptions; once the composite is
        // disposed, subscriptions for any player assigned later are disposed as soon as they are
        // added.
        audioPlayer = null
        playerEventsDisposable.dispose()
    }
}
