/*
 * Storage contract for caching one feed and individual articles keyed by type and id, with
 * Completable writes and Single reads.
 */
package ru.obdarel.m24ru.mvp.model.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed

interface IArticlesStorage {
    fun putFeed(feed: Feed): Completable
    fun getFeed(): Single<Feed>
    fun putArticle(type: String, id: String, article: Article): Completable
    fun getArticle(type: String, id: String): Single<Article>
}
