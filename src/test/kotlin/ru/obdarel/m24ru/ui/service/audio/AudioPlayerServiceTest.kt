package ru.obdarel.m24ru.ui.service.audio

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.player.exo.ExoAudioPlayer
import ru.quavotia.mult.ui.player.notification.MediaNotificationManager

/**
 * Background audio: the audio block of the first news item (51268) plays, the app asks for the
 * player service, and the host starts it as Android would.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by playAudioBlock; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var service: AudioPlayerService
    private lateinit var player: ExoAudioPlayer

    @Before
    fun startApp() {
        // The server goes first: its start() sets the system properties holding the API base URLs,
        // so the app started next talks to it.
        StandInServer.start()
        AppHost.startFromLauncher()
    }

    @Test
    fun playingAnAudioBlockStartsTheServiceInForegroundWithThePlayerNotification() {
        playAudioBlock()
        val playback = holdWhilePlaying()

        // Checked against the service's own foreground record, while notification() reads what the
        // NotificationManager holds under the same id.
        assertEquals(MediaNotificationManager.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals(R.layout.notification_player_collapsed, notification()!!.contentView.layoutId)
        assertEquals(R.layout.notification_player_expanded, notification()!!.bigContentView.layoutId)
        val expanded = expanded()
        assertEquals(R.drawable.ic_pause_white_24, icon(expanded, R.id.iv_play))
        assertEquals(View.GONE, expanded.findViewById<View>(R.id.iv_close).visibility)
        assertEquals(View.VISIBLE, expanded.findViewById<View>(R.id.iv_prev).visibility)
        assertEquals(View.VISIBLE, expanded.findViewById<View>(R.id.iv_next).visibility)
        playback.unPause()

        // Kept to tell the activity the content intent opens apart from the one showing the
        // article.
        val article = AppHost.top
        // The content intent must be immutable, and sending it must bring up a new MainActivity
        // showing the news list rather than leave the article on top.
        assertTrue(shadowOf(notification()!!.contentIntent).isImmutable)
        notification()!!.contentIntent.send()
        assertTrue(AppHost.runUntil {
            AppHost.top is MainActivity && AppHost.top !== article &&
                (AppHost.top as MainActivity).supportFragmentManager.findFragmentById(R.id.content) is NewsFragment
        })
    }

    @Test
    fun playPauseButtonReachesThePlayerOncePerTapAndItsIconFollowsThePlayer() {
        playAudioBlock()
        val playback = holdWhilePlaying()

        tap(expanded(), R.id.iv_play)
        assertFalse(player.exoPlayer!!.playWhenReady)
        // Inflated anew from the posted notification; the view from before the tap keeps its old
        // icons.
        val paused = expanded()
        assertEquals(R.drawable.ic_play_arrow_white_24, icon(paused, R.id.iv_play))
        assertEquals(View.VISIBLE, paused.findViewById<View>(R.id.iv_close).visibility)

        tap(paused, R.id.iv_play)
        assertTrue(player.isPlaying)
        assertEquals(R.drawable.ic_pause_white_24, icon(expanded(), R.id.iv_play))
        playback.unPause()
    }

    @Test
    fun closeStopsPlaybackAndTheService() {
        playAudioBlock()
        val playback = holdWhilePlaying()
        tap(expanded(), R.id.iv_play)
        val paused = expanded()
        assertEquals(View.VISIBLE, paused.findViewById<View>(R.id.iv_close).visibility)
        // the player's release waits for its playback thread
        playback.unPause()

        tap(paused, R.id.iv_close)

        // Closing must release the ExoPlayer, which clears the field, stop the foreground state
        // and the service itself, and cancel the notification.
        assertNull(player.exoPlayer)
        assertFalse(player.isPlaying)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(notification())
    }

    /**
     * Opens the first news item, taps play on its audio block (row 7) and starts the service the app
     * asks for.
     */
    private fun playAudioBlock() {
        assertTrue(AppHost.runUntil { AppHost.top.findViewById<View>(R.id.cl_firstArticle)?.isShown == true })
        AppHost.top.findViewById<View>(R.id.cl_firstArticle).performClick()
        // The article's blocks arrive from the server later; more than 7 items means row 7, the
        // audio block, exists.
        assertTrue(AppHost.runUntil { (AppHost.top.findViewById<RecyclerView>(R.id.rv_blocks)?.adapter?.itemCount ?: 0) > 7 })
        val rows = AppHost.top.findViewById<RecyclerView>(R.id.rv_blocks)
        // Scrolling and idling lets the RecyclerView lay out row 7; before that
        // findViewHolderForAdapterPosition can return null.
        rows.scrollToPosition(7)
        AppHost.idle()
        rows.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.iv_play).performClick()

        // Clicking play only asks for the service; startRequestedService creates and starts it,
        // and the cast fails if another service was asked for first.
        service = AppHost.startRequestedService() as AudioPlayerService
        player = service.presenter.player as ExoAudioPlayer
        assertEquals("${StandInServer.url}/media/audio/interview.wav", player.queue!!.currentTrack!!.fileUrl)
    }

    /**
     * The stand-in AudioTrack takes the whole file at once, so the player plays it through in a few
     * clock steps and starts it again: hold its playback thread while it plays, so its state stays
     * while the test acts.
     */
    private fun holdWhilePlaying() = AppHost.holdWhile(player.exoPlayer!!.playbackLooper) { player.isPlaying }

    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(MediaNotificationManager.NOTIFICATION_ID)

    /**
     * The expanded notification as the system would show it now.
     */
    private fun expanded(): View = notification()!!.bigContentView.apply(app, FrameLayout(app))

    private fun icon(notification: View, id: Int) =
        shadowOf(notification.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Idling the main looper runs the click's handling and lets the service post its updated
     * notification before the caller reads it.
     */
    private fun tap(notification: View, id: Int) {
        notification.findViewById<View>(id).performClick()
        AppHost.idle()
    }
}
