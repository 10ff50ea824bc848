/*
 * Declares the login and user-settings contract: a token, server calls that return Rx Completable
 * or Single, and locally stored launch, subscription and start-screen values.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import ru.obdarel.m24ru.mvp.model.entity.UserInfo

interface IAuthRepo {
    /**
     * Read-only through this interface, so callers change it only via login, setAuthToken or
     * logout.
     */
    val token: String?
    var tutorialShowed: Boolean

    fun init(): Completable

    fun register(
        name: String,
        lastName: String,
        email: String,
        birthday: String
    ): Completable

    fun editProfile(
        name: String,
        lastName: String,
        birthday: String
    ): Completable

    fun login(email: String, password: String): Completable

    fun getGpay(): Single<String>

    fun getUserInfo(): Single<UserInfo>

    fun logout(): Completable

    fun setAuthToken(token: String): Completable

    fun isLoggedIn(): Boolean

    fun restorePassword(email: String): Completable

    fun setSubscribed(isSubscribed: Boolean): Completable

    fun isFirstLaunch(): Single<Boolean>

    fun registerLaunch(): Completable

    fun getSubscribed(): Single<Boolean>

    fun setStartScreen(startScreen: StartScreen): Completable

    fun getStartScreen(): Single<StartScreen>

    /**
     * Constants are stored by name, so renaming one makes a stored value fall back to NEWS.
     */
    enum class StartScreen {
        NEWS,
        OFFERS
    }
}
