/*
 * Stores the feed and articles in an RxPaperBook, the feed under one fixed key and each article
 * under a key made from a prefix, its type and its id.
 */
package ru.obdarel.m24ru.mvp.model.storage.paper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage

class PaperArticlesStorage(val book: RxPaperBook) : IArticlesStorage {
    override fun putFeed(feed: Feed): Completable {
        return book.write(FEED_KEY, feed)
    }

    override fun getFeed(): Single<Feed> {
        // The read is given an empty Feed, built from two empty lists and a null, as its fallback
        // value.
        return book.read(FEED_KEY, Feed(listOf(), listOf(), null))
    }

    override fun putArticle(type: String, id: String, article: Article): Completable {
        // The key is the prefix followed directly by type and id, so type news and id 12 give
        // articlenews12, and getArticle builds it the same way.
        return book.write("$ARTICLE_KEY$type$id", article)
    }

    override fun getArticle(type: String, id: String): Single<Article> {
        // Only NoSuchElementException is turned into NotFoundException; other errors pass through
        // unchanged.
        return book.read<Article>("$ARTICLE_KEY$type$id")
            .onErrorResumeNext { e ->
                Single.error(if (e is NoSuchElementException) NotFoundException() else e)
            }
    }

    companion object {
        private const val FEED_KEY = "feed"
        private const val ARTICLE_KEY = "article"
    }
}
