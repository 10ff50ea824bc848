/*
 * Runs the whole app from the launcher against StandInServer. It opens the first news item from
 * the feed, then checks the article's block rows, link handling, gallery viewer, audio and video
 * players, sharing and screen closing through the real MainActivity. The row helpers scroll each
 * position into place so the RecyclerView binds its holder, then read visible texts and spans or
 * call ClickableSpans directly. AppHost.runUntil polls until a condition holds, so steps wait for
 * asynchronous loading instead of assuming it is done. goOffline stops the server, and the @After
 * start brings it back for the next test.
 */
package ru.obdarel.m24ru.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Parcel
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.subjects.Subject
import org.joda.time.format.DateTimeFormat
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter
import ru.obdarel.m24ru.mvp.view.ArticleView
import ru.obdarel.m24ru.navigation.Screens
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.adapter.viewholder.ArticleHeaderViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.AudioBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.GalleryBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.LinkInternalImageBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.QuoteBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.ReadMoreBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.TextBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.TextSubtitleBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.VideoBlockViewHolder
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.SearchFragment
import ru.obdarel.m24ru.ui.player.exo.ExoAudioPlayer
import ru.obdarel.m24ru.ui.player.exo.ExoVideoPlayer
import java.lang.reflect.Proxy
import java.net.URL

