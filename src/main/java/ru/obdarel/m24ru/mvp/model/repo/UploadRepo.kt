/*
 * Stored user details are read from and written to IUploadStorage, and upload and sendArticle both
 * check connectivity first and run on the IO scheduler. upload copies a picked file to a temporary
 * file, wraps it in a counting body that reports progress into a subject, and merges that progress
 * with the network call's result until a final status arrives.
 */
package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.api.upload.CountingRequestBody
import ru.obdarel.m24ru.mvp.model.api.upload.UploadStatus
import ru.obdarel.m24ru.mvp.model.entity.UserData
import ru.obdarel.m24ru.mvp.model.error.BadFileException
import ru.obdarel.m24ru.mvp.model.error.UploadFailedException
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage

/**
 * The upload and send addresses are relative, so they sit beside the news API base URL.
 */
class UploadRepo(
    val api: NewsDataSource,
    val storage: IUploadStorage,
    val fileTmpCopy: IFileTmpCopy,
    val fileMetaProvider: IFileMetaProvider,
    val networkStatus: INetworkStatus
) : IUploadRepo {

    override val userData: Single<UserData>
        get() = storage.getUserData()

    override fun saveUserData(userData: UserData): Completable = storage.putUserData(userData)

    /**
     * A file that can't be read ends in Error(BadFileException); a failed transfer, offline
     * included, in Error(UploadFailedException), so the file can be retried.
     */
    override fun upload(uri: String): Observable<UploadStatus<String>> =
        Observable.defer {
            // Both are read inside defer, so each subscription reopens the uri and a retry starts
            // from a fresh stream.
            val meta = fileMetaProvider.getMeta(uri)
            val stream = fileMetaProvider.openStream(uri)
            if (meta == null || stream == null) {
                return@defer Observable.just<UploadStatus<String>>(UploadStatus.Error(BadFileException("Can't read $uri")))
            }
            val name = meta.displayName ?: uri.substringAfterLast('/')
            // use closes the source stream once the copy is made, even if tmpCopy throws; such a
            // throw ends in Error(UploadFailedException) through onErrorReturn.
            val file = stream.use { fileTmpCopy.tmpCopy(it, name) }
            val progress = PublishSubject.create<UploadStatus<String>>()
            // Progress is sent only when the total is known: 512 of 2048 bytes gives
            // Progress(0.25), while a total of 0 or less emits nothing.
            val body = CountingRequestBody(file.asRequestBody(meta.mimeType?.toMediaTypeOrNull())) { transferred, total ->
                if (total > 0) progress.onNext(UploadStatus.Progress(transferred.toFloat() / total))
            }
            // doFinally deletes the temporary file on success, on error (offline included) and on
            // dispose.
            val upload = networkStatus.onlineOrError()
                .flatMap {
                    api.uploadFile(
                        UPLOAD_URL,
                        MultipartBody.Part.createFormData("file", name, body),
                        timestamp().toRequestBody()
                    )
                }
                .map<UploadStatus<String>> { UploadStatus.Completed(it.id) }
                .doFinally { file.delete() }
                .toObservable()
            // takeUntil ends the stream at the first item that is not Progress, so Completed
            // closes it although the progress subject never completes; an error from upload passes
            // through merge to onErrorReturn.
            Observable.merge(progress, upload).takeUntil { it !is UploadStatus.Progress }
        }
            .onErrorReturn { UploadStatus.Error(UploadFailedException(it.message)) }
            .subscribeOn(Schedulers.io())

    override fun sendArticle(name: String, phone: String, email: String, text: String, files: List<String>): Completable =
        networkStatus.onlineOrError()
            .flatMapCompletable {
                api.sendArticle(SEND_URL, timestamp(), name, phone, email, text, DEVICE, files)
            }
            .subscribeOn(Schedulers.io())

    /**
     * Unix time in whole seconds: 1700000000123 ms gives "1700000000". upload and sendArticle each
     * take a fresh value per request.
     */
    private fun timestamp() = (System.currentTimeMillis() / 1000).toString()

    companion object {
        private const val UPLOAD_URL = "upload"
        private const val SEND_URL = "send"
        private const val DEVICE = "android"
    }
}
