package ru.obdarel.m24ru

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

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
     * Like runUntil, and moves the main looper's clock on each round, so work timed by that clock
     * (a player's playback loop) goes on.
     */
    fun runClockUntil(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean =
        runUntil(timeoutMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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
            check(runClockUntil(condition = condition)) { "condition not met" }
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
     * The texts of the shown TextViews, in layout order.
     */
    fun visibleTexts(view: View = top.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
