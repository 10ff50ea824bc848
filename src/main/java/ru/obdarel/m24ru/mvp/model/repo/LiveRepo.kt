/*
 * Each call checks connectivity with onlineOrError, then asks the news API and unwraps the one
 * field it needs, the URL or the entries, all subscribed on the IO scheduler.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus

/**
 * Both calls fail with NoNetworkException when offline; nothing is stored.
 */
class LiveRepo(
    val api: NewsDataSource,
    val networkCache: INetworkCache,
    val networkStatus: INetworkStatus
) : ILiveRepo {

    override fun getLiveUrl(): Single<String> =
        networkStatus.onlineOrError()
            .flatMap { api.getLiveUrl() }
            .map { it.url }
            .subscribeOn(Schedulers.io())

    override fun getTvProgram(forceUpdate: Boolean): Single<List<TvProgramEntry>> =
        networkStatus.onlineOrError()
            .flatMap {
                // The flush runs inside flatMap, so it happens on the IO thread, at subscription
                // and only after the online check passes; with forceUpdate false a cached
                // programme may come back.
                if (forceUpdate) networkCache.flush()
                api.getLiveProgram()
            }
            .map { it.entries }
            .subscribeOn(Schedulers.io())
}
