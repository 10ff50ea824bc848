/*
 * Keeps the login token in memory, copies it into the token store and persists it through storage.
 * Each server call starts from networkStatus.onlineOrError(), builds a multipart form body only
 * after that emits, and maps the response flags to completion or a typed error on the io
 * scheduler. init should run before isLoggedIn is trusted, since only it restores a saved token.
 * Launch count, subscription and start screen are delegated to storage, with defaults on read
 * errors.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.MultipartBody

import timber.log.Timber

import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource
import ru.obdarel.m24ru.mvp.model.entity.UserInfo
import ru.obdarel.m24ru.mvp.model.error.LoginFailedException
import ru.obdarel.m24ru.mvp.model.error.PasswordRestoreFailedException
import ru.obdarel.m24ru.mvp.model.error.RegistrationFailedException
import ru.obdarel.m24ru.mvp.model.error.SetSubscribedFailedException
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage

class AuthRepo(
    val api: PromoDataSource,
    val networkStatus: INetworkStatus,
    val storage: IAuthStorage,
    val tokenStore: ITokenStore
) : IAuthRepo {
    /**
     * Null means logged out. It is set by init, login and setAuthToken and cleared by logout, and
     * each of these sets tokenStore.token to the same value.
     */
    override var token: String? = null
        private set

    /**
     * Lives only in memory; this class never writes it to storage.
     */
    override var tutorialShowed: Boolean = false

    override fun isLoggedIn(): Boolean = token != null

    /**
     * Any error from storage, such as no saved token, is logged and swallowed, so init always
     * completes and token stays null in that case.
     */
    override fun init(): Completable =
        storage
            .getToken()
            .flatMapCompletable {
                token = it
                tokenStore.token = it
                Completable.complete()
            }
            .onErrorResumeNext { Timber.e("No token stored");Completable.complete() }

    override fun register(
        name: String,
        lastName: String,
        email: String,
        birthday: String
    ): Completable =
        networkStatus.onlineOrError()
            .flatMap {
                // isMobile is always sent as "1" alongside the user fields.
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email)
                    .addFormDataPart("first_name", name)
                    .addFormDataPart("last_name", lastName)
                    .addFormDataPart("birthday", birthday)
                    .addFormDataPart("isMobile", "1")
                    .build()
                api.register(body)
            }
            .flatMapCompletable {
                // Comparing with true makes a null success flag count as failure.
                if (it.success == true) {
                    Completable.complete()
                } else {
                    // Server messages are joined with commas, so ["a","b"] gives "a,b"; null
                    // messages give a null exception message.
                    Completable.error(RegistrationFailedException(it.messages?.joinToString(",")))
                }
            }
            .subscribeOn(Schedulers.io())


    override fun editProfile(
        name: String,
        lastName: String,
        birthday: String
    ): Completable =
        networkStatus.onlineOrError()
            .flatMap {
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("first_name", name)
                    .addFormDataPart("last_name", lastName)
                    .addFormDataPart("birthday", birthday)
                    .build()
                api.editProfile(body)
            }
            .flatMapCompletable {
                if (it.success == true) {
                    Completable.complete()
                } else {
                    // A failed profile edit raises the same exception type as a failed
                    // registration.
                    Completable.error(RegistrationFailedException(it.messages?.joinToString(",")))
                }
            }
            .subscribeOn(Schedulers.io())


    override fun login(email: String, password: String): Completable =
        networkStatus
            .onlineOrError()
            .flatMap {
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email)
                    .addFormDataPart("password", password)
                    .build()
                api.login(body)
            }
            .flatMapCompletable {
                // This local shadows the property, so the property is assigned through this.token.
                val token = it.token
                // Memory and tokenStore are updated before the token is persisted, and login
                // finishes when putToken finishes. A null or blank token raises
                // LoginFailedException and leaves the old token untouched.
                if (!token.isNullOrBlank()) {
                    this.token = token
                    tokenStore.token = token
                    storage.putToken(token)
                } else {
                    Completable.error(LoginFailedException())
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * If gpay is null, !! throws inside map, and the Single fails with that exception.
     */
    override fun getGpay(): Single<String> =
        networkStatus.onlineOrError()
            .flatMap { api.getGpay().map { it.gpay!! } }
            .subscribeOn(Schedulers.io())

    override fun getUserInfo(): Single<UserInfo> =
        networkStatus.onlineOrError()
            .flatMap {
                api.getUserInfo()
            }
            .subscribeOn(Schedulers.io())

    /**
     * The in-memory token is cleared at call time, even if the returned Completable is never
     * subscribed. Only the storage removal waits for subscription, and it has no io scheduler
     * here.
     */
    override fun logout(): Completable {
        token = null
        tokenStore.token = null
        return storage.removeToken()
    }

    /**
     * Works like logout: memory changes at once, and persistence happens only on subscription.
     */
    override fun setAuthToken(token: String): Completable {
        this.token = token
        tokenStore.token = token
        return storage.putToken(token)
    }

    override fun restorePassword(email: String): Completable =
        networkStatus.onlineOrError()
            .flatMap {
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email)
                    .build()
                api.restorePassword(body)
            }
            .flatMapCompletable {
                // This response uses isSuccessful rather than success; null again counts as
                // failure.
                if (it.isSuccessful == true) {
                    Completable.complete()
                } else {
                    Completable.error(PasswordRestoreFailedException())
                }
            }
            .subscribeOn(Schedulers.io())

    override fun setSubscribed(isSubscribed: Boolean): Completable =
        networkStatus.onlineOrError()
            .flatMap {
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("is_subscribe", if (isSubscribed) "1" else "0")
                    .build()
                api.setSubscribed(body)
            }
            .flatMapCompletable {
                if (it.isSuccessful == true) {
                    // The local flag is saved only after the server confirms the change.
                    storage.setSubscribed(isSubscribed)
                } else {
                    Completable.error(SetSubscribedFailedException())
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * True only when the stored count equals 1, so registerLaunch must already have run for this
     * launch: a count of 1 gives true, and 0 or 2 give false.
     */
    override fun isFirstLaunch(): Single<Boolean> =
        storage.getLaunchCount().map { it == 1 }

    override fun registerLaunch(): Completable =
        storage.registerLaunch()

    /**
     * A read error, such as a value never stored, yields false.
     */
    override fun getSubscribed(): Single<Boolean> = storage.getSubscribed().onErrorReturnItem(false)

    /**
     * Stores the constant's name, which getStartScreen parses back with valueOf.
     */
    override fun setStartScreen(startScreen: IAuthRepo.StartScreen): Completable =
        storage.setStartScreen(startScreen.toString())

    /**
     * A missing or unrecognised name makes valueOf or storage fail, and onErrorReturnItem turns
     * that into NEWS.
     */
    override fun getStartScreen(): Single<IAuthRepo.StartScreen> =
        storage
            .getStartScreen()
            .map { IAuthRepo.StartScreen.valueOf(it) }
            .onErrorReturnItem(IAuthRepo.StartScreen.NEWS)
}
