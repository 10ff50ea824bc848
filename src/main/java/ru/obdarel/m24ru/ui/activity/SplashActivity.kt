/*
 * Shows a splash screen locked to portrait with a black system bar, then moves on to the main
 * screen. The presenter is built through the Moxy delegate and injected from App.component. The
 * switch happens when goToMain is called, which schedules the start of MainActivity on a Timer
 * owned by the activity. onDestroy cancels that Timer, so a pending switch never runs after the
 * splash is gone.
 */
package ru.obdarel.m24ru.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.lockOrientationPortrait
import ru.obdarel.m24ru.common.extension.setSystemBarColor
import ru.obdarel.m24ru.mvp.presenter.SplashPresenter
import ru.obdarel.m24ru.mvp.view.SplashView
import ru.obdarel.m24ru.ui.App

class SplashActivity : MvpAppCompatActivity(), SplashView {

    companion object {
        /**
         * The flags make the splash start in a new task that replaces any existing task, so no
         * earlier screens stay on the back stack behind it.
         */
        fun getIntent(context: Context) =
            Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }

    /**
     * Only goToMain schedules on this Timer. Once onDestroy cancels it, java.util.Timer rejects
     * any further schedule call with an IllegalStateException.
     */
    private val timer = Timer()

    /**
     * The delegate creates the presenter on first use and injects its dependencies before
     * returning it.
     */
    val presenter by moxyPresenter { SplashPresenter().apply { App.component.inject(this) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationPortrait()
        setSystemBarColor(R.color.black)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The Timer is cancelled before super.onDestroy so that a task still waiting for its 1500
        // ms delay is dropped.
        timer.cancel()
        super.onDestroy()
    }

    override fun goToMain() {
        // Keeps the splash on screen for 1500 ms before the main screen opens. run() executes on
        // the Timer's own thread, not the main thread; leaving the splash cancels it.
        timer.schedule(object : TimerTask() {
            override fun run() {
                startMainActivity()
            }
        }, 1500)
    }

    //region ===================== Navigation =====================

    private fun startMainActivity() {
        MainActivity.start(this)
    }

    //endregion
}
