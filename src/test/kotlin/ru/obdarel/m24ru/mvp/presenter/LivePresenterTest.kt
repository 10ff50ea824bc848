/*
 * Tests LivePresenter with recording fakes. A reflection proxy for the view and the video player
 * logs each call as text into calls. FakeCast logs cast commands and exposes subjects the test
 * drives. The repo and network status answer at once. presenter() injects from the app component,
 * overrides the cast player, network status and repo, sets the player, and attaches the view only
 * after that. Assertions read the last setCurrentTitle call and the entries of the programme list
 * presenter, and time-based changes are driven by a TestScheduler installed as the computation
 * scheduler.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo
import ru.obdarel.m24ru.mvp.view.LiveView
import ru.obdarel.m24ru.ui.App

/**
 * LivePresenter's own decisions, with the app's localization and main scheduler and recording
 * stand-ins for the view, the players and the repo.
 */
@RunWith(RobolectricTestRunner::class)
class LivePresenterTest {
    private val url = "http://localhost/live.m3u8"
    private val calls = mutableListOf<String>()
    // Moxy holds attached views weakly; the test holds them as a fragment holds itself
    private val views = mutableListOf<LiveView>()

    @Test
    fun programmeStartsAtTheEntryOnAir() {
        // past entries, the one on air, later and undated ones: the stand-in's shape
        assertProgramme(listOf(entry("A", -90), entry("B", -60), entry("C", -30), entry("D", 30), entry("U", null)),
            "C", listOf("D", "U"))
        // all past: the head timer runs through the earlier ones at once, leaving the last on air
        assertProgramme(listOf(entry("A", -90), entry("B", -60), entry("C", -30)), "C", emptyList())
        // all future: the first one is shown as current
        assertProgramme(listOf(entry("A", 30), entry("B", 60)), "A", listOf("B"))
        // undated entries after a future one count as past (this threw, subList(-1)); the undated
        // head gets no timer (this threw to the app's thread)
        assertProgramme(listOf(entry("A", 30), entry("U1", null), entry("U2", null)), "A", listOf("U1", "U2"))
    }

    @Test
    fun destroyedPresenterNoLongerFollowsTheCastState() {
        val cast = FakeCast()
        // onDestroy must drop the isCasting subscription, leaving the subject with no observers.
        presenter(emptyList(), cast).onDestroy()
        assertFalse(cast.casting.hasObservers())
    }

    @Test
    fun theNextEntryBecomesCurrentWhenItStarts() {
        val clock = TestScheduler()
        // Computation timers now fire only when the test advances clock; reset in finally restores
        // the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            // A has been on air for 10 minutes; B starts in 30, C in 60.
            val presenter = presenter(listOf(entry("A", -10), entry("B", 30), entry("C", 60)))
            assertTrue(AppHost.runUntil { lastTitle() == "A" })
            assertEquals(listOf("B", "C"), titles(presenter))

            // 31 minutes passes B's start at +30 but not C's at +60, so exactly one entry moves
            // up.
            clock.advanceTimeBy(31, TimeUnit.MINUTES)
            assertTrue(AppHost.runUntil { lastTitle() == "B" })
            assertEquals(listOf("C"), titles(presenter))
            // The list presenter removed its first row when B became current.
            assertTrue("programItemRemoved(0)" in calls)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun connectedCastPlayerGetsTheStreamAndCastingPausesTheLocalPlayer() {
        // The session is connected before the presenter starts, so the stream goes to the cast
        // player, not the local one.
        val cast = FakeCast().apply { connected.onNext(true) }
        val presenter = presenter(emptyList(), cast)

        assertTrue(AppHost.runUntil { "cast.prepare($url)" in calls })
        assertFalse(calls.any { it.startsWith("player.prepare") })

        // Casting starting must pause the local player, start cast playback and show the pause
        // state.
        cast.casting.onNext(true)
        assertTrue(calls.containsAll(listOf("player.pause()", "cast.play()", "showPause()")))
        presenter.pauseClick()
        assertTrue("cast.pause()" in calls)

        // the session gone, the stream goes to the local player
        cast.connected.onNext(false)
        // Checked without runUntil, so the switch back to the local player must happen within
        // onNext.
        assertTrue("player.prepare($url)" in calls)
    }

    private fun assertProgramme(program: List<TvProgramEntry>, current: String, later: List<String>) {
        calls.clear()
        // Errors RxJava cannot deliver go to this handler instead of the thread, and any recorded
        // one fails the case.
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val presenter = presenter(program)
            // The result is ignored; if the wait times out, the separate asserts below show which
            // part differs.
            AppHost.runUntil { lastTitle() == current && titles(presenter) == later }
            assertEquals(current, lastTitle())
            assertEquals(later, titles(presenter))
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    private fun entry(title: String, minutesFromNow: Int?) =
        TvProgramEntry(title, minutesFromNow?.let { DateTime.now().plusMinutes(it) })

    /**
     * Finds the most recent setCurrentTitle call and strips the wrapper to leave the title.
     */
    private fun lastTitle() = calls.lastOrNull { it.startsWith("setCurrentTitle(") }?.removeSurrounding("setCurrentTitle(", ")")

    private fun titles(presenter: LivePresenter) = presenter.getProgramListPresenter().entries.map { it.title }

    private fun presenter(program: List<TvProgramEntry>, cast: ICastPlayer = FakeCast()) = LivePresenter().apply {
        App.component.inject(this)
        castPlayer = cast
        networkStatus = object : INetworkStatus {
            override fun isOnline() = Single.just(true)
            override fun onlineOrError() = Single.just(Unit)
            override fun status(): Observable<Boolean> = Observable.just(true)
        }
        liveRepo = object : ILiveRepo {
            override fun getLiveUrl() = Single.just(url)
            override fun getTvProgram(forceUpdate: Boolean) = Single.just(program)
        }
        setVideoPlayer(recorder(IVideoPlayer::class.java, "player."))
        attachView(recorder(LiveView::class.java, "").also { views += it })
    }

    /**
     * Records each call as "prefix + name(args)"; Observables it returns never emit.
     */
    private fun <T> recorder(type: Class<T>, prefix: String): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> prefix
                else -> {
                    // For example, setCurrentTitle called with "C" is logged as
                    // setCurrentTitle(C), and a call with no arguments as name().
                    calls += prefix + method.name + args.orEmpty().joinToString(",", "(", ")")
                    // A proxy returning null for a primitive return type throws, so long and
                    // boolean get defaults; other types get null.
                    when (method.returnType) {
                        Observable::class.java -> Observable.never<Any>()
                        java.lang.Long.TYPE -> 0L
                        java.lang.Boolean.TYPE -> false
                        else -> null
                    }
                }
            }
        })

    private inner class FakeCast : ICastPlayer {
        // BehaviorSubject replays its current value, so a presenter subscribing later still sees
        // whether a session is connected.
        override val connected = BehaviorSubject.createDefault(false)
        val casting = BehaviorSubject.createDefault(false)
        // These never emit, so playback state and progress never drive the presenter in these
        // tests.
        override val playing: Observable<Boolean> = Observable.never()
        override val progress: Observable<Pair<Long, Long>> = Observable.never()

        override fun prepare(videoUrl: String, title: String?, subtitle: String?, imageUrl: String?) {
            calls += "cast.prepare($videoUrl)"
        }

        override fun play() {
            calls += "cast.play()"
        }

        override fun pause() {
            calls += "cast.pause()"
        }

        override fun seek(position: Long) {}

        override fun isCasting(): Observable<Boolean> = casting
    }
}
