/*
 * Saves and loads the one UserData record in an RxPaperBook under a fixed key, subscribing both
 * operations on the IO scheduler.
 */
package ru.obdarel.m24ru.mvp.model.storage.paper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.entity.UserData
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage

class PaperUploadStorage(val book: RxPaperBook) : IUploadStorage {

    override fun putUserData(userData: UserData): Completable =
        book.write(USER_DATA_KEY, userData).subscribeOn(Schedulers.io())

    /**
     * Any read error, not only a missing key, is replaced by NotFoundException.
     */
    override fun getUserData(): Single<UserData> =
        book
            .read<UserData>(USER_DATA_KEY)
            .onErrorResumeNext { _ -> Single.error(NotFoundException()) }
            .subscribeOn(Schedulers.io())

    companion object {
        private const val USER_DATA_KEY = "userData"
    }
}
