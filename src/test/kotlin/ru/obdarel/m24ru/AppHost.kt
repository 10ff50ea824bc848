package ru.obdarel.m24ru

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }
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
