/*
 * Tests OffersRepo against the StandInServer promo API, on an OkHttp client with a real disk cache
 * and the app's cache interceptor, plus Paper-backed offers storage. Results are read as a list of
 * Result kinds and the final Success value. Stopping and restarting the server shows which calls
 * reach the network and which are served from memory or storage. The After hook starts the server
 * again in case a test left it down.
 */
package ru.obdarel.m24ru.mvp.model.repo

import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.di.module.ApiModule
import ru.obdarel.m24ru.di.module.MoshiModule
import ru.obdarel.m24ru.di.module.OkHttpModule
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.network.OkHttpCache
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperOffersStorage

/**
 * OffersRepo against the stand-in promo server, on a client with the app's cache rules and a
 * Paper book.
 */
@RunWith(RobolectricTestRunner::class)
class OffersRepoTest {
    private val network = FixedNetworkStatus()
    private val storage = PaperOffersStorage(RxPaperBook.with("offersTest"))
    /**
     * createTempFile followed by delete leaves a fresh unique path for the cache directory. The
     * size limit is 1024 × 1024 bytes, i.e. 1 MiB.
     */
    private val cache = Cache(File.createTempFile("http", "").apply { delete() }, 1024 * 1024)

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun serverUp() = StandInServer.start()

    private fun newRepo(): OffersRepo {
        val okHttp = OkHttpModule()
        // Added as a network interceptor, so its rules apply to responses as they come from the
        // server.
        val client = OkHttpClient.Builder().cache(cache).addNetworkInterceptor(okHttp.cacheInterceptor()).build()
        val api = ApiModule().run {
            promoApi(promoBaseUrl(), okHttp.okHttpClientPromo(client, okHttp.tokenInterceptor()), MoshiModule().moshi())
        }
        // OkHttpCache gets the same Cache object the client writes to.
        return OffersRepo(api, storage, network, OkHttpCache(cache))
    }

    /**
     * Simple class names, e.g. "Loading" and "Success".
     */
    private fun List<Result<List<Offer>>>.kinds() = map { it.javaClass.simpleName }

    private fun List<Result<List<Offer>>>.offers() = (last() as Result.Success).value

    @Test
    fun offersAreLoadedOnceThenKeptUntilForced() {
        val repo = newRepo()

        val first = repo.getOffers().toList().blockingGet()
        assertEquals(listOf("Loading", "Success"), first.kinds())
        assertEquals(listOf("1", "2", "3", "4"), first.offers().map { it.id })
        assertEquals("Набережная, 12", first.offers()[0].address)

        StandInServer.stop()
        // With the server down, the second call still succeeds, with no Loading, from the list
        // loaded before.
        val kept = repo.getOffers().toList().blockingGet()
        assertEquals(listOf("Success"), kept.kinds())
        assertEquals(first.offers(), kept.offers())

        // forced: the cache is flushed and the server asked, which is down now
        assertTrue(repo.getOffers(true).materialize().toList().blockingGet().last().isOnError)

        StandInServer.start()
        val forced = repo.getOffers(true).toList().blockingGet()
        assertEquals(listOf("Loading", "Success"), forced.kinds())
        // Forced favorites come back as ids 2 and 3 of the four offers.
        assertEquals(listOf("2", "3"), repo.getFavorite(true).toList().blockingGet().offers().map { it.id })
    }

    @Test
    fun favoritesAreFetchedAfterTheOffersListWasFresh() {
        val repo = newRepo()
        // Loads the list first, so getFavorite runs after a fresh list.
        repo.getOffers().blockingSubscribe()

        val favorites = repo.getFavorite().toList().blockingGet()
        assertEquals(listOf("Loading", "Success"), favorites.kinds())
        assertEquals(listOf("2", "3"), favorites.offers().map { it.id })
    }

    @Test
    fun offlineStartServesWhatWasStored() {
        // The first repo stores the offers. The second, new repo is offline, so even a forced call
        // must read them from the Paper book, with no Loading.
        newRepo().getOffers(true).blockingSubscribe()

        network.online = false
        val offline = newRepo().getOffers(true).toList().blockingGet()

        assertEquals(listOf("Success"), offline.kinds())
        assertEquals(listOf("1", "2", "3", "4"), offline.offers().map { it.id })
    }
}
