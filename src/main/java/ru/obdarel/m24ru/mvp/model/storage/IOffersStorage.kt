/*
 * Declares asynchronous storage for two separate offer lists, the full list and the favorites,
 * each written and read as a whole list.
 */
package ru.obdarel.m24ru.mvp.model.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.entity.Offer

interface IOffersStorage {
    fun putOffers(offers: List<Offer>): Completable

    fun getOffers(): Single<List<Offer>>

    fun putFavoriteOffers(offers: List<Offer>): Completable

    fun getFavoriteOffers(): Single<List<Offer>>
}
