/*
 * Stores auth values in an RxPaperBook, one fixed string key per value. Every operation is
 * subscribed on the io scheduler, so a caller may subscribe from the main thread but must pick its
 * own thread to observe results on. The three plain getters turn any read error into
 * NotFoundException, while the launch counter falls back to 1 instead.
 */
package ru.obdarel.m24ru.mvp.model.storage.paper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage

class PaperAuthStorage(val book: RxPaperBook) : IAuthStorage {
    /**
     * Each key names one stored value; renaming a key leaves data saved under the old name
     * unreadable by this class.
     */
    companion object {
        private const val TOKEN_KEY = "token"
        private const val LAUNCHED_KEY = "launched"
        private const val START_SCREEN_KEY = "startScreen"
        private const val SUBSCRIBED_KEY = "isSubscribed"
    }

    override fun putToken(token: String): Completable =
        book.write(TOKEN_KEY, token)
            .subscribeOn(Schedulers.io())

    override fun getToken(): Single<String> =
        book.read<String>(TOKEN_KEY)
            .onErrorResumeNext { Single.error(NotFoundException()) }
            .subscribeOn(Schedulers.io())

    override fun removeToken(): Completable =
        book.delete(TOKEN_KEY)
            .subscribeOn(Schedulers.io())

    override fun setStartScreen(startScreen: String): Completable =
        book.write(START_SCREEN_KEY, startScreen)
            .subscribeOn(Schedulers.io())

    override fun getStartScreen(): Single<String> =
        book.read<String>(START_SCREEN_KEY)
            .onErrorResumeNext { Single.error(NotFoundException()) }
            .subscribeOn(Schedulers.io())

    override fun setSubscribed(isSubscribed: Boolean): Completable =
        book.write(SUBSCRIBED_KEY, isSubscribed)
            .subscribeOn(Schedulers.io())

    override fun getSubscribed(): Single<Boolean> =
        book.read<Boolean>(SUBSCRIBED_KEY)
            .onErrorResumeNext { Single.error(NotFoundException()) }
            .subscribeOn(Schedulers.io())

    /**
     * Any read error yields 1 rather than an error, e.g. a stored 3 gives 3 and a failed read
     * gives 1.
     */
    override fun getLaunchCount(): Single<Int> =
        book.read<Int>(LAUNCHED_KEY)
            // On null return 1
            .onErrorReturnItem(1)
            .subscribeOn(Schedulers.io())

    /**
     * Reads the count with default 0 and writes it plus one, so 0 becomes 1 and 3 becomes 4; the
     * write starts only after the read succeeds.
     */
    override fun registerLaunch(): Completable =
        book.read(LAUNCHED_KEY, 0) // Get current value, on null - 0
            .flatMapCompletable { // Increment and store to DB
                book.write(LAUNCHED_KEY, it.inc())
            }
            .subscribeOn(Schedulers.io())
}
