/*
 * Runs audio playback as a long-lived Android service that passes player state from
 * AudioPlayerServicePresenter into a media notification. onCreate injects the presenter before
 * init() and creates the notification manager first, so the presenter's view calls have a model to
 * write to. Notification buttons and dismissal call back into the presenter, and the presenter
 * fills the notification model through the view methods and calls update() to refresh it. The
 * first update() moves the service to the foreground, and destroy() cancels the notification and
 * stops the service.
 */
package ru.obdarel.m24ru.ui.service.audio

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.quavotia.mult.ui.player.notification.MediaNotificationManager
import ru.obdarel.m24ru.mvp.presenter.service.AudioPlayerServicePresenter
import ru.obdarel.m24ru.mvp.view.service.PlayerServiceView
import ru.obdarel.m24ru.ui.App
import timber.log.Timber

class AudioPlayerService : Service(), PlayerServiceView {

    private val binder = Binder(this)
    val presenter = AudioPlayerServicePresenter(this)
    var notificationManager: MediaNotificationManager? = null
    /**
     * Guards startForeground so it runs only on the first update(); later calls only refresh the
     * notification.
     */
    var foregroundStarted = false

    override fun onCreate() {
        super.onCreate()
        App.component.inject(presenter)
        notificationManager = MediaNotificationManager(this)
        presenter.init()
        notificationManager?.playPauseClickListener = { presenter.playPauseClick() }
        notificationManager?.nextClickListener = { presenter.nextClick() }
        notificationManager?.previousClickListener = { presenter.prevClick() }
        notificationManager?.dismissListener = { presenter.destroy() }
    }

    override fun update() {
        val notification = notificationManager?.updateNotification()
        if (!foregroundStarted) {
            foregroundStarted = true
            startForeground(
                MediaNotificationManager.NOTIFICATION_ID,
                notification
            )
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("Starting player service")
        // START_STICKY asks the system to recreate the service if it is killed; the intent is
        // ignored.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task hands shutdown to the presenter.
        presenter.destroy()
    }

    /**
     * These setters change only the notification model and do not call updateNotification
     * themselves.
     */
    override fun setTitle(text: String) {
        notificationManager?.model?.title = text
    }

    override fun setArtist(text: String) {
        notificationManager?.model?.artist = text
    }

    override fun setImageUrl(url: String?) {
        notificationManager?.model?.imageUrl = url
    }

    override fun onPlaybackPlaying() {
        notificationManager?.model?.isPlaying = true
    }

    override fun onPlaybackPaused() {
        notificationManager?.model?.isPlaying = false
    }

    override fun destroy() {
        notificationManager?.cancel()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Returned from onBind so bound clients can reach this service instance through its service
     * property.
     */
    inner class Binder(val service: AudioPlayerService) : android.os.Binder()
}
