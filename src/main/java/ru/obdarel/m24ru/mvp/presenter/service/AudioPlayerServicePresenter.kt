/*
 * Drives a player service view from an injected audio player. init subscribes to track, play,
 * pause and release events on the main-thread scheduler, then copies the player's current state
 * into the view. The click methods forward commands to the player. All subscriptions share one
 * CompositeDisposable, and both injected fields must be set before init, or reading them throws.
 */
package ru.obdarel.m24ru.mvp.presenter.service

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import javax.inject.Inject
import javax.inject.Named

import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer
import ru.obdarel.m24ru.mvp.view.service.PlayerServiceView

class AudioPlayerServicePresenter(val view: PlayerServiceView) {

    @Inject
    @Named("main")
    lateinit var mainThreadScheduler: Scheduler

    @Inject
    lateinit var player: IAudioPlayer

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun init() {
        player.trackChange
            .observeOn(mainThreadScheduler)
            .subscribe {
                // A track without a title keeps the previous title but still refreshes the view.
                it.currentTrack?.let {
                    it.title?.let { view.setTitle(it) }
                    view.update()
                }
            }
            .addTo(compositeDisposable)

        player.playing
            .observeOn(mainThreadScheduler)
            .subscribe {
                view.onPlaybackPlaying()
                view.update()
            }
            .addTo(compositeDisposable)

        player.paused
            .observeOn(mainThreadScheduler)
            .subscribe {
                view.onPlaybackPaused()
                view.update()
            }
            .addTo(compositeDisposable)

        player.released
            .observeOn(mainThreadScheduler)
            .subscribe {
                // Disposing here also ends this subscription, so after a release no further player
                // events reach the view.
                compositeDisposable.dispose()
                view.destroy()
            }
            .addTo(compositeDisposable)

        // Without a queue, the view gets only the final update, with no playback state or title
        // set.
        player.queue?.let { queue ->
            if (player.isPlaying) {
                view.onPlaybackPlaying()
            } else {
                view.onPlaybackPaused()
            }
            queue.currentTrack?.title?.let {
                view.setTitle(it)
            }
        }
        view.update()
    }

    /**
     * Toggles by reading isPlaying at click time: if it is playing it pauses, otherwise it plays.
     */
    fun playPauseClick() {
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }
    }

    fun pauseClick() {
        player.pause()
    }

    fun prevClick() {
        player.prev()
    }

    fun nextClick() {
        player.next()
    }

    fun destroy() {
        player.release()
        view.destroy()
    }
}
