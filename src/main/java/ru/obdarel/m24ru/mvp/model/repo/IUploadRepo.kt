package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.api.upload.UploadStatus
import ru.obdarel.m24ru.mvp.model.entity.UserData

interface IUploadRepo {
    /**
     * The data saved by the last send; NotFoundException when none is saved.
     */
    val userData: Single<UserData>

    fun saveUserData(userData: UserData): Completable

    /**
     * Progress while the file goes up, then Completed with the server's id of the file, or Error.
     */
    fun upload(uri: String): Observable<UploadStatus<String>>

    fun sendArticle(name: String, phone: String, email: String, text: String, files: List<String>): Completable
}
