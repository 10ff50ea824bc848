/*
 * Declares a stream of Result-wrapped Feed values; forceUpdate defaults to false.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable

import ru.obdarel.m24ru.mvp.model.entity.Feed

interface IPromoRepo {
    fun getOffers(forceUpdate: Boolean = false): Observable<Result<Feed>>
}
