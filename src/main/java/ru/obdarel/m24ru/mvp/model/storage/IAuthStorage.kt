/*
 * Declares asynchronous persistence for an auth token, a start screen name, a subscription flag
 * and a launch counter; writes return Completable and reads return Single.
 */
package ru.obdarel.m24ru.mvp.model.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IAuthStorage {
    fun putToken(token: String): Completable

    fun getToken(): Single<String>

    fun removeToken(): Completable

    fun setStartScreen(startScreen: String): Completable

    fun getStartScreen(): Single<String>

    fun setSubscribed(isSubscribed: Boolean): Completable

    fun getSubscribed(): Single<Boolean>

    fun getLaunchCount(): Single<Int>

    fun registerLaunch() : Completable
}
