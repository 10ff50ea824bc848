/*
 * Provides the offer list and the favorite offer list from three sources: an in-memory copy, local
 * storage and the promo API. Each request first asks for the online status, then picks its source.
 * A copy younger than the update interval is reused unless a forced update asks otherwise. Network
 * results are written to storage before they reach memory. Each list keeps its own copy and fetch
 * time, and all work is subscribed on the IO scheduler.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage

class OffersRepo(val api: PromoDataSource,
                 val storage: IOffersStorage,
                 val networkStatus: INetworkStatus,
                 val networkCache: INetworkCache): IOffersRepo {

    /**
     * When the offers list was last fetched; the favorites list keeps its own time. Null counts as
     * never fetched.
     */
    var lastUpdate: Long? = null

    var lastFavoriteUpdate: Long? = null

    /**
     * In-memory copy of the offers. Every branch of getOffers that reads storage or the network
     * replaces it, but it is reused only while lastUpdate is fresh.
     */
    var offers: List<Offer>? = null

    var favoriteOffers: List<Offer>? = null

    /**
     * Elapsed time is counted in whole seconds, so 300.9 s rounds down to 300 and still counts as
     * fresh. A lastUpdate of 10 minutes ago gives 600 > 300, so the offers are fetched again. A
     * forced update flushes the network cache and always takes the refresh branch.
     */
    override fun getOffers(forceUpdate: Boolean): Observable<Result<List<Offer>>> {
        return networkStatus.isOnline()
            .flatMapObservable { isOnline ->
                if(forceUpdate) networkCache.flush()
                // Serve cached data while it is younger than the update interval
                if(((System.currentTimeMillis() - (lastUpdate ?: 0L)) / 1000 <= UPDATE_FREQUENCY_MINUTES * 60)
                    && !forceUpdate) {
                    // Prefers the memory copy. Otherwise it fills that copy from storage without
                    // changing lastUpdate. This path emits no Loading item.
                    offers?.let { Observable.just(Result.Success(it)) }
                        ?: storage.getOffers().map { it ->
                                this.offers = it
                                Result.Success(this.offers!!)
                            }.toObservable()
                } else {
                    if (isOnline) {
                        // A null data field becomes an empty list, which is stored and still
                        // restarts the fresh window. Loading is emitted before the request's
                        // result.
                        api.getOffers().flatMapObservable { response ->
                            val data = response.data ?: emptyList()
                            storage.putOffers(data).andThen(Single.just(data))
                                .map<Result<List<Offer>>> {
                                    this.offers = it
                                    // This is the only line that sets lastUpdate, and it runs only
                                    // after storage has accepted the data.
                                    this.lastUpdate = System.currentTimeMillis()
                                    Result.Success(this.offers!!)
                                }.toObservable()
                        }.startWithItem(Result.Loading())
                    } else {
                        // The offline fallback leaves lastUpdate stale, so the next call tries the
                        // network again once the device is online.
                        storage.getOffers().map {
                                this.offers = it
                                Result.Success(this.offers!!)
                            }.toObservable()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same steps as getOffers, but uses favoriteOffers, lastFavoriteUpdate and the
     * favorite storage and API calls. The two lists therefore go stale independently.
     */
    override fun getFavorite(forceUpdate: Boolean): Observable<Result<List<Offer>>> {
        return networkStatus.isOnline()
            .flatMapObservable { isOnline ->
                if (forceUpdate) networkCache.flush()
                // Serve cached data while it is younger than the update interval
                if (((System.currentTimeMillis() - (lastFavoriteUpdate ?: 0L)) / 1000 <= UPDATE_FREQUENCY_MINUTES * 60)
                    && !forceUpdate
                ) {
                    favoriteOffers?.let { Observable.just(Result.Success(it)) }
                        ?: storage.getFavoriteOffers().map { it ->
                            this.favoriteOffers = it
                            Result.Success(this.favoriteOffers!!)
                        }.toObservable()
                } else {
                    if (isOnline) {
                        api.getFavorite().flatMapObservable { response ->
                            val offers = response.data ?: emptyList()
                            storage.putFavoriteOffers(offers)
                                .andThen(Single.just(offers))
                                .map<Result<List<Offer>>> {
                                    this.favoriteOffers = it
                                    this.lastFavoriteUpdate = System.currentTimeMillis()
                                    Result.Success(this.favoriteOffers!!)
                                }.toObservable()
                        }.startWithItem(Result.Loading())
                    } else {
                        storage.getFavoriteOffers()
                            .map {
                                this.favoriteOffers = it
                                Result.Success(it)
                            }
                            .toObservable()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * This value is compared in seconds as 5 * 60 = 300.
         */
        private const val UPDATE_FREQUENCY_MINUTES = 5
    }
}
