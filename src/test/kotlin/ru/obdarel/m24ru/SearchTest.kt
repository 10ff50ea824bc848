/*
 * Drives the search screen end to end under Robolectric against the StandInServer process. Each
 * test launches MainActivity, goes from the news list to an article, taps its search icon, then
 * types a query and waits for either the result rows or the caption. Every helper reads whichever
 * fragment currently fills R.id.content, so each lookup must come after an AppHost.runUntil wait
 * that has confirmed the expected screen. Expected titles come from the server's own search
 * endpoint rather than fixed strings. The server is started before each test and started again
 * afterwards, because the offline test stops it.
 */
package ru.obdarel.m24ru

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.SearchFragment
import java.net.URL
import java.net.URLEncoder

/**
 * Search, opened from the article screen's search icon, against the stand-in server's search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchTest {
    /**
     * Unchecked cast, valid only while MainActivity is the top activity; the tests use it only for
     * back presses once they have reached the search flow.
     */
    private val main get() = AppHost.top as MainActivity
    /**
     * Null-safe at every step, so runUntil conditions can poll it before the activity or fragment
     * exists without throwing.
     */
    private val screen get() = (AppHost.top as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.content)

    /**
     * Throws if no fragment is shown or its view is gone, so call it only after a wait has
     * confirmed the screen.
     */
    private fun <T : View> find(id: Int): T = screen!!.requireView().findViewById(id)
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * Reads only the rows currently attached (childCount), not the adapter. A comparison with the
     * whole expected list therefore passes only once every result row is laid out.
     */
    private fun rowTitles() = find<RecyclerView>(R.id.rv_articles).run {
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }
    /**
     * Null while the caption view is hidden. The tests treat null as "results are showing", and
     * openSearch waits for non-null to know the search screen has drawn.
     */
    private fun caption() = find<TextView>(R.id.tv_emptyCaption).takeIf { it.isShown }?.text?.toString()

    /**
     * The titles the stand-in server finds for the query.
     */
    private fun found(query: String) = JSONObject(
        URL("${StandInServer.url}/api/mobile/v1/search?criteria=${URLEncoder.encode(query, "UTF-8")}").readText()
    ).getJSONArray("materials").let { items -> (0 until items.length()).map { items.getJSONObject(it).getString("title") } }

    /**
     * From the launcher to the first news item's article, then its search icon.
     */
    private fun openSearch() {
        AppHost.startFromLauncher()
        // Waits for the first news item to be visible, not merely for NewsFragment, so the click
        // lands on a laid-out view.
        assertTrue(AppHost.runUntil { (screen as? NewsFragment)?.view?.findViewById<View>(R.id.cl_firstArticle)?.isShown == true })
        find<View>(R.id.cl_firstArticle).performClick()
        assertTrue(AppHost.runUntil { screen is ArticleFragment })
        find<View>(R.id.iv_search).performClick()
        // The caption appearing marks that the search screen has rendered its initial empty-query
        // state.
        assertTrue(AppHost.runUntil { screen is SearchFragment && caption() != null })
    }

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun restoreServer() = StandInServer.start()

    @Test
    fun queryListsTheMatchingArticlesAndOpensOneAndBackLeaves() {
        // Asked of the server before the UI runs, so the expectation is the server's own answer to
        // the same query.
        val expected = found("город")
        openSearch()
        assertEquals(string(R.string.search_empty_caption), caption())

        find<EditText>(R.id.et_query).setText("город")

        // setText alone is expected to start the search; nothing submits it.
        assertTrue(AppHost.runUntil { rowTitles() == expected })
        assertEquals(null, caption())
        // Child 1 is the second result, checked below against expected[1].
        find<RecyclerView>(R.id.rv_articles).getChildAt(1).performClick()
        assertTrue(AppHost.runUntil { screen is ArticleFragment })
        assertEquals(expected[1], (screen as ArticleFragment).presenter.article.title)

        // The first back returns to search with its results intact; the second returns to the
        // article the search was opened from.
        main.onBackPressed()
        assertTrue(AppHost.runUntil { screen is SearchFragment && rowTitles() == expected })
        main.onBackPressed()
        assertTrue(AppHost.runUntil { screen is ArticleFragment })
    }

    @Test
    fun aQueryWithoutMatchesShowsTheEmptyResultCaption() {
        openSearch()

        find<EditText>(R.id.et_query).setText("дирижабль")

        assertTrue(AppHost.runUntil { caption() == string(R.string.search_empty_result_caption) })
        assertFalse(find<View>(R.id.rv_articles).isShown)
    }

    @Test
    fun offlineFindsNothingAndPullToRefreshRepeatsTheQueryOnceOnline() {
        val expected = found("город")
        openSearch()
        // Borrows the networkStatus that the app component injects, so the test can poll the app's
        // own view of connectivity.
        val networkStatus = NewsPresenter().apply { App.component.inject(this) }.networkStatus
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // Waits until exactly one network callback is registered with the shadow
        // ConnectivityManager, so the network loss below reaches the app.
        assertTrue(AppHost.runUntil { connectivity.networkCallbacks.size == 1 })
        StandInServer.stop()
        // The server is stopped first, so no request can succeed while the app is offline.
        AppHost.loseNetwork()
        assertTrue(AppHost.runUntil { !networkStatus.isOnline().blockingGet() })
        // back to polling, the app lets go of its network callback, so the next cycle adds none
        assertTrue(AppHost.runUntil { connectivity.networkCallbacks.isEmpty() })

        find<EditText>(R.id.et_query).setText("город")
        assertTrue(AppHost.runUntil { caption() == string(R.string.search_empty_result_caption) })

        StandInServer.start()
        AppHost.regainNetwork()
        assertTrue(AppHost.runUntil { networkStatus.isOnline().blockingGet() })
        // Pull-to-refresh is the only trigger for the repeat, since the query text has not
        // changed.
        AppHost.pullToRefresh(find(R.id.srl))
        // Also waits for the spinner to stop, so the refresh has finished and not just repainted
        // the rows.
        assertTrue(AppHost.runUntil { rowTitles() == expected && !find<SwipeRefreshLayout>(R.id.srl).isRefreshing })
    }
}
