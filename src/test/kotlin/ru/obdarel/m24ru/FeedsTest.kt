package ru.obdarel.m24ru

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.paperdb.Paper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.network.OkHttpCache
import ru.obdarel.m24ru.mvp.model.repo.ArticlesRepo
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesTabletFragment
import ru.obdarel.m24ru.ui.fragment.LiveFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment
import ru.obdarel.m24ru.ui.fragment.SendFragment
import java.net.URL

/**
 * The News and Articles tabs from the launcher against the stand-in server: the feeds, the bottom
 * navigation, refresh, opening an article, offline and the tablet layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FeedsTest {
    private val feed by lazy { JSONObject(URL("${StandInServer.url}/api/mobile/v1/feed").readText()) }
    /**
     * The first item of each list is the large first card, so the list rows are compared against
     * drop(1).
     */
    private val news by lazy { titles(feed.getJSONArray("news")) }
    private val articles by lazy { titles(feed.getJSONArray("articles")) }
    private val top by lazy { feed.getJSONObject("top").getString("title") }

    private fun titles(items: JSONArray) = (0 until items.length()).map { items.getJSONObject(it).getString("title") }

    private val main get() = AppHost.top as MainActivity
    /**
     * Null while the top activity is not MainActivity, such as during the splash.
     */
    private val screen get() = (AppHost.top as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.content)
    private val selectedTab get() = main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId

    /**
     * Throws if there is no screen or its view is gone.
     */
    private fun <T : View> find(id: Int): T = screen!!.requireView().findViewById(id)
    private fun text(id: Int) = find<TextView>(id).text.toString()
    /**
     * Reads only rows currently laid out as RecyclerView children, not the whole adapter.
     */
    private fun rowTitles() = find<RecyclerView>(R.id.rv_news).run {
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    /**
     * Starts the app and waits for the News tab to show the feed.
     */
    private fun startNews() {
        AppHost.startFromLauncher()
        // Waits for both the fragment and its rows, since the fragment appears before the feed
        // arrives.
        assertTrue(AppHost.runUntil { screen is NewsFragment && rowTitles() == news.drop(1) })
    }

    /**
     * The app's connectivity check (a singleton), got the way the presenters get it.
     */
    private val networkStatus: INetworkStatus by lazy { NewsPresenter().apply { App.component.inject(this) }.networkStatus }

    @Before
    fun startServer() = StandInServer.start()

    /**
     * Also runs after each test because several tests stop the server.
     */
    @After
    fun restoreServer() = StandInServer.start()

    @Test
    fun newsAndArticlesTabsShowFirstCardTopBannerAndList() {
        startNews()
        assertEquals(news[0], text(R.id.tv_firstTitle))
        // The date must have the form dd.MM.yyyy HH:mm.
        assertTrue(text(R.id.tv_firstDate).matches(Regex("""\d\d\.\d\d\.\d{4} \d\d:\d\d""")))
        // The image loads asynchronously, so it is polled rather than checked once.
        assertTrue(AppHost.runUntil { find<ImageView>(R.id.iv_firstImage).drawable != null })
        assertEquals(top, text(R.id.tv_topArticle))
        assertEquals(R.id.nav_news, selectedTab)

        main.findViewById<View>(R.id.nav_articles).performClick()

        assertTrue(AppHost.runUntil { screen is ArticlesFragment && rowTitles() == articles.drop(1) })
        assertEquals(articles[0], text(R.id.tv_firstTitle))
        assertEquals(top, text(R.id.tv_topArticle))
        assertTrue(find<View>(R.id.rl_topArticle).isShown)
        assertEquals(R.id.nav_articles, selectedTab)
    }

    @Test
    fun bottomNavSwitchesToLiveAndBackAndTheMenuIconOpensSend() {
        startNews()

        main.findViewById<View>(R.id.nav_live).performClick()
        assertTrue(AppHost.runUntil { screen is LiveFragment })
        assertEquals(R.id.nav_live, selectedTab)

        main.findViewById<View>(R.id.nav_news).performClick()
        assertTrue(AppHost.runUntil { screen is NewsFragment })
        assertEquals(R.id.nav_news, selectedTab)

        find<View>(R.id.iv_menu).performClick()
        assertTrue(AppHost.runUntil { screen is SendFragment })
    }

    @Test
    fun articlesMenuAskedTwiceBeforeItsSheetIsAddedShowsOneSheet() {
        startNews()
        val news = screen as NewsFragment
        news.presenter.menuClick()
        assertTrue(AppHost.runUntil { news.bottomSheet?.isVisible == true })

        // Reaches Articles through the news menu sheet, the way a user does.
        news.bottomSheet!!.requireView().findViewById<View>(R.id.tv_articles).performClick()
        assertTrue(AppHost.runUntil { screen is ArticlesFragment && screen!!.view != null })
        val articles = screen as ArticlesFragment
        // Both calls come before the looper runs, so the first sheet is still a pending
        // transaction when the second request arrives.
        repeat(2) { articles.presenter.menuClick() }
        assertTrue(AppHost.runUntil { articles.bottomSheet?.isVisible == true })
    }

    @Test
    fun pullToRefreshLoadsTheFeedFromTheServerWithTheCacheFlushed() {
        startNews()
        val repo = (screen as NewsFragment).presenter.articlesRepo as ArticlesRepo
        val cache = (repo.networkCache as OkHttpCache).cache
        // Last update time and the cache's network count are taken before the refresh to compare
        // after it.
        val loadedAt = repo.lastFeedUpdate!!
        val fromNetwork = cache.networkCount()

        AppHost.pullToRefresh(find(R.id.srl))

        // Set at once by the listener, before any loading finishes.
        assertTrue(find<SwipeRefreshLayout>(R.id.srl).isRefreshing)
        assertTrue(AppHost.runUntil { !find<SwipeRefreshLayout>(R.id.srl).isRefreshing })
        assertTrue(repo.lastFeedUpdate!! > loadedAt)
        // Exactly one more request went to the network, so the refresh did not come from the
        // cache.
        assertEquals(fromNetwork + 1, cache.networkCount())
        assertEquals(news.drop(1), rowTitles())
    }

    @Test
    fun tappingTheFirstCardTheBannerOrARowOpensThatArticle() {
        startNews()
        val opened = mutableListOf<String?>()
        for (tap in listOf<() -> Unit>(
            { find<View>(R.id.cl_firstArticle).performClick() },
            { find<View>(R.id.rl_topArticle).performClick() },
            { find<RecyclerView>(R.id.rv_news).getChildAt(1).performClick() },
        )) {
            tap()
            assertTrue(AppHost.runUntil { screen is ArticleFragment })
            opened += (screen as ArticleFragment).presenter.article.title
            // Back returns to NewsFragment, and the loop waits for its rows before the next tap.
            main.onBackPressed()
            assertTrue(AppHost.runUntil { screen is NewsFragment && rowTitles() == news.drop(1) })
        }
        // The row tapped is child 1 of rows that start at news[1], so it is news[2].
        assertEquals(listOf(news[0], top, news[2]), opened)
    }

    @Test
    fun offlineRefreshShowsTheFeedStoredByTheLastLoad() {
        startNews()
        // Both the server and the device network go down, then the test waits for the app's check
        // to report offline before refreshing.
        StandInServer.stop()
        AppHost.loseNetwork()
        assertTrue(AppHost.runUntil { !networkStatus.isOnline().blockingGet() })

        AppHost.pullToRefresh(find(R.id.srl))

        assertTrue(AppHost.runUntil { !find<SwipeRefreshLayout>(R.id.srl).isRefreshing })
        assertEquals(top, text(R.id.tv_topArticle))
        assertTrue(find<View>(R.id.rl_topArticle).isShown)
        assertEquals(news.drop(1), rowTitles())
        // No toast means the stored feed was shown without an error message.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun offlineWithNothingStoredShowsNoNetwork() {
        // Paper keeps its books for the whole JVM, with what earlier tests stored in them.
        Paper.book("events").destroy()
        StandInServer.stop()
        // Waits until offline before launching, so the very first load finds no network and
        // nothing stored.
        assertTrue(AppHost.runUntil { !networkStatus.isOnline().blockingGet() })

        AppHost.startFromLauncher()

        val message = RuntimeEnvironment.getApplication().getString(R.string.no_network)
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == message })
        // Even with the no-network message, the app still lands on the news screen.
        assertTrue(screen is NewsFragment)
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    fun tabletShowsTheTabletFeedsAndTheirMenuSheetLeadsOn() {
        AppHost.startFromLauncher()

        assertTrue(AppHost.runUntil { screen is NewsTabletFragment && rowTitles() == news.drop(1) })
        val cell = find<RecyclerView>(R.id.rv_news).getChildAt(0) as LinearLayout
        // Tablet rows are vertical cells, which tells the tablet list layout apart from the phone
        // one.
        assertEquals(LinearLayout.VERTICAL, cell.orientation)

        openFromMenuSheet(R.id.tv_articles)
        assertTrue(AppHost.runUntil { screen is ArticlesTabletFragment && rowTitles() == articles.drop(1) })
        assertEquals(articles[0], text(R.id.tv_firstTitle))
        openFromMenuSheet(R.id.tv_liveStream)
        assertTrue(AppHost.runUntil { screen is LiveFragment })
    }

    private fun openFromMenuSheet(entry: Int) {
        // a quick double tap, before the sheet is added
        find<View>(R.id.iv_menu).performClick()
        find<View>(R.id.iv_menu).performClick()
        // A lambda so every poll looks the sheet up again; it uses NewsTabletFragment's tag for
        // whatever screen is current, so it finds the articles sheet only if that sheet uses the
        // same tag.
        val sheet = { screen!!.childFragmentManager.findFragmentByTag(NewsTabletFragment.BottomSheet.TAG) }
        assertTrue(AppHost.runUntil { sheet()?.isVisible == true })
        // Taps the entry inside the sheet's own view, which exists only once the sheet is visible.
        sheet()!!.requireView().findViewById<View>(entry).performClick()
    }
}
