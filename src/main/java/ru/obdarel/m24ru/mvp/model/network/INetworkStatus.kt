/*
 * Connectivity queries: a one-shot online check, an online-or-fail check and a stream of status
 * changes.
 */
package ru.obdarel.m24ru.mvp.model.network

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface INetworkStatus {
    fun isOnline(): Single<Boolean>
    fun onlineOrError(): Single<Unit>
    fun status(): Observable<Boolean>
}
