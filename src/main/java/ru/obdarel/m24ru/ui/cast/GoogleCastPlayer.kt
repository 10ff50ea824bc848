/*
 * Adapts the Google Cast framework to ICastPlayer and exposes casting, connection, playing and
 * progress state as Rx subjects. When an activity is already held at construction, or whenever the
 * holder registers one, it takes the shared CastContext and adds a lifecycle observer to that
 * activity. On resume it registers the cast state and session listeners, picks up the current
 * remote client, starts a 500 ms poll of its playing flag and adds a progress listener; pause
 * removes them again. Cast state changes pass through castStateListener into invalidateState,
 * which updates connected and the route button's visibility. prepare needs a live session; it
 * rebinds the progress listener to that session's client and loads a live HLS stream with
 * autoplay.
 */
package ru.obdarel.m24ru.ui.cast

import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer
import ru.obdarel.m24ru.ui.ActivityHolder
import timber.log.Timber

/**
 * Every Cast reference is nullable and is replaced on attach or resume, so each call on them is a
 * safe call that does nothing while they are unset.
 */
class GoogleCastPlayer(
    val activityHolder: ActivityHolder
) : ICastPlayer {

    private var castContext: CastContext? = null
    private var sessionManager: SessionManager? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Last state seen by castStateListener; null until the first callback, which invalidateState
     * only logs as undefined.
     */
    private var castState: Int? = null
    private var mediaRouteButton: MediaRouteButton? = null
    /**
     * Disposed on pause and before every resume re-subscribes, so at most one polling subscription
     * is active.
     */
    var playingCheckDisposable: Disposable? = null

    /**
     * The BehaviorSubjects start at false so new subscribers get a value at once, and every
     * emitter below checks the current value first, so subscribers see only changes.
     */
    val _isCasting = BehaviorSubject.createDefault(false)
    override fun isCasting(): Observable<Boolean> = _isCasting
    val _connected = BehaviorSubject.createDefault(false)
    override val connected: BehaviorSubject<Boolean> = _connected
    val _playing = BehaviorSubject.createDefault(false)
    override val playing: BehaviorSubject<Boolean> = _playing
    /**
     * A PublishSubject does not replay, so subscribers get only (position, duration) pairs
     * reported after they subscribe.
     */
    val _progress = PublishSubject.create<Pair<Long, Long>>()
    override var progress: PublishSubject<Pair<Long, Long>> = _progress


    /**
     * Cold interval: each subscribe in onActivityResumed starts its own timer.
     */
    val playingCheckInterval: Observable<Long> =
        Observable.interval(500, TimeUnit.MILLISECONDS)

    /**
     * Started or resumed sets _isCasting to true, suspended or ended sets it to false; the
     * starting, ending, resuming and failure callbacks leave it unchanged.
     */
    val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            if (_isCasting.value != true)
                _isCasting.onNext(true)
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            if (_isCasting.value != false)
                _isCasting.onNext(false)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            if (_isCasting.value != true)
                _isCasting.onNext(true)
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            if (_isCasting.value != false)
                _isCasting.onNext(false)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionStarting(session: CastSession) {
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
        }

    }

    /**
     * Removing before adding keeps one registration of each listener when resume runs more than
     * once without a pause.
     */
    private fun onActivityResumed() {
        castContext?.removeCastStateListener(castStateListener)
        castContext?.addCastStateListener(castStateListener)

        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionListener,
            CastSession::class.java
        )
        castContext?.sessionManager?.addSessionManagerListener(
            castSessionListener,
            CastSession::class.java
        )
        val currentSession = sessionManager
            ?.currentCastSession
        remoteMediaClient = currentSession
            ?.remoteMediaClient
        playingCheckDisposable?.dispose()
        // Poll the remote playback state on every interval tick
        playingCheckDisposable = playingCheckInterval
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With no client the tick does nothing and _playing keeps its last value; a change
                // from false to true is emitted within about 500 ms.
                remoteMediaClient?.also {
                    if (it.isPlaying != _playing.value) {
                        _playing.onNext(it.isPlaying)
                    }
                }
            }
        // Asks for progress every 1000 ms; prepare moves this listener to a newer client.
        remoteMediaClient?.addProgressListener(progressListener, 1000)

        // Repeats the Cast setup for a button given earlier, and invalidateState then applies the
        // stored castState again.
        mediaRouteButton?.also(::setupButton)
        invalidateState()
    }

    /**
     * Stores the button so that later state changes can set its visibility; the Cast setup only
     * happens while the holder has an activity, otherwise only invalidateState runs.
     */
    fun setupButton(mediaRouteButton: MediaRouteButton) {
        this.mediaRouteButton = mediaRouteButton
        val context = activityHolder
            .activity?.applicationContext

        context?.let {
            CastButtonFactory.setUpMediaRouteButton(
                context, mediaRouteButton
            )
        }
        invalidateState()
    }

    /**
     * Undoes the registrations made in onActivityResumed; castState is kept, so the next resume
     * shows the last known state again.
     */
    private fun onActivityPaused() {
        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionListener,
            CastSession::class.java
        )
        castContext?.removeCastStateListener(castStateListener)
        playingCheckDisposable?.dispose()
        playingCheckDisposable = null
        remoteMediaClient?.removeProgressListener(progressListener)
    }

    private fun attachToActivity(activity: AppCompatActivity) {
        // If getting the shared instance throws, castContext and sessionManager stay null and
        // every later Cast call here does nothing, but the lifecycle observer is still added.
        castContext = try {
            CastContext.getSharedInstance(activity)
        } catch (e: Exception) {
            Timber.e(e, "Failed to load cast context")
            null
        }
        sessionManager = castContext?.sessionManager
        // Remove then add keeps a single observer when the same activity is attached twice.
        activity.lifecycle.removeObserver(activityLifecycleObserver)
        activity.lifecycle.addObserver(activityLifecycleObserver)
    }

    /**
     * NO_DEVICES_AVAILABLE clears connected without touching the button, the other three known
     * states make the button visible, and CONNECTED sets connected to true.
     */
    fun invalidateState() {
        when (castState) {
            CastState.NO_DEVICES_AVAILABLE -> {
                Timber.d("Cast state is NO_DEVICES_AVAILABLE")
                if (_connected.value == true)
                    _connected.onNext(false)
            }
            CastState.NOT_CONNECTED -> {
                Timber.d("Cast state is NOT_CONNECTED")
                if (_connected.value == true)
                    _connected.onNext(false)
                mediaRouteButton?.visibility = View.VISIBLE
            }
            CastState.CONNECTING -> {
                Timber.d("Cast state is CONNECTING")
                mediaRouteButton?.visibility = View.VISIBLE
            }
            CastState.CONNECTED -> {
                mediaRouteButton?.visibility = View.VISIBLE
                if (_connected.value == false)
                    _connected.onNext(true)
                Timber.d("Cast state is CONNECTED")
            }
            // Any value not listed here matches no branch and changes nothing.
            null, 0 -> {
                Timber.d("Cast state is undefined")
            }
        }
    }

    override fun prepare(videoUrl: String, title: String?, subtitle: String?, imageUrl: String?) {
        // Without a current session nothing is loaded and the client reference is left as it was.
        if(sessionManager?.currentCastSession == null) {
            Timber.e("Failed to cast, session is null")
            return
        }

        // Re-read here because the session may have started after the last resume; the progress
        // listener moves to the new client.
        remoteMediaClient?.removeProgressListener(progressListener)
        // The session may have started after the last resume, so the client is read again here.
        remoteMediaClient = sessionManager
            ?.currentCastSession?.remoteMediaClient
        remoteMediaClient?.addProgressListener(progressListener, 1000)

        val client = remoteMediaClient
        if(client == null) {
            Timber.e("Failed to cast, client is null")
            return
        }
        val mediaInfo = buildMediaInfo(
            videoUrl, title, subtitle, imageUrl
        )

        val options = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .build()
        // Autoplay starts playback once loaded; the poll and progress listener report it from then
        // on.
        client.load(mediaInfo, options)
    }

    override fun play() {
        remoteMediaClient?.play()
    }

    override fun pause() {
        remoteMediaClient?.pause()
    }

    override fun seek(position: Long) {
    }

    fun buildMediaInfo(
        videoUrl: String,
        title: String? = null,
        subtitle: String? = null,
        imageUrl: String? = null
    ) : MediaInfo {
        // Null title falls back to the channel name, null subtitle to an empty string, and an
        // image is added only when a URL is given.
        val metadata =
            MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW)
        metadata.putString(MediaMetadata.KEY_TITLE, title ?: "Москва 24")
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle ?: "")
        imageUrl?.also {
            metadata.addImage(
                WebImage(Uri.parse(it))
            )
        }
        // Declared as a live HLS stream, so the receiver treats the URL as a live playlist.
        return MediaInfo.Builder(videoUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setContentType("application/x-mpegurl")
            .setMetadata(metadata)
            .build()
    }

    /**
     * Stores and applies a state only when it differs from the stored one, so repeated identical
     * callbacks do not run invalidateState again.
     */
    val castStateListener = CastStateListener { newState ->
        if (castState == null || castState != newState) {
            castState = newState
            invalidateState()
        }
    }


    /**
     * ON_RESUME and ON_PAUSE of the attached activity drive all listener registration in this
     * class.
     */
    val activityLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            onActivityResumed()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            onActivityPaused()
        }

    }

    /**
     * Drops the button and context references; remoteMediaClient and castState keep their values
     * until the next resume or state callback.
     */
    private fun detachFromActivity() {
        mediaRouteButton = null
        castContext = null
        sessionManager = null
    }

    /**
     * Forwards each progress callback unchanged as a (progress, duration) pair.
     */
    val progressListener = RemoteMediaClient.ProgressListener { progress, duration ->
        _progress.onNext(progress to duration)
    }

    init {
        // On each registration the holder's current activity is attached, if there is one.
        activityHolder.activityRegistered.subscribe {
            activityHolder.activity
                ?.also(::attachToActivity)
        }
        activityHolder.activityRemoved.subscribe {
            detachFromActivity()
        }
        activityHolder.activity
            ?.also(::attachToActivity)
    }

}
