/*
 * Drives the Live tab end to end through AppHost: each test launches the app from the launcher,
 * taps the bottom navigation's live item, then reads the LiveFragment, its presenter's ExoPlayer
 * and the activity's views. Expected values come straight from StandInServer's JSON endpoints, so
 * the assertions compare the screen with what the server serves. Waits use AppHost.runUntil, or
 * runUntilInRealTime where the player's own threads must progress. Orientation changes go through
 * rotate, which swaps resource qualifiers and recreates the top activity. The server is started
 * before and after each test, and the player is released after each test.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Player
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.player.exo.ExoVideoPlayer
import java.net.URL

/**
 * The Live tab opened from the bottom navigation, against the stand-in server. ExoPlayer loads the
 * stand-in's HLS stream; with no decoders on the host it plays no picture or sound, but its states
 * (prepared, ready, playing) are the player's own.
 */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {
    @Before
    fun startServer() = StandInServer.start()

    /**
     * Starting the server again brings it back for the next test when a test stopped it and ended
     * before its own start() ran; the player is released only if a LiveFragment is still in the
     * container, since live() is null otherwise.
     */
    @After
    fun tearDown() {
        StandInServer.start()
        live()?.presenter?.getVideoPlayer()?.release()
    }

    @Test
    fun streamFromGetLiveIsPreparedAndPlayAndPauseDriveThePlayer() {
        // The expected stream address is read from the same live endpoint the fragment loads, so
        // the uri check below holds whatever the server returns.
        val url = JSONObject(URL("${StandInServer.url}/api/mobile/v1/live").readText()).getString("live")
        val live = openLive()

        // Real time is needed here, not just the main looper, because ExoPlayer prepares the media
        // on its own threads.
        assertTrue(AppHost.runUntilInRealTime { player().playbackState == Player.STATE_READY })
        assertEquals(url, player().currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue(view<View>(R.id.btn_play).isShown)
        // no cast device here: the cast player stays unconnected and the local one plays
        assertEquals(false, live.castPlayer.connected.value)
        view<View>(R.id.btn_play).performClick()
        // Starting playback also hides the controls overlay, so both conditions are waited for
        // together.
        assertTrue(AppHost.runUntilInRealTime { player().isPlaying && !view<View>(R.id.rl_controls).isShown })

        // locally, a tap on the picture pauses (the pause button is the cast player's)
        view<View>(R.id.fl_video).performClick()
        assertFalse(player().playWhenReady)
        assertTrue(view<View>(R.id.btn_play).isShown)
    }

    @Test
    fun programmeShowsTheEntryOnAirAndListsTheLaterOnes() {
        val programs = JSONObject(URL("${StandInServer.url}/api/mobile/v1/tv").readText()).getJSONArray("programs")
        val entries = (0 until programs.length()).map { programs.getJSONObject(it) }
        // The on-air entry is the last one whose date, in epoch seconds, is not later than now,
        // and every entry after it counts as later; with dates 100, 200, 300 and now 250, index 1
        // is on air and only the third entry is listed.
        val now = System.currentTimeMillis() / 1000
        val onAir = entries.indexOfLast { it.has("date") && it.getString("date").toLong() <= now }
        val later = entries.drop(onAir + 1).map { it.getString("title") }

        openLive()

        val list = view<RecyclerView>(R.id.rv_tvProgram)
        // The list is filled asynchronously, so its count is waited for before the first row is
        // read.
        assertTrue(AppHost.runUntil { list.adapter?.itemCount == later.size })
        assertEquals(entries[onAir].getString("title"), view<TextView>(R.id.tv_currentTitle).text.toString())
        assertEquals(later.first(), list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun pullToRefreshReloadsTheProgramme() {
        openLive()
        val title = view<TextView>(R.id.tv_currentTitle)
        assertTrue(AppHost.runUntil { title.text.isNotEmpty() })
        val onAir = title.text.toString()
        // Clearing the title makes the reload observable: it can only match onAir again once the
        // refreshed programme is bound.
        title.text = ""

        val srl = view<SwipeRefreshLayout>(R.id.srl)
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly triggers what a pull gesture would, without simulating the drag.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The refresh indicator must be on right after the call and must turn off once the
        // programme is back.
        assertTrue(srl.isRefreshing)
        assertTrue(AppHost.runUntil { title.text.toString() == onAir && !srl.isRefreshing })
    }

    @Test
    fun fullScreenTurnsToLandscapeAndBackOrTheBackIconReturns() {
        openLive()

        view<View>(R.id.btn_fullscreen).performClick()
        // Full screen asks the activity for sensor landscape; rotate then applies the matching
        // qualifiers and recreates the activity, as a real rotation would.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, AppHost.top.requestedOrientation)
        rotate("+land")
        assertTrue(view<View>(R.id.iv_back).isShown)
        assertFalse(view<View>(R.id.bottomNav).isShown)
        // Back from full screen requests portrait rather than leaving the Live tab.
        AppHost.top.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppHost.top.requestedOrientation)
        rotate("+port")
        assertTrue(view<View>(R.id.tv_screenTitle).isShown)
        assertTrue(view<View>(R.id.bottomNav).isShown)

        view<View>(R.id.btn_fullscreen).performClick()
        rotate("+land")
        // The second way out: the back icon shown in full screen also returns to portrait, and the
        // Live tab stays in the container.
        view<View>(R.id.iv_back).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppHost.top.requestedOrientation)
        assertTrue(live() != null)
    }

    @Test
    fun offlineShowsTheIndicatorAndTheStreamAndProgrammeLoadWhenTheServerIsBack() {
        // The server is stopped before the tab opens, so the first loads of both stream and
        // programme fail.
        StandInServer.stop()
        openLive()

        val disconnected = view<View>(R.id.iv_disconnected)
        assertTrue(AppHost.runUntil { disconnected.isShown })
        // No media item is set while offline; it appears only once the server is reachable again.
        assertNull(player().currentMediaItem)

        StandInServer.start()
        // Recovery needs no user action: the indicator hides and both stream and programme load
        // after start().
        assertTrue(AppHost.runUntil {
            !disconnected.isShown && player().currentMediaItem != null &&
                view<TextView>(R.id.tv_currentTitle).text.isNotEmpty()
        })
    }

    /**
     * Switches tabs through the bottom navigation item, after waiting for MainActivity to be the
     * top activity.
     */
    private fun openLive(): LiveFragment {
        AppHost.startFromLauncher()
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        view<View>(R.id.nav_live).performClick()
        assertTrue(AppHost.runUntil { live() != null })
        return live()!!
    }

    private fun live() =
        (AppHost.top as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.content) as? LiveFragment

    /**
     * The casts and !! throw unless the presenter's player is an ExoVideoPlayer whose exoPlayer
     * already exists.
     */
    private fun player() = (live()!!.presenter.getVideoPlayer() as ExoVideoPlayer).exoPlayer!!

    private fun <T : View> view(id: Int): T = AppHost.top.findViewById(id)

    /**
     * The qualifiers are set before recreating, so the new activity inflates the landscape or
     * portrait resources; idle lets the recreated fragments finish attaching.
     */
    private fun rotate(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        AppHost.recreateTop()
        AppHost.idle()
    }
}
