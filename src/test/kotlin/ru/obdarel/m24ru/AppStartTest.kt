package ru.obdarel.m24ru

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun launcherIconLeadsThroughSplashToTheNewsFeed() {
        // Read straight from the server so the expected titles are the same data the app receives.
        val news = JSONObject(URL("${StandInServer.url}/api/mobile/v1/feed").readText()).getJSONArray("news")
        val firstTitles = (0..2).map { news.getJSONObject(it).getString("title") }

        AppHost.startFromLauncher()

        assertTrue(AppHost.runUntil { AppHost.visibleTexts().containsAll(firstTitles) })
        val main = AppHost.top as MainActivity
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is NewsFragment)
        assertEquals(R.id.nav_news, main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }
}
