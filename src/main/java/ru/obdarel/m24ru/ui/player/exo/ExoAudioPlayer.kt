/*
 * Wraps an ExoPlayer instance as an IAudioPlayer that plays tracks from a TrackQueue and reports
 * player events through Rx subjects. prepare stores the queue, starts AudioPlayerService and calls
 * loadCurrentTrack, which builds a progressive media source from the current track's fileUrl. next
 * and prev move the queue index with wrap-around and then reload. StateListener turns ExoPlayer
 * state and playing changes into emissions on the subjects, and it moves to the next track when
 * one ends. A 500 ms ticker publishes position changes until release frees the player, and a later
 * prepare recreates the player through initPlayer.
 */
package ru.obdarel.m24ru.ui.player.exo

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer
import ru.obdarel.m24ru.mvp.model.player.TrackQueue
import ru.obdarel.m24ru.ui.service.audio.AudioPlayerService

import timber.log.Timber

class ExoAudioPlayer(
    val mainThreadScheduler: Scheduler,
    val context: Context,
    val userAgent: String,
    val okHttpClient: OkHttpClient
    ) : IAudioPlayer {
    /**
     * Null between release and the next prepare. Control methods reach it through ?., so they do
     * nothing while it is null.
     */
    var exoPlayer: SimpleExoPlayer? = null

    /**
     * Охватывает состояния idle, buffering, ready и ended.
     */
    val playbackListener = StateListener()

    /**
     * Сбрасывается в false, когда проигрыватель переходит в idle или ended.
     */
    var lastPlaying = false

    override var errorListener: ((Throwable) -> Unit)? = null

    override var queue: TrackQueue? = null
        private set
    /**
     * Each public Observable is the matching subject exposed under its interface type.
     * PublishSubject does not replay, so subscribers get only events emitted after they subscribe.
     */
    val bufferingPublishSubject = PublishSubject.create<Unit>()
    override var buffering: Observable<Unit> = bufferingPublishSubject

    val readyPublishSubject = PublishSubject.create<TrackQueue>()
    override var ready: Observable<TrackQueue> = readyPublishSubject

    val playingPublishSubject = PublishSubject.create<Unit>()
    override var playing: Observable<Unit> = playingPublishSubject

    val pausedPublishSubject = PublishSubject.create<Unit>()
    override var paused: Observable<Unit> = pausedPublishSubject

    val completePublishSubject = PublishSubject.create<Unit>()
    override var complete: Observable<Unit> = completePublishSubject

    val positionChangePublishSubject = PublishSubject.create<Long>()
    override var positionChange: Observable<Long> = positionChangePublishSubject

    val trackChangePublishSubject = PublishSubject.create<TrackQueue>()
    override val trackChange: Observable<TrackQueue> = trackChangePublishSubject

    val releasedPublishSubject = PublishSubject.create<Unit>()
    override var released: Observable<Unit> = releasedPublishSubject

    val queueChangePublishSubject = PublishSubject.create<TrackQueue>()
    override val queueChange: Observable<TrackQueue> = queueChangePublishSubject

    override val isPlaying: Boolean
        get() = exoPlayer?.isPlaying ?: false

    /**
     * Продолжительность текущего загруженного трека в ms, 0 если проигрыватель не создан
     * or the track's duration is not known yet (ExoPlayer then reports C.TIME_UNSET).
     */
    override val duration: Long
        get() = exoPlayer?.duration?.coerceAtLeast(0L) ?: 0L


    override val currentPosition: Long
        get() = exoPlayer?.currentPosition ?: 0L

    /**
     * This is a cold interval, so each initPlayer call subscribes to it anew. Ticks arrive on
     * RxJava's computation scheduler until observeOn moves the check to the main thread.
     */
    val positionTicker: Observable<Long> = Observable.interval(500, TimeUnit.MILLISECONDS)

    /**
     * Replaced in initPlayer because release disposes it, and a disposed CompositeDisposable would
     * also dispose anything added to it later.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Last position the ticker published. A paused player resting at 12000 ms emits that value
     * once, not every 500 ms.
     */
    var oldPosition: Long = 0

    init {
        initPlayer()
    }

    private fun initPlayer() {
        compositeDisposable = CompositeDisposable()
        exoPlayer = SimpleExoPlayer.Builder(context).build()

        // Добавьте StateListener в ExoPlayer, чтобы его состояние отслеживалось Player
        exoPlayer?.addListener(playbackListener)

        // Задаём проигрывателю атрибуты аудио
        exoPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build(), false
        )


        // Playback then starts as soon as a prepared source becomes ready, with no separate play
        // call.
        exoPlayer?.playWhenReady = true

        positionTicker
            .observeOn(mainThreadScheduler)
            .subscribe {
                if (currentPosition != oldPosition) {
                    oldPosition = currentPosition
                    positionChangePublishSubject.onNext(currentPosition)
                }
            }
            .addTo(compositeDisposable)  // todo правильно ли?
    }


    /**
     * The listener's remembered state is cleared and the listener is detached first. The player is
     * then released and set to null, and the ticker is disposed. released is emitted last, so its
     * subscribers see a player that is already gone.
     */
    override fun release() {
        playbackListener.reset()
        exoPlayer?.removeListener(playbackListener)
        exoPlayer?.release()
        exoPlayer = null
        compositeDisposable.dispose()
        releasedPublishSubject.onNext(Unit)
    }

    /**
     * Подготовка проигрывателя к воспроизведению выбранного трека
     */
    private fun loadCurrentTrack() {
        // Nothing is loaded and no trackChange is emitted when the queue, its current track or
        // that track's fileUrl is null.
        queue?.let { trackQueue ->
            trackQueue.currentTrack?.let { currentTrack ->
                currentTrack.fileUrl?.let { path ->
                    Timber.d("Preparing from path: $path")
                    // Clearing the remembered state makes the listener report the new track's
                    // first state even when it equals the previous track's last one, for example
                    // READY after READY.
                    playbackListener.reset()

                    val mediaSource = buildMediaSource(path)
                    if (mediaSource != null) { // todo не расчитана на стриминг
                        exoPlayer?.playWhenReady = true
                        exoPlayer?.prepare(mediaSource)
                    }
                    // trackChange is emitted right after preparation starts, before the track has
                    // buffered or become ready.
                    queue?.let { trackChangePublishSubject.onNext(it) }

                }

            }
        }
    }

    /**
     * Подготавливает плеер к воспроизведению. Если выбранный трек уже играет, просто обновите
     * локальную очередь.
     */
    override fun prepare(queue: TrackQueue) {
        // A queue without a current track is ignored, and both the player and the stored queue
        // stay unchanged.
        if (queue.currentTrack == null) {
            return
        }
        // The early return applies only while audio is actually playing a track with the same id.
        // A paused or ended player on that track is prepared again with a fresh media source.
        if (this.queue != null && this.queue!!.currentTrack != null
            && isPlaying
            && queue.currentTrack?.id == this.queue!!.currentTrack!!.id
        ) {
            // только обнови очередь и вернись
            this.queue = queue
            return
        }

        // After release exoPlayer is null, so initPlayer builds a new player and a new ticker
        // subscription.
        if (exoPlayer == null) {
            initPlayer()
        }

        this.queue = queue
        // The service keeps playback going in the background and shows its notification.
        context.startService(Intent(context, AudioPlayerService::class.java))
        loadCurrentTrack()
    }

    /**
     * Возобновление воспроизведения
     */
    override fun play() {
        exoPlayer?.playWhenReady = true
    }

    /**
     * Пауза
     */
    override fun pause() {
        exoPlayer?.playWhenReady = false
        pausedPublishSubject.onNext(Unit)
    }

    /**
     * Перейти к позиции
     */
    override fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
    }

    /**
     * Установка громкости
     */
    override fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    /**
     * Следующий трек из списка
     */
    override fun next() {
        queue?.let {
            // Wraps forward: with 3 tracks, index 2 becomes 0 and index 0 becomes 1.
            it.currentTrackIndex = if (it.currentTrackIndex < it.tracks.size - 1) {
                it.currentTrackIndex + 1
            } else {
                0
            }
            loadCurrentTrack()
        }
    }

    /**
     * Предыдущий трек из списка
     */
    override fun prev() {
        queue?.let {
            // The base is picked first and then decremented. With 3 tracks, index 0 takes base 3
            // and becomes 2, and index 2 takes base 2 and becomes 1.
            var prevIndex = if (it.currentTrackIndex > 0) {
                it.currentTrackIndex
            } else {
                it.tracks.size
            }
            --prevIndex
            it.currentTrackIndex = prevIndex
            loadCurrentTrack()
        }
    }

    /**
     * Создаем MediaSource из URL http: или file
     */
    fun buildMediaSource(url: String): MediaSource? {
        // todo переделать под стриминг

        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        // DefaultDataSourceFactory handles local schemes such as file, asset and content with its
        // own sources. Other URIs go to the OkHttp factory, which sends userAgent.
        val dataSourceFactory = DefaultDataSourceFactory(context, bandwidthMeter,
            OkHttpDataSourceFactory(okHttpClient, userAgent, bandwidthMeter))


        // ProgressiveMediaSource reads single-file media. Adaptive formats such as HLS or DASH are
        // not handled here.
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))
    }

    /**
     * Отслеживает состояния ExoPlayer и передаёт их в соответствующие subject'ы
     */
    inner class StateListener : Player.EventListener {
        /**
         * Null at first and after reset, so the next reported state is never treated as a repeat.
         */
        private var state: Int? = null

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // повторное уведомление о том же состоянии пропускается
            if (state == playbackState) {
                return
            }
            state = playbackState
            when (playbackState) {
                Player.STATE_IDLE -> {
                    Timber.d("Exo idle")
                    lastPlaying = false
                }
                Player.STATE_BUFFERING -> {
                    Timber.d("Exo buffering")
                    bufferingPublishSubject.onNext(Unit)
                }
                Player.STATE_READY -> {
                    Timber.d("Exo ready")
                    queue?.let { tq ->
                        readyPublishSubject.onNext(tq)
                    }
                }
                // next advances the queue, prepares the new track and emits trackChange before
                // complete is emitted. With a single track, next wraps to index 0 and the same
                // track plays again.
                Player.STATE_ENDED -> {
                    lastPlaying = false
                    Timber.d("Exo ended")
                    next()
                    completePublishSubject.onNext(Unit)
                }
            }
        }

        /**
         * Driven by ExoPlayer's own playing flag, so buffering stalls and the end of a track also
         * produce paused.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                playingPublishSubject.onNext(Unit)
            } else {
                pausedPublishSubject.onNext(Unit)
            }
        }

        /**
         * Errors reach only errorListener. When it is null, nothing else is notified.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            errorListener?.invoke(error)
        }

        /**
         * Called before each new track and on release, so the first state callback after either
         * one always gets through.
         */
        fun reset() {
            state = null
        }
    }
}
