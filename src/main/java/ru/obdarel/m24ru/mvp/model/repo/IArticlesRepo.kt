/*
 * Contract for news data: getFeed streams Result states and by default does not force a refresh,
 * while article, test article and search each emit once.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed

interface IArticlesRepo {
    fun getFeed(forceUpdate: Boolean = false): Observable<Result<Feed>>

    fun getTestArticle(): Single<Article>
    fun getArticle(type: String, id: String): Single<Article>
    fun search(query: String): Single<List<Article>>
}
