/*
 * Fetches the news feed, single articles and search results from the network API and runs each
 * article's blocks through blockTransform. When isOnline reports offline, it falls back to local
 * storage. getFeed also keeps the last feed in memory along with its fetch time, so calls within
 * the refresh window skip both network and storage. Every public method except getTestArticle asks
 * networkStatus first and then does its work on the IO scheduler.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage

@Suppress("CheckResult")
class ArticlesRepo(
    val api: NewsDataSource,
    val storage: IArticlesStorage,
    val networkStatus: INetworkStatus,
    val networkCache: INetworkCache,
    val blockTransform: IBlockTransform,
) : IArticlesRepo {
    /**
     * Milliseconds of the last successful network fetch; while null the gap equals the whole clock
     * value, so the first call takes the refresh branch.
     */
    var lastFeedUpdate: Long? = null
    /**
     * Latest feed from network or storage, returned as-is while still fresh.
     */
    var feed: Feed? = null

    override fun getFeed(forceUpdate: Boolean): Observable<Result<Feed>> {
        return networkStatus.isOnline().flatMapObservable { isOnline ->
            if (forceUpdate) networkCache.flush()

            val diff = System.currentTimeMillis() - (lastFeedUpdate ?: 0)
            // Whole seconds must exceed 300: a gap of 300999 ms gives 300 and stays cached, while
            // 301000 ms refreshes.
            if (diff / 1000 > UPDATE_FREQUENCY_MINUTES * 60 || forceUpdate) {
                if (isOnline) {
                    api.getFeed()
                        .flatMapObservable { feed ->
                            feed.articles.forEach { article ->
                                article.blocks?.let { blocks ->
                                    article.blocks = blockTransform.transform(blocks)
                                }
                            }

                            feed.news.forEach { article ->
                                article.blocks?.let { blocks ->
                                    article.blocks = blockTransform.transform(blocks)
                                }
                            }

                            feed.top?.let { article ->
                                article.blocks?.let { blocks ->
                                    article.blocks = blockTransform.transform(blocks)
                                }
                            }

                            // The transformed feed is stored first, and memory and timestamp
                            // change only after putFeed completes, so a storage failure errors the
                            // stream and keeps the old feed and time.
                            storage.putFeed(feed).andThen(Single.just(feed))
                                .map { fd ->
                                    this.feed = fd
                                    lastFeedUpdate = System.currentTimeMillis()
                                    // The cast widens Success to Result<Feed> so that
                                    // startWithItem can put Loading ahead of it.
                                    Result.Success(fd) as Result<Feed>
                                }
                                .toObservable()
                        }
                        .startWithItem(Result.Loading())
                } else {
                    // An offline refresh leaves lastFeedUpdate untouched, so the next call tries
                    // the network again; no Loading item is emitted on this path.
                    storage.getFeed()
                        .map { fd ->
                            this.feed = fd
                            Result.Success(fd) as Result<Feed>
                        }.toObservable()
                }
            } else {
                // Within the window memory wins; storage is read only when this instance has
                // loaded nothing yet.
                if (feed != null) {
                    Observable.just(Result.Success(feed!!))
                } else {
                    storage.getFeed()
                        .map { fd ->
                            this.feed = fd
                            Result.Success(fd) as Result<Feed>
                        }.toObservable()
                }
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun search(query: String): Single<List<Article>> {
        return networkStatus.isOnline()
            .flatMap {
                // Offline search yields an empty list, not an error, so callers cannot tell it
                // apart from a search with no matches.
                if (it) {
                    api.search(query).map {
                        it.articles.forEach { article ->
                            article.blocks?.let { blocks ->
                                article.blocks = blockTransform.transform(blocks)
                            }
                        }
                        it.articles
                    }
                } else {
                    Single.just(listOf())
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getArticle(type: String, id: String): Single<Article> {
        return networkStatus.isOnline()
            .flatMap {
                if (it) {
                    api.getArticle(type, id)
                        // The server's 404 is the same missing article as one missing from storage.
                        .onErrorResumeNext { e ->
                            Single.error(if (e is HttpException && e.code() == 404) NotFoundException() else e)
                        }
                        .flatMap { article ->
                            article.blocks?.let { blocks ->
                                article.blocks = blockTransform.transform(blocks)
                            }
                            // Each fetched article is saved before it is emitted; if putArticle
                            // fails, the Single fails even though the fetch succeeded.
                            storage.putArticle(type, id, article).andThen(Single.just(article))
                        }
                } else {
                    // Offline, the article comes only from storage, with whatever error storage
                    // reports for a miss.
                    storage.getArticle(type, id)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getTestArticle(): Single<Article> {
        // Unlike the other methods, this has no online check, no storage write and no subscribeOn,
        // so it runs on whatever scheduler the API Single or the caller uses.
        return api.getTestArticle()
            .map { article ->
                article.blocks?.let { blocks ->
                    article.blocks = blockTransform.transform(blocks)
                }
                article
            }
    }

    companion object {
        /**
         * Freshness window for getFeed, compared in whole seconds as 5 * 60 = 300.
         */
        private const val UPDATE_FREQUENCY_MINUTES = 5
    }
}
