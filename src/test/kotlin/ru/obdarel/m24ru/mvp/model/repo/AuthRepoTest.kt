/*
 * Exercises AuthRepo against the StandInServer promo API. The repo is wired through OkHttpModule,
 * ApiModule and MoshiModule, with a Paper-backed auth storage. newRepo builds a fresh client and
 * token store over the same Paper book, so a second repo plus init models an app restart that has
 * to restore the token. Users are registered through the repo, and their password is read back
 * from the server's mail endpoint. FixedNetworkStatus, declared at the end, lets a test switch the
 * repo offline.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.net.URL
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.di.module.ApiModule
import ru.obdarel.m24ru.di.module.MoshiModule
import ru.obdarel.m24ru.di.module.OkHttpModule
import ru.obdarel.m24ru.mvp.model.error.LoginFailedException
import ru.obdarel.m24ru.mvp.model.error.PasswordRestoreFailedException
import ru.obdarel.m24ru.mvp.model.error.RegistrationFailedException
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperAuthStorage

/**
 * AuthRepo against the stand-in promo server, built as the modules build it, with a Paper book.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRepoTest {
    /**
     * One status object is shared by every repo a test builds, so setting online affects all of
     * them.
     */
    private val network = FixedNetworkStatus()
    /**
     * Every newRepo uses the same book name, so what one repo stores, the next one reads.
     */
    private val storage = PaperAuthStorage(RxPaperBook.with("authTest"))

    @Before
    fun startServer() = StandInServer.start()

    /** A repo as a new start of the app would have: its own client and token store. */
    private fun newRepo(): AuthRepo {
        val okHttp = OkHttpModule()
        val tokenInterceptor = okHttp.tokenInterceptor()
        val api = ApiModule().run {
            promoApi(promoBaseUrl(), okHttp.okHttpClientPromo(OkHttpClient(), tokenInterceptor), MoshiModule().moshi())
        }
        return AuthRepo(api, network, storage, okHttp.tokenStore(tokenInterceptor))
    }

    private fun registeredUser(repo: AuthRepo, name: String): Pair<String, String> {
        // nanoTime makes each address new, so registration does not hit the already-registered
        // error.
        val email = "u${System.nanoTime()}@example.org"
        repo.register(name, "Tester", email, "05.03.1990").blockingAwait()
        val mail = JSONObject(URL("${StandInServer.url}/adm/mail?to=$email").readText()).getJSONArray("mail")
        // Takes the first mail's text after its last ": " as the password.
        return email to mail.getJSONObject(0).getString("text").substringAfterLast(": ").trim()
    }

    @Test
    fun loginTokenIsSentStoredRestoredAndLoggedOut() {
        val repo = newRepo()
        val (email, password) = registeredUser(repo, "Anna")
        // Registering alone does not log the user in.
        assertFalse(repo.isLoggedIn())

        repo.login(email, password).blockingAwait()

        assertTrue(repo.isLoggedIn())
        assertEquals("Anna", repo.getUserInfo().blockingGet().firstName)

        // A new repo with its own client. After init reads the stored token, it holds the same
        // token and can fetch the user.
        val restarted = newRepo()
        restarted.init().blockingAwait()
        assertEquals(repo.token, restarted.token)
        assertEquals("Anna", restarted.getUserInfo().blockingGet().firstName)

        restarted.logout().blockingAwait()
        assertFalse(restarted.isLoggedIn())
        // Logout must clear the stored token as well: a repo restarted after it stays logged out,
        // and the server answers 401.
        val afterLogout = newRepo()
        afterLogout.init().blockingAwait()
        assertFalse(afterLogout.isLoggedIn())
        assertEquals(401, (afterLogout.getUserInfo().blockingGetError() as HttpException).code())
    }

    @Test
    fun failedAnswersBecomeTheRepoErrors() {
        val repo = newRepo()
        val (email, _) = registeredUser(repo, "Boris")

        // Each failed server answer surfaces as the repo's own exception type rather than an HTTP
        // error.
        assertTrue(repo.login(email, "wrong").blockingGetError() is LoginFailedException)
        assertFalse(repo.isLoggedIn())
        val registration = repo.register("Boris", "Tester", email, "05.03.1990").blockingGetError()
        // The server's error text is carried into the exception unchanged.
        assertEquals("Пользователь с таким email уже зарегистрирован", (registration as RegistrationFailedException).errorText)
        assertTrue(repo.restorePassword("nobody@example.org").blockingGetError() is PasswordRestoreFailedException)

        network.online = false
        assertTrue(repo.login(email, "any").blockingGetError() is NoNetworkException)
    }

    /**
     * Turns the Completable into a Single of Unit, so the same helper can extract its error.
     */
    private fun io.reactivex.rxjava3.core.Completable.blockingGetError() = this.toSingleDefault(Unit).blockingGetError()

    /**
     * On success, the AssertionError thrown in map is what comes back, so the caller's type check
     * or cast fails.
     */
    private fun <T : Any> Single<T>.blockingGetError(): Throwable =
        this.map<Throwable> { throw AssertionError("no error, got $it") }.onErrorReturn { it }.blockingGet()
}

/**
 * A network status that answers what the test sets.
 */
class FixedNetworkStatus(var online: Boolean = true) : INetworkStatus {
    override fun isOnline(): Single<Boolean> = Single.fromCallable { online }

    /**
     * defer reads online at subscription, so a change made after the Single is built still takes
     * effect.
     */
    override fun onlineOrError(): Single<Unit> =
        Single.defer { if (online) Single.just(Unit) else Single.error(NoNetworkException()) }

    override fun status(): Observable<Boolean> = Observable.fromCallable { online }
}
