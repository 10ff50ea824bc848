package ru.obdarel.m24ru

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.terrakok.cicerone.Screen

/**
 * The host's part of running the app under Robolectric: starts the launcher activity, starts the
 * activities the app asks for, and lets the main looper run while the app's background work goes on.
 */
object AppHost {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /**
     * The activity on top once the app has stopped asking for new ones.
     */
    val top: Activity get() = controllers.last().get()

    fun startFromLauncher(): Activity {
        controllers.clear()
        val app = RuntimeEnvironment.getApplication()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return top
    }

    /**
     * Runs the main looper, starting each activity the app asks for, until the condition holds.
     */
    fun runUntil(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Recreates the top activity as a configuration change does (e.g. after
     * RuntimeEnvironment.setQualifiers), keeping its saved state and retained presenters.
     */
    fun recreateTop(): Activity {
        controllers.last().recreate()
        return top
    }

    /**
     * As runUntil, moving the looper clock on with real time: players wait on it in their own
     * threads, while runUntil alone keeps it still.
     */
    fun runUntilInRealTime(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean =
        runUntil(timeoutMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }

    /**
     * Runs the clock until the condition holds, then holds [playbackLooper] (a player's playback
     * thread) and the clock while the player's last events come in, again until the condition still
     * holds after them. The caller unpauses the returned looper.
     */
    fun holdWhile(playbackLooper: Looper, condition: () -> Boolean): ShadowLooper {
        val playback = shadowOf(playbackLooper)
        while (true) {
            check(runUntilInRealTime(condition = condition)) { "condition not met" }
            playback.pause()
            idle()
            if (condition()) return playback
            playback.unPause()
        }
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }
    }

    /**
     * Creates and starts the service the app asked for first and has not been started here yet, as
     * Android would; null when it asked for none.
     */
    @Suppress("UNCHECKED_CAST")
    fun startRequestedService(): Service? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return null
        val cls = Class.forName(intent.component!!.className) as Class<Service>
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            controllers.forEach { it.pause().stop().destroy() }
            controllers.clear()
        }
        controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * What letting go of a pull on the list does: the refresh listener the screen set. (The
     * gesture itself would need the spinner's animation to run to its end.)
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private var lostNetwork: Pair<Network, NetworkInfo>? = null

    /**
     * The device loses its network: the active network goes and the registered callbacks hear of
     * it. The app's connectivity check polls the server only until it first answers and then
     * follows the device's network, so going offline after that takes this beside
     * StandInServer.stop().
     */
    fun loseNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        lostNetwork = network to connectivity.activeNetworkInfo!!
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(network) }
    }

    /**
     * The network lost by loseNetwork() comes back.
     */
    fun regainNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val (network, info) = lostNetwork!!
        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
    }

    /**
     * Starts the app and, once the main screen is up, opens the screen in its container through the
     * app's router, as the app's own screens do.
     */
    fun open(screen: Screen) {
        startFromLauncher()
        check(runUntil { top is MainActivity && content != null })
        navigateTo(screen)
    }

    /**
     * Opens the screen in MainActivity's container through the app's router.
     */
    fun navigateTo(screen: Screen) {
        (top as MainActivity).presenter.router.navigateTo(screen)
        idle()
    }

    /**
     * The fragment in MainActivity's container.
     */
    val content: Fragment? get() = (top as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.content)

    /**
     * The texts of the shown TextViews, in layout order.
     */
    fun visibleTexts(view: View = top.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
