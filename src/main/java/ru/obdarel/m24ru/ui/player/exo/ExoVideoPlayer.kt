/*
 * Wraps a SimpleExoPlayer behind IVideoPlayer, plays HLS streams and turns player callbacks into
 * Rx streams. init must run before prepare or play. prepare builds an HLS source from the URL and
 * hands it to the player, while StateListener turns state changes into buffering, ready, prepared,
 * completed, playing and error events. When the context is an Activity, the screen is kept on from
 * prepare or play until pause or release. release drops the player, so init must run again before
 * reuse.
 */
package ru.obdarel.m24ru.ui.player.exo

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.WindowManager

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer

import timber.log.Timber

class ExoVideoPlayer(
        val context: Context,
        val userAgent: String
) : IVideoPlayer {

    /**
     * Null before init and after release, when every control call below does nothing because of
     * the safe calls.
     */
    var exoPlayer: SimpleExoPlayer? = null
        private set

    var playerView: PlayerView? = null
        set(value) {
            if (field == value) return
            // Moves the existing player from the old view to the new one so only one view renders
            // it; with no player yet, init attaches the stored view instead.
            exoPlayer?.let {
                field?.player = null
                value?.player = it
            }
            field = value
        }

    val playbackListener = StateListener()

    /**
     * BehaviorSubjects replay their latest value, starting at false, to new subscribers; the
     * PublishSubjects only deliver events emitted after subscription.
     */
    private val _playing = BehaviorSubject.createDefault(false)
    override var playing: Observable<Boolean> = _playing

    private val _completed = PublishSubject.create<Unit>()
    override val completed: Observable<Unit> = _completed

    private val _error = PublishSubject.create<Throwable>()
    override val error: Observable<Throwable> = _error

    private val _ready = PublishSubject.create<Unit>()
    override val ready: Observable<Unit> = _ready

    private val _prepared = PublishSubject.create<Unit>()
    override var prepared: Observable<Unit> = _prepared

    private val _buffering = BehaviorSubject.createDefault(false)
    override val buffering: Observable<Boolean> = _buffering

    override fun init() {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        exoPlayer = SimpleExoPlayer.Builder(context)
                .setTrackSelector(DefaultTrackSelector(context, trackSelectionFactory))
                .setLoadControl(DefaultLoadControl())
                .build()
                .apply {
                    addListener(playbackListener)
                    // The player does not start by itself once prepared; play has to be called.
                    this.playWhenReady = false
                }
        playerView?.player = exoPlayer
    }

    override fun release() {
        // Clears the listener flags so a later init and prepare emit prepared again.
        playbackListener.reset()
        (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        exoPlayer?.removeListener(playbackListener)
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun show() {
        playerView?.visibility = View.VISIBLE
    }

    override fun hide() {
        playerView?.visibility = View.GONE
    }

    override fun prepare(url: String) {
        (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without this reset, a previous READY state would hide the first READY of the new source,
        // and no ready or prepared event would be sent.
        playbackListener.reset()
        // Nothing is prepared if init has not run.
        buildMediaSource(url)?.let { exoPlayer?.prepare(it) }
    }

    override fun play() {
        (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        exoPlayer?.playWhenReady = true
    }

    override fun pause() {
        (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        exoPlayer?.playWhenReady = false
    }

    override fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
    }

    override fun restart() {
        // ENDED cleared the prepared flag, so if playback reaches READY again, prepared is emitted
        // again.
        exoPlayer?.seekTo(0)
        exoPlayer?.playWhenReady = true
    }

    override fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    @Suppress("RedundantNullableReturnType")
    fun buildMediaSource(url: String): MediaSource? {
        // A new bandwidth meter and data source factory are built on each call.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent, bandwidthMeter)
        return HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url))
    }

    override val duration: Long
        get() = exoPlayer?.duration?.coerceAtLeast(0) ?: 0
    override val currentPosition: Long
        get() = exoPlayer?.currentPosition?.coerceAtLeast(0) ?: 0
    override val isPlaying: Boolean
        get() = exoPlayer?.isPlaying ?: false

    inner class StateListener : Player.EventListener {

        /**
         * Null means no state has been seen since the last reset.
         */
        private var state: Int? = null
        private var prepared = false

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // This callback also fires when only playWhenReady changes, so a repeated state is
            // ignored. For example, pausing while READY reports READY again and must not emit
            // another ready event.
            if (state != null && state == playbackState) return
            state = playbackState
            when (playbackState) {
                Player.STATE_IDLE -> Timber.d("Exo idle")
                Player.STATE_BUFFERING -> {
                    Timber.d("Exo buffering")
                    _buffering.onNext(true)
                }
                Player.STATE_READY -> {
                    Timber.d("Exo ready")
                    _buffering.onNext(false)
                    _ready.onNext(Unit)
                    // ready fires on every entry into READY, for example after each rebuffer, but
                    // prepared fires only on the first one per source.
                    if (!prepared) {
                        prepared = true
                        _prepared.onNext(Unit)
                    }
                }
                Player.STATE_ENDED -> {
                    // Cleared so that replaying the same source emits prepared again.
                    prepared = false
                    Timber.d("Exo ended")
                    _completed.onNext(Unit)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // Mirrors ExoPlayer's own isPlaying, which can stay false while playWhenReady is true,
            // for example during buffering.
            _playing.onNext(isPlaying)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // Only forwarded; the stored state and prepared flag are left unchanged.
            _error.onNext(error)
        }

        fun reset() {
            state = null
            prepared = false
        }
    }
}
