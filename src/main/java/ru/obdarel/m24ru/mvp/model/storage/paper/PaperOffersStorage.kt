/*
 * Persists two offer lists in an RxPaperBook under separate keys, writing each list whole and
 * reading it back with an empty list as the default.
 */
package ru.obdarel.m24ru.mvp.model.storage.paper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage

class PaperOffersStorage(val book: RxPaperBook) : IOffersStorage {
    companion object {
        private const val OFFERS_KEY = "offers"
        private const val FAVORITE_OFFERS_KEY = "favoriteOffers"
    }

    /**
     * No subscribeOn is applied here, so the thread comes from the caller or the book.
     */
    override fun putOffers(offers: List<Offer>): Completable = book.write(OFFERS_KEY, offers)

    override fun getOffers(): Single<List<Offer>> =
        book.read<List<Offer>>(OFFERS_KEY, emptyList())

    override fun putFavoriteOffers(offers: List<Offer>): Completable =
        book.write(FAVORITE_OFFERS_KEY, offers)

    override fun getFavoriteOffers(): Single<List<Offer>> =
        book.read<List<Offer>>(FAVORITE_OFFERS_KEY, emptyList())
}