/**
 * The article screen as the feed opens it, against the stand-in server's articles: the first news
 * item (51268) holds every block type, the second (51269) starts with an image block.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    @Before
    fun startApp() {
        StandInServer.start()
        AppHost.startFromLauncher()
    }

    /**
     * Starts the server again after each test, so a test that went offline doesn't leave it
     * stopped.
     */
    @After
    fun restartServer() = StandInServer.start()

    @Test
    fun feedItemOpensTheArticleWithEveryBlockType() {
        // Reads the article JSON from the server so the expected texts come from the same data the
        // app loads.
        val json = JSONObject(URL("${StandInServer.url}/api/mobile/v1/news/51268").readText())
        val blocks = json.getJSONArray("blocks")
        // Returns the data object of block i. Block indexes don't match row positions: for
        // example, row 2 shows block 5's text.
        fun data(i: Int) = blocks.getJSONObject(i).getJSONObject("data")

        openFirstNews()
        assertTrue(fragment().userAgent.contains("(Android VANILLA_ICE_CREAM; "))

        // Each holder is found by scrolling to its row. The list begins with the header row and
        // ends with the read-more row.
        assertEquals(
            listOf(
                ArticleHeaderViewHolder::class, TextBlockViewHolder::class, TextSubtitleBlockViewHolder::class,
                TextBlockViewHolder::class, GalleryBlockViewHolder::class, QuoteBlockViewHolder::class,
                VideoBlockViewHolder::class, AudioBlockViewHolder::class, TextBlockViewHolder::class,
                LinkInternalImageBlockViewHolder::class, ReadMoreBlockViewHolder::class
            ),
            (0 until rows().adapter!!.itemCount).map { holder(it)::class }
        )
        // The header shows the date, the title and block 0's text. The date comes from the JSON
        // seconds, multiplied by 1000 to get milliseconds.
        assertEquals(
            listOf(
                DateTimeFormat.forPattern("dd.MM.YYYY HH:mm").print(json.getLong("date") * 1000),
                json.getString("title"),
                data(0).getString("text")
            ),
            texts(0)
        )
        // Markup in row 1's text must turn into at least one StyleSpan.
        val bold = row(1).findViewById<TextView>(R.id.tv_text).text as Spanned
        assertTrue(bold.getSpans(0, bold.length, StyleSpan::class.java).isNotEmpty())
        assertEquals(listOf(data(3).getString("text")), linkTexts(1))
        assertEquals(listOf(data(5).getString("text")), texts(2))
        // Row 3 holds two links, listed in span order.
        assertEquals(listOf("прогноз погоды на выходные", "открытом каталоге мостов"), linkTexts(3))
        assertEquals(listOf(data(8).getString("title")), texts(4))
        // The gallery row holds four images.
        assertEquals(4, row(4).findViewById<RecyclerView>(R.id.rv_images).adapter!!.itemCount)
        // The quote row shows its text and a signature line built as "- name (activity)".
        assertEquals(
            listOf(data(9).getString("text"), "- ${data(9).getString("name")} (${data(9).getString("activity")})"),
            texts(5)
        )
        assertEquals(listOf(data(10).getString("text")), texts(6))
        assertEquals(listOf(data(15).getString("text")), texts(9))
        // The read-more row shows its title, followed by the texts of the first two list items.
        assertEquals(
            listOf(data(16).getString("title")) +
                (0..1).map { data(16).getJSONArray("list").getJSONObject(it).getString("text") },
            texts(10)
        )
    }

    /**
     * Sends the shown Article through a Bundle written to a Parcel and read back, as when fragment
     * arguments are restored. It then opens a screen with the result and expects the same rows.
     */
    @Test
    fun articleParcelledIntoTheFragmentArgumentsComesBackWhole() {
        openFirstNews()
        val shown = (0 until rows().adapter!!.itemCount).map { texts(it) }

        // marshall copies out the raw bytes, and the parcel is recycled afterwards.
        val bytes = Parcel.obtain().run {
            writeBundle(ArticleFragment.newInstance(fragment().presenter.article).requireArguments())
            marshall().also { recycle() }
        }
        val arguments = Parcel.obtain().run {
            unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end, so it must go back to 0 before
            // reading.
            setDataPosition(0)
            // Article's class loader lets the bundle find the Parcelable class when it unparcels
            // the value.
            readBundle(Article::class.java.classLoader)!!
        }
        fragment().presenter.router.navigateTo(Screens.ArticleScreen(arguments.get("article") as Article))
        // Waits for a different Article instance, not just for rows, so the comparison below can't
        // pass by reading the old screen.
        assertTrue(AppHost.runUntil { fragment().presenter.article !== shownArticle && rows().adapter!!.itemCount > 1 })

        assertEquals(shown, (0 until rows().adapter!!.itemCount).map { texts(it) })
    }

    @Test
    fun linksInTextOpenArticlesThroughTheRepoOrGoToActionView() {
        openFirstNews()

        // This link points outside the app, so clicking it starts an ACTION_VIEW intent for its
        // URL.
        clickLink(3, "открытом каталоге мостов")
        // Idles so the activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://example.org/bridges", view.dataString)

        clickLink(3, "прогноз погоды на выходные")
        // The in-app link shows the loading overlay at once, before the repo answers.
        assertEquals(View.VISIBLE, AppHost.top.findViewById<View>(R.id.cl_loading).visibility)
        assertTrue(AppHost.runUntil { fragment().presenter.article.id == "51269" })
        assertEquals("Синоптики пообещали тёплые выходные", texts(0)[1])

        // saved on the way, so it opens offline from storage
        pressBack()
        openFirstNews()
        goOffline()
        clickLink(3, "прогноз погоды на выходные")
        assertTrue(AppHost.runUntil { fragment().presenter.article.id == "51269" })
    }

    /**
     * A missing article while online and a link while offline both end with the link_no_network
     * toast and the overlay hidden. The current article stays as it was.
     */
    @Test
    fun missingArticleOnlineOrOfflineEndsLoadingWithTheNoNetworkMessage() {
        openFirstNews()
        val message = RuntimeEnvironment.getApplication().getString(R.string.link_no_network)

        fragment().presenter.blocksPresenter.textBlockPresenter.linkClick("m24://news/404")
        assertEquals(View.VISIBLE, AppHost.top.findViewById<View>(R.id.cl_loading).visibility)
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == message })
        assertEquals(View.GONE, AppHost.top.findViewById<View>(R.id.cl_loading).visibility)

        // Reset so the offline check can't pass on the earlier toast.
        ShadowToast.reset()
        goOffline()
        clickLink(3, "прогноз погоды на выходные")
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == message })
        assertEquals(View.GONE, AppHost.top.findViewById<View>(R.id.cl_loading).visibility)
        assertEquals("51268", fragment().presenter.article.id)
    }

    @Test
    fun readMoreItemAndLinkImageOpenThroughTheLinkHandler() {
        openFirstNews()

        val readMore = row(10).findViewById<RecyclerView>(R.id.rv_readMore)
        // The first read-more item leads to article 51271.
        readMore.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.runUntil { fragment().presenter.article.id == "51271" })

        pressBack()
        openFirstNews()
        // Tapping the link image row leads to article 3101.
        row(9).performClick()
        assertTrue(AppHost.runUntil { fragment().presenter.article.id == "3101" })
    }

    @Test
    fun imageAndGalleryOpenTheViewerAtTheTappedImageAndReportSwipesAndClosing() {
        openFirstNews()
        val images = row(4).findViewById<RecyclerView>(R.id.rv_images)
        // Scrolls the inner gallery list so position 2 is bound before it is clicked.
        images.scrollToPosition(2)
        AppHost.idle()
        images.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppHost.idle()

        val pager = viewerPager()
        assertEquals(4, pager.adapter!!.itemCount)
        // The viewer opens at the tapped image and lets the screen rotate while it is open.
        assertEquals(2, pager.currentItem)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, AppHost.top.requestedOrientation)
        pager.setCurrentItem(3, false)
        // A swipe is reported to the presenter. replayedCalls shows the last command its view
        // state would replay.
        assertEquals("selectGalleryImage[3]", replayedCalls(fragment().presenter).last())

        // Back on the dialog closes the viewer, clears galleryViewer and locks the screen to
        // portrait again.
        ShadowDialog.getLatestDialog().onBackPressed()
        AppHost.idle()
        assertNull(fragment().galleryViewer)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppHost.top.requestedOrientation)
        assertEquals("closeGalleryView", replayedCalls(fragment().presenter).last())

        // Returns to the feed to open article 51269, whose row 1 is its image block, so the viewer
        // there has a single page.
        pressBack()
        val news = AppHost.top.findViewById<RecyclerView>(R.id.rv_news)
        assertTrue(AppHost.runUntil { news.findViewHolderForAdapterPosition(0) != null })
        news.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.runUntil {
            (currentFragment() as? ArticleFragment)?.presenter?.article?.id == "51269" && rows().adapter!!.itemCount > 1
        })
        row(1).performClick()
        AppHost.idle()
        assertEquals(1, viewerPager().adapter!!.itemCount)
    }

    @Test
    fun audioBlockPlaysTheStandInFileWithPauseSeekProgressAndDuration() {
        openFirstNews()
        val audio = row(7)
        val player = fragment().presenter.audioPlayer as ExoAudioPlayer

        audio.findViewById<View>(R.id.iv_play).performClick()
        // The queued track is the server's audio file.
        assertEquals("${StandInServer.url}/media/audio/interview.wav", player.queue!!.currentTrack!!.fileUrl)
        // the stand-in AudioTrack takes the whole file at once, so the player plays it through in a
        // few clock steps and starts it again: hold its playback thread while it plays
        val playback = AppHost.holdWhile(player.exoPlayer!!.playbackLooper) {
            player.isPlaying && audio.findViewById<View>(R.id.iv_pause).visibility == View.VISIBLE &&
                audio.findViewById<TextView>(R.id.tv_duration).text.endsWith("/00:04")
        }
        val seekbar = audio.findViewById<SeekBar>(R.id.seekbar)
        // The seek bar counts whole seconds, so the 00:04 file gives a max of 4, and progress 2
        // below seeks to 2000 ms.
        assertEquals(4, seekbar.max)

        audio.findViewById<View>(R.id.iv_pause).performClick()
        AppHost.idle()
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, audio.findViewById<View>(R.id.iv_play).visibility)
        assertEquals(View.GONE, audio.findViewById<View>(R.id.iv_pause).visibility)

        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 2, true)
        assertEquals(2000L, player.currentPosition)
        assertTrue(AppHost.runUntil {
            seekbar.progress == 2 && audio.findViewById<TextView>(R.id.tv_duration).text == "00:02/00:04"
        })
        // Releases the playback thread that holdWhile kept held.
        playback.unPause()
    }

    @Test
    fun videoBlockPlaysFullscreenWithPauseAndSeekAndBackLeavesFullscreenFirst() {
        openFirstNews()
        row(6).findViewById<View>(R.id.cl_video).performClick()
        val player = fragment().presenter.blocksPresenter.videoBlockPresenter.videoPlayer as ExoVideoPlayer
        val screen = AppHost.top
        val fullscreen = screen.findViewById<View>(R.id.fl_fullscreenVideo)

        // The video block plays the server's HLS playlist.
        assertEquals(
            "${StandInServer.url}/media/hls/vod.m3u8",
            player.exoPlayer!!.currentMediaItem!!.playbackProperties!!.uri.toString()
        )
        assertEquals(View.VISIBLE, fullscreen.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.appbar).visibility)
        // Waits until the video plays and the fullscreen view shows its 00:16 duration.
        assertTrue(AppHost.runUntilInRealTime {
            player.isPlaying && fullscreen.findViewById<TextView>(R.id.tv_duration).text == "00:16"
        })

        fullscreen.findViewById<View>(R.id.v_pause).performClick()
        assertTrue(AppHost.runUntilInRealTime { !player.isPlaying && fullscreen.findViewById<View>(R.id.iv_play).isShown })
        val seekbar = fullscreen.findViewById<SeekBar>(R.id.seekbar)
        // The seek bar is in seconds: progress 5 seeks to 5000 ms, shown as 00:05.
        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 5, true)
        assertEquals(5000L, player.currentPosition)
        assertTrue(AppHost.runUntil { fullscreen.findViewById<TextView>(R.id.tv_currentPosition).text == "00:05" })
        fullscreen.findViewById<View>(R.id.iv_play).performClick()
        assertTrue(AppHost.runUntilInRealTime { player.isPlaying })

        // The first back only leaves fullscreen: the appbar returns, playWhenReady turns off and
        // the article stays. The second back returns to the feed.
        pressBack()
        assertEquals(View.GONE, fullscreen.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.appbar).visibility)
        assertFalse(player.exoPlayer!!.playWhenReady)
        assertTrue(currentFragment() is ArticleFragment)
        pressBack()
        assertTrue(AppHost.runUntil { currentFragment() is NewsFragment })
    }

    @Test
    fun closingTheScreenInFullscreenEndsTheSessionAndLetsGoOfTheAudioPlayer() {
        openFirstNews()
        val presenter = fragment().presenter
        row(6).findViewById<View>(R.id.cl_video).performClick()
        val audio = presenter.audioPlayer as ExoAudioPlayer
        // Fullscreen has started, so the session disposable below has something to dispose.
        assertTrue(presenter.blocksPresenter.videoBlockPresenter.isFullscreen)

        (AppHost.top as MainActivity).presenter.router.replaceScreen(Screens.NewsScreen())
        assertTrue(AppHost.runUntil { currentFragment() is NewsFragment })
        // the fullscreen session's polling and the app-wide audio player's events no longer reach
        // the closed screen
        assertTrue(presenter.fullscreenCompositeDisposable.isDisposed)
        // Lists the audio player's event subjects. The filter reports the indices of any that
        // still have observers, so a failure names them.
        val audioEvents = listOf(audio.buffering, audio.ready, audio.positionChange, audio.playing, audio.paused)
        assertEquals(emptyList<Int>(), audioEvents.indices.filter { (audioEvents[it] as Subject<*>).hasObservers() })
    }

    @Test
    fun shareSendsTitleAndLinkAndSearchIconOpensSearch() {
        openFirstNews()
        val article = fragment().presenter.article

        AppHost.top.findViewById<View>(R.id.iv_share).performClick()
        // Share starts a chooser that wraps an ACTION_SEND intent, with the title and link on
        // separate lines.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("${article.title}\n${article.link}", send.getStringExtra(Intent.EXTRA_TEXT))

        AppHost.top.findViewById<View>(R.id.iv_search).performClick()
        assertTrue(AppHost.runUntil { currentFragment() is SearchFragment })
    }

    /**
     * Set by openFirstNews, so tests can tell a newly opened article from the one first shown.
     */
    private var shownArticle: Article? = null

    private fun openFirstNews() {
        // The feed's first article card must be shown before it can be clicked.
        assertTrue(AppHost.runUntil { AppHost.top.findViewById<View>(R.id.cl_firstArticle)?.isShown == true })
        AppHost.top.findViewById<View>(R.id.cl_firstArticle).performClick()
        // More than one row means the blocks arrived, not just the header.
        assertTrue(AppHost.runUntil { currentFragment() is ArticleFragment && (rows().adapter?.itemCount ?: 0) > 1 })
        shownArticle = fragment().presenter.article
    }

    private fun pressBack() {
        AppHost.top.onBackPressed()
        AppHost.idle()
    }

    /**
     * The stand-in goes down and the device loses its network, as the connectivity check sees it.
     */
    private fun goOffline() {
        // Stops the server first, so no request can still succeed once the network is reported
        // lost.
        StandInServer.stop()
        val manager = AppHost.top.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        // Clears the active network info and tells every registered callback that the network is
        // lost. It then waits until the presenter's networkStatus reports offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        assertTrue(AppHost.runUntil { !fragment().presenter.networkStatus.isOnline().blockingGet() })
    }

    private fun currentFragment() = (AppHost.top as MainActivity).supportFragmentManager.findFragmentById(R.id.content)

    private fun fragment() = currentFragment() as ArticleFragment

    private fun rows() = AppHost.top.findViewById<RecyclerView>(R.id.rv_blocks)

    /**
     * Scrolls first because the RecyclerView binds only rows near the viewport.
     * findViewHolderForAdapterPosition returns null for an unbound row, and the !! would then
     * throw.
     */
    private fun holder(position: Int): RecyclerView.ViewHolder {
        rows().scrollToPosition(position)
        AppHost.idle()
        return rows().findViewHolderForAdapterPosition(position)!!
    }

    private fun row(position: Int): View = holder(position).itemView

    private fun texts(position: Int) = AppHost.visibleTexts(row(position))

    /**
     * Returns the text covered by each ClickableSpan, in getSpans order.
     */
    private fun linkTexts(position: Int): List<String> {
        val text = row(position).findViewById<TextView>(R.id.tv_text).text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java)
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
    }

    /**
     * Calls the span's onClick with its TextView, as a tap on the link would. single fails unless
     * exactly one span covers exactly linkText.
     */
    private fun clickLink(position: Int, linkText: String) {
        val view = row(position).findViewById<TextView>(R.id.tv_text)
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == linkText }
            .onClick(view)
    }

    /**
     * Searches the latest dialog's views depth-first and returns the first ViewPager2 it finds.
     */
    private fun viewerPager(): ViewPager2 {
        fun find(view: View): ViewPager2? = view as? ViewPager2
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    /**
     * The calls the presenter's view state hands to a view attached now, e.g. "selectGalleryImage[3]".
     */
    private fun replayedCalls(presenter: ArticlePresenter): List<String> {
        val calls = mutableListOf<String>()
        // Calls with no arguments record just the name, as in closeGalleryView. Other calls add
        // the argument list, as in selectGalleryImage[3].
        val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ArticleView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "recorder"
                else -> null.also { calls += method.name + (args?.toList() ?: "") }
            }
        } as ArticleView
        // Attaching a new view makes the view state replay its commands to it. Detaching right
        // after keeps later calls out of the list.
        presenter.attachView(recorder)
        presenter.detachView(recorder)
        return calls
    }
}
