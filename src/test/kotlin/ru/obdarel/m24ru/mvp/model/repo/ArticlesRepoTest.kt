/*
 * Tests ArticlesRepo.getFeed with hand-made collaborators. A dynamic proxy for NewsDataSource
 * answers only getFeed and counts the calls; storage is in memory; online is a switchable flag;
 * the cache counts its flushes; and the block transform returns its input. load reports whether a
 * Loading came first and gives the final Success value. apiFeedCalls, flushes and savedFeed are
 * the effects the assertions check.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage
import java.lang.reflect.Proxy

/**
 * The branches of ArticlesRepo.getFeed: a fresh feed from memory, a stale one from the server
 * (online) or from storage (offline), and a forced update that flushes the network cache.
 */
class ArticlesRepoTest {
    /**
     * Only id and title are set; the other five fields are null.
     */
    private fun article(id: String) = Article(id, "Title $id", null, null, null, null, null)

    private val served = Feed(listOf(article("a1")), listOf(article("n1"), article("n2")), article("t1"))
    private val stored = Feed(listOf(article("a0")), listOf(article("n0")), null)
    private var apiFeedCalls = 0
    private var online = true
    private var flushes = 0
    private var savedFeed: Feed? = null

    /**
     * Any method other than getFeed fails the test, so these paths must not call anything else on
     * the API.
     */
    private val api = Proxy.newProxyInstance(NewsDataSource::class.java.classLoader, arrayOf(NewsDataSource::class.java)) { _, method, _ ->
        check(method.name == "getFeed") { "unexpected ${method.name}" }
        // fromCallable defers the increment until subscription, so apiFeedCalls counts real
        // fetches rather than Singles merely built.
        Single.fromCallable { apiFeedCalls++; served }
    } as NewsDataSource

    private val storage = object : IArticlesStorage {
        override fun putFeed(feed: Feed) = Completable.fromAction { savedFeed = feed }
        // Falls back to an empty feed when nothing has been saved.
        override fun getFeed() = Single.fromCallable { savedFeed ?: Feed(listOf(), listOf(), null) }
        override fun putArticle(type: String, id: String, article: Article): Completable = TODO()
        override fun getArticle(type: String, id: String): Single<Article> = TODO()
    }

    private val networkStatus = object : INetworkStatus {
        override fun isOnline() = Single.fromCallable { online }
        override fun onlineOrError(): Single<Unit> = TODO()
        override fun status(): Observable<Boolean> = TODO()
    }

    private val repo = ArticlesRepo(
        api, storage, networkStatus,
        object : INetworkCache {
            override fun flush() {
                flushes++
            }
        },
        object : IBlockTransform {
            override fun transform(blocks: List<Block<*>>) = blocks
        }
    )

    /**
     * Expects at least one result, with a Success last. In these tests, Loading comes first only
     * when the feed is fetched from the server.
     */
    private fun load(forceUpdate: Boolean = false): Pair<Boolean, Feed> {
        val results = repo.getFeed(forceUpdate).toList().blockingGet()
        return (results.first() is Result.Loading) to (results.last() as Result.Success).value
    }

    @Test
    fun staleOnlineLoadsFromTheServerAndStoresItThenFreshComesFromMemory() {
        // First call: nothing in memory and online, so the feed is fetched with a Loading first
        // and also saved to storage.
        assertEquals(true to served, load())
        assertSame(served, savedFeed)

        assertEquals(false to served, load())
        assertEquals(1, apiFeedCalls)
        assertEquals(0, flushes)

        // Moves the last update 301 s into the past. The next call fetches again, so the repo
        // treats that age as stale.
        repo.lastFeedUpdate = System.currentTimeMillis() - 301_000
        load()
        assertEquals(2, apiFeedCalls)
    }

    @Test
    fun staleOfflineComesFromStorage() {
        savedFeed = stored
        online = false

        // Offline with a stale feed: no Loading and no API call, and the saved feed is returned.
        assertEquals(false to stored, load())
        assertEquals(0, apiFeedCalls)
    }

    @Test
    fun forcedUpdateFlushesTheCacheAndReloadsAFreshFeed() {
        load()

        // A forced update fetches even though the feed from the first load is still fresh, and it
        // flushes the cache exactly once.
        assertEquals(true to served, load(forceUpdate = true))
        assertEquals(2, apiFeedCalls)
        assertEquals(1, flushes)
    }
}
