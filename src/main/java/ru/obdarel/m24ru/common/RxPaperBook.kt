package ru.obdarel.m24ru.common

import android.content.Context

import io.paperdb.Book
import io.paperdb.Paper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * A Paper book behind Rx types. Nothing is done until the result is subscribed, and on the
 * subscriber's thread.
 */
class RxPaperBook private constructor(private val book: Book) {

    companion object {
        /**
         * Must run once, before the first with().
         */
        fun init(context: Context) = Paper.init(context)

        fun with(bookName: String) = RxPaperBook(Paper.book(bookName))
    }

    fun <T : Any> write(key: String, value: T): Completable =
        Completable.fromAction { book.write(key, value) }

    /**
     * Fails with NoSuchElementException when nothing is stored under the key.
     */
    fun <T : Any> read(key: String): Single<T> =
        Single.fromCallable { book.read<T>(key) ?: throw NoSuchElementException("No value for $key") }

    fun <T : Any> read(key: String, defaultValue: T): Single<T> =
        Single.fromCallable { book.read(key, defaultValue) ?: defaultValue }

    fun delete(key: String): Completable =
        Completable.fromAction { book.delete(key) }
}
