/*
 * Declares streams of offers and favorite offers, each list wrapped in Result; forceUpdate
 * defaults to false.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable

import ru.obdarel.m24ru.mvp.model.entity.Offer

interface IOffersRepo {
    fun getOffers(forceUpdate: Boolean = false): Observable<Result<List<Offer>>>
    fun getFavorite(forceUpdate: Boolean = false): Observable<Result<List<Offer>>>
}
