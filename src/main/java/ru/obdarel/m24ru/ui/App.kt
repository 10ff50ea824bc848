/*
 * Application entry point that sets up process-wide services once, in a fixed order, before any
 * activity runs. onCreate sets the screen layout flag, crash logging, analytics, file logging,
 * Paper storage with a DateTime serializer, Joda time and the Dagger graph, then injects
 * ActivityHolder into itself. Its lifecycle callbacks feed that holder the current activity, and
 * they send MainActivity back through SplashActivity when MainActivity starts first.
 */
package ru.obdarel.m24ru.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.paperdb.Paper

import javax.inject.Inject

import net.danlew.android.joda.JodaTimeAndroid

import org.joda.time.DateTime

import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.common.extension.isTablet
import ru.obdarel.m24ru.common.logging.ProductionTree
import ru.obdarel.m24ru.di.AppComponent
import ru.obdarel.m24ru.di.DaggerAppComponent
import ru.obdarel.m24ru.di.module.AppModule
import ru.obdarel.m24ru.mvp.model.kryo.DateTimeSerializer
import ru.obdarel.m24ru.navigation.Screens
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.activity.SplashActivity

import timber.log.Timber

class App : Application() {
    companion object {
        lateinit var instance: App
            private set

        /**
         * Shortcut to the instance's graph; reading it before onCreate assigns instance throws,
         * because both are lateinit.
         */
        val component: AppComponent
            get() = instance.component
    }

    @Inject
    lateinit var activityHolder: ActivityHolder

    lateinit var component: AppComponent
    private var initedCorrectly = false

    override fun onCreate() {
        super.onCreate()
        Screens.isTablet = this.isTablet()
        instance = this

        // Installed early so that later failures in this method are logged too; Timber only
        // reaches the trees planted by the time of the crash.
        registerDefaultUncaughtExceptionHandler()

        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        YandexMetrica.activate(this.applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // Falls back to internal storage when getExternalFilesDir returns null because external
        // storage is unavailable.
        val dir = this.getExternalFilesDir(null) ?: this.filesDir
        Timber.plant(ProductionTree(dir.toString()))

        Timber.d("Log: $dir")

        RxPaperBook.init(this)
        // Added after init so that Paper can store Joda DateTime values through the Kryo
        // serializer.
        Paper.addSerializer(
            DateTime::class.java,
            DateTimeSerializer()
        )

        JodaTimeAndroid.init(this)

        component = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
        // Fills activityHolder; this must come before the callbacks are registered below, because
        // they dereference that lateinit field.
        component.inject(this)

        FirebaseApp.initializeApp(this)
        Firebase.analytics.logEvent("app_start", Bundle().apply {
            putString("start", "start")
        })

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun registerDefaultUncaughtExceptionHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Logs the crash, then passes it to the handler that was installed before, so the
        // platform's usual crash handling still runs.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Timber.e(e)
            previous?.uncaughtException(t, e)
        }
    }

    val activityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is AppCompatActivity) {
                activityHolder.registerActivity(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // initedCorrectly is never reset while the process lives, so the relaunch happens only
            // when MainActivity starts before any SplashActivity in this process.
            if (activity is SplashActivity) {
                initedCorrectly = true
            } else if (activity is MainActivity && !initedCorrectly) {
                // MainActivity started without passing through the splash screen: relaunch via splash
                val intent = Intent(this@App, SplashActivity::class.java)
                // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP
                // removes the activities above an existing SplashActivity in the task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is AppCompatActivity) {
                activityHolder.registerActivity(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Clears the holder whichever activity pauses; when one activity replaces another, the
            // next resume registers the holder again, so it briefly holds null.
            activityHolder.unregisterActivity()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
