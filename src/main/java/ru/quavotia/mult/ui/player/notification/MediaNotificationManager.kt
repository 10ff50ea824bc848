/*
 * Posts a media-player notification with custom collapsed and expanded layouts, and routes taps on
 * its previous, play/pause, next and close buttons back to the caller through listener lambdas.
 * The caller fills model and calls updateNotification, which reuses a builder and channel made
 * once but rebuilds both layouts each time. It then posts the result under NOTIFICATION_ID and, on
 * the first call, registers this object as a broadcast receiver. Each button fires an app-scoped
 * broadcast that onReceive dispatches by action to its listener. Cover art loads asynchronously
 * through Glide and reposts the notification when ready, and cancel removes both the notification
 * and the registration.
 */
package ru.quavotia.mult.ui.player.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.ui.activity.MainActivity

import timber.log.Timber

class MediaNotificationManager(val context: Context) : BroadcastReceiver() {
    /**
     * Each listener is called from onReceive for its action; while one is null, taps on that
     * button do nothing.
     */
    var dismissListener: (() -> Unit)? = null
    var previousClickListener: (() -> Unit)? = null
    var playPauseClickListener: (() -> Unit)? = null
    var nextClickListener: (() -> Unit)? = null
    /**
     * Read on every updateNotification call, so the caller changes its fields before calling.
     */
    var model = Model()

    private val packageName: String
        get() = context.packageName
    private var notificationManager: NotificationManager? =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var expandedRemoteViews: RemoteViews? = null
    private var collapsedRemoteViews: RemoteViews? = null
    /**
     * Lets updateNotification register only once and cancel unregister only once. It also stops
     * the Glide callback from reposting after cancel.
     */
    private var receiverRegistered = false
    /**
     * All four button intents share request code 100 but carry different actions, so the system
     * keeps them as distinct PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one with the
     * same action, and setPackage limits delivery to this app.
     */
    private val playPauseIntent = PendingIntent.getBroadcast(
        context,
        NOTIFICATION_REQUEST_CODE,
        Intent(ACTION_PLAY_PAUSE).setPackage(packageName),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )
    private val previousIntent = PendingIntent.getBroadcast(
        context,
        NOTIFICATION_REQUEST_CODE,
        Intent(ACTION_PREV).setPackage(packageName),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )
    private val nextIntent = PendingIntent.getBroadcast(
        context,
        NOTIFICATION_REQUEST_CODE,
        Intent(ACTION_NEXT).setPackage(packageName),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )
    private val closeIntent = PendingIntent.getBroadcast(
        context,
        NOTIFICATION_REQUEST_CODE,
        Intent(ACTION_DISMISS).setPackage(packageName),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )

    /**
     * Clears every notification this app has posted, including one left by an earlier instance,
     * before this one posts its own.
     */
    init {
        notificationManager?.cancelAll()
    }

    /**
     * Values rendered into both layouts; imageUrl null skips the cover load and leaves whatever
     * image the layout shows.
     */
    data class Model(
        var title: String = "",
        var artist: String = "",
        var isPlaying: Boolean = false,
        var imageUrl: String? = null,
        var contentExtra: String? = null
    )

    /**
     * Builds and posts the notification from the current model; the first call also registers this
     * object for the four button actions, so each tap arrives once. Set model before calling.
     * cancel() undoes the registration, if one was made.
     */
    fun updateNotification(): Notification? {
        val notification = createNotification()
        if (!receiverRegistered) context.registerReceiver(this, IntentFilter().apply {
            addAction(ACTION_NEXT)
            addAction(ACTION_PLAY_PAUSE)
            addAction(ACTION_PREV)
            addAction(ACTION_DISMISS)
        })
        /**
         * Set whether or not registration ran on this call, so later calls skip it until cancel
         * resets the flag.
         */
        receiverRegistered = true
        return notification
    }

