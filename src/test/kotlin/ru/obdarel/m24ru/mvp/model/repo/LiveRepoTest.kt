/*
 * Checks the order of effects in LiveRepo.getTvProgram by logging every API method name and every
 * cache flush into one calls list. A plain request calls getLiveProgram. A forced one flushes the
 * cache before calling it. Offline, a forced request fails with NoNetworkException without
 * flushing or calling the API.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.api.news.response.TvProgramResponse
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException

@RunWith(RobolectricTestRunner::class)
class LiveRepoTest {
    private val calls = mutableListOf<String>()
    private var online = true

    /**
     * Every API method answers with the same one-entry programme; only the logged name tells which
     * was called.
     */
    private val api = Proxy.newProxyInstance(NewsDataSource::class.java.classLoader, arrayOf(NewsDataSource::class.java)) { _, method, _ ->
        calls += method.name
        Single.just(TvProgramResponse(listOf(TvProgramEntry("A", null))))
    } as NewsDataSource

    private val cache = object : INetworkCache {
        override fun flush() {
            calls += "flush"
        }
    }

    private val status = object : INetworkStatus {
        override fun isOnline() = Single.just(online)
        override fun onlineOrError(): Single<Unit> = if (online) Single.just(Unit) else Single.error(NoNetworkException())
        override fun status(): Observable<Boolean> = Observable.just(online)
    }

    @Test
    fun forcedProgrammeFlushesTheCacheFirstAndOfflineFailsWithoutACall() {
        val repo = LiveRepo(api, cache, status)

        assertEquals(listOf("A"), repo.getTvProgram().blockingGet().map { it.title })
        repo.getTvProgram(forceUpdate = true).blockingGet()
        // The flush sits between the two fetches, so a forced update clears the cache before it
        // asks again.
        assertEquals(listOf("getLiveProgram", "flush", "getLiveProgram"), calls)

        online = false
        repo.getTvProgram(forceUpdate = true).test().await().assertError(NoNetworkException::class.java)
        // Still three calls, so offline produced neither a flush nor an API call.
        assertEquals(3, calls.size)
    }
}