    /**
     * Actions arrive only through the filter built in updateNotification, so anything else falls
     * to the warning branch.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_NEXT -> {
                nextClickListener?.invoke()
            }

            ACTION_PREV -> {
                previousClickListener?.invoke()
            }

            ACTION_PLAY_PAUSE -> {
                playPauseClickListener?.invoke()
            }

            ACTION_DISMISS -> {
                dismissListener?.invoke()
            }

            else -> {
                Timber.w("Unknown intent ignored.")
            }
        }
    }

    private fun createNotification(): Notification? {
        // The builder is made once and keeps its icon, texts and flags across updates.
        // setOnlyAlertOnce keeps reposts from alerting again.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_notification
                    )
                )
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.app_name))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setOnlyAlertOnce(true)
            // On API 26 and later a notification needs an existing channel, so the channel is
            // ensured once, together with the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
        }
        // New RemoteViews each call start from an empty list of recorded changes and replace the
        // previous views on the builder.
        collapsedRemoteViews =
            RemoteViews(packageName, R.layout.notification_player_collapsed).also {
                notificationBuilder?.setCustomContentView(it)
            }
        expandedRemoteViews = RemoteViews(packageName, R.layout.notification_player_expanded).also {
            notificationBuilder?.setCustomBigContentView(it)
        }

        notificationBuilder?.setContentIntent(createContentIntent())

        loadNotificationView()

        // Posting under the same ID replaces the notification already shown instead of adding a
        // second one.
        return notificationBuilder?.build().also {
            notificationManager?.notify(NOTIFICATION_ID, it)
        }
    }

    /**
     * Tapping the body opens MainActivity on top of its parent stack; SINGLE_TOP reuses the
     * activity if it is already on top.
     */
    private fun createContentIntent(): PendingIntent? {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val stackBuilder = TaskStackBuilder.create(context)
        intent?.let { stackBuilder.addNextIntentWithParentStack(it) }
        return intent?.let {
            stackBuilder.getPendingIntent(
                NOTIFICATION_REQUEST_INTENT_CODE,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun createDeleteIntent(): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            NOTIFICATION_REQUEST_CODE,
            Intent(ACTION_DISMISS).setPackage(packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Text and button state are written synchronously before the build in createNotification,
     * while the cover arrives later.
     */
    private fun loadNotificationView() {
        collapsedRemoteViews?.let { createCollapsedRemoteViews(it) }
        expandedRemoteViews?.let { createExpandedRemoteViews(it) }
        // Glide loads asynchronously, so the cover is written into whichever RemoteViews are
        // current when the callback fires, and the notification is posted again while it is up.
        model.imageUrl?.let {
            Glide.with(context).asBitmap().load(it).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    collapsedRemoteViews?.setImageViewBitmap(R.id.iv_cover, resource)
                    expandedRemoteViews?.setImageViewBitmap(R.id.iv_cover, resource)
                    // Checking the flag keeps a late load from bringing the notification back
                    // after cancel. If the bitmap arrives before the first build, it is already in
                    // the views that build uses.
                    if (receiverRegistered) notificationManager?.notify(NOTIFICATION_ID, notificationBuilder?.build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }

        // Only the expanded layout changes: while playing it shows the pause icon and hides close,
        // and while paused it shows play with close visible.
        if (model.isPlaying) {
            hideCloseButton()
            showPauseIcon()
        } else {
            showCloseButton()
            showPlayIcon()
        }
    }

    private fun showCloseButton() {
        expandedRemoteViews?.setViewVisibility(R.id.iv_close, View.VISIBLE)
    }

    private fun hideCloseButton() {
        expandedRemoteViews?.setViewVisibility(R.id.iv_close, View.GONE)
    }

    private fun showPlayIcon() {
        expandedRemoteViews?.setImageViewResource(R.id.iv_play, R.drawable.ic_play_arrow_white_24)
    }

    private fun showPauseIcon() {
        expandedRemoteViews?.setImageViewResource(R.id.iv_play, R.drawable.ic_pause_white_24)
    }

    /**
     * Binds each button to its broadcast intent and forces prev and next visible every time.
     */
    private fun createExpandedRemoteViews(rv: RemoteViews) {
        rv.apply {
            setOnClickPendingIntent(R.id.iv_prev, previousIntent)
            setOnClickPendingIntent(R.id.iv_next, nextIntent)
            setOnClickPendingIntent(R.id.iv_play, playPauseIntent)
            setOnClickPendingIntent(R.id.iv_close, closeIntent)
            setViewVisibility(R.id.iv_next, View.VISIBLE)
            setViewVisibility(R.id.iv_prev, View.VISIBLE)
            setTextViewText(R.id.tv_title, model.title)
            setTextViewText(R.id.tv_artist, model.artist)
        }
    }

    /**
     * The collapsed layout gets only the title and artist text, with no button bindings.
     */
    private fun createCollapsedRemoteViews(rv: RemoteViews) {
        rv.setTextViewText(R.id.tv_title, model.title)
        rv.setTextViewText(R.id.tv_artist, model.artist)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        // Skips creation when the channel exists, so repeated calls leave the user's channel
        // settings alone.
        if (notificationManager?.getNotificationChannel(CHANNEL_ID) == null) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.audio_notification_channel),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.audio_notification_channel_description)
            }
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Resetting the flag makes the next updateNotification register again and stops pending cover
     * loads from reposting.
     */
    fun cancel() {
        notificationManager?.cancel(NOTIFICATION_ID)
        if (receiverRegistered) context.unregisterReceiver(this)
        receiverRegistered = false
    }

    companion object {
        /**
         * Public so other code can refer to the same notification this class posts and cancels.
         */
        const val NOTIFICATION_ID = 412
        private const val NOTIFICATION_REQUEST_CODE = 100
        private const val NOTIFICATION_REQUEST_INTENT_CODE = 125245
        /**
         * These strings must match between the button intents, the IntentFilter and onReceive.
         */
        private const val ACTION_NEXT = "app.next"
        private const val ACTION_PLAY_PAUSE = "app.playpause"
        private const val ACTION_PREV = "app.prev"
        private const val ACTION_DISMISS = "app.dismiss"
        private const val CHANNEL_ID = "app.MUSIC_CHANNEL_ID"
    }
}
