/*
 * Checks how UploadRepo reports failures while uploading a file and sending an article. The news
 * API client points at StandInServer, and the network status is a flag the test flips. upload
 * emits a stream of UploadStatus, and assertLastError checks that its last item is an Error of the
 * expected type. The After hook starts the server again because the test stops it.
 */
package ru.obdarel.m24ru.mvp.model.repo

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.di.module.ApiModule
import ru.obdarel.m24ru.di.module.MoshiModule
import ru.obdarel.m24ru.di.module.StorageModule
import ru.obdarel.m24ru.mvp.model.api.upload.UploadStatus
import ru.obdarel.m24ru.mvp.model.error.BadFileException
import ru.obdarel.m24ru.mvp.model.error.UploadFailedException
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.ui.file.AndroidFileMetaProvider
import ru.obdarel.m24ru.ui.file.AndroidFileTmpCopy

/**
 * UploadRepo over the app's news API against the stand-in server, with the network status set by
 * the test.
 */
@RunWith(RobolectricTestRunner::class)
class UploadRepoTest {
    private var online = true

    private val status = object : INetworkStatus {
        override fun isOnline() = Single.just(online)
        override fun onlineOrError(): Single<Unit> = if (online) Single.just(Unit) else Single.error(NoNetworkException())
        override fun status(): Observable<Boolean> = Observable.just(online)
    }

    @After
    fun restartServer() = StandInServer.start()

    @Test
    fun failedTransfersMapToUploadFailedAndAnUnreadableFileToBadFile() {
        // Started before the API is built, since start() is what sets the base-URL system
        // properties.
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val repo = UploadRepo(
            ApiModule().newsApi(ApiModule().newsBaseUrl(), OkHttpClient(), MoshiModule().moshi()),
            StorageModule().uploadStorage(), AndroidFileTmpCopy(app), AndroidFileMetaProvider(app), status)
        // A real file in the app's files directory, passed to the repo as a file Uri string.
        val file = Uri.fromFile(File(app.filesDir, "story.txt").apply { writeText("Во дворе залили каток.") }).toString()

        // the server down, then the app offline: both can be retried
        StandInServer.stop()
        // Server down: the transfer fails and is reported as UploadFailedException.
        assertLastError<UploadFailedException>(repo.upload(file))
        StandInServer.start()
        online = false
        // Offline with the server up also ends in UploadFailedException, whereas sendArticle fails
        // with NoNetworkException directly.
        assertLastError<UploadFailedException>(repo.upload(file))
        repo.sendArticle("Анна", "", "", "Каток", emptyList()).test().await().assertError(NoNetworkException::class.java)

        // a file no provider has
        online = true
        // No content provider serves this authority, so the file cannot be read and the error is
        // BadFileException.
        assertLastError<BadFileException>(repo.upload("content://ru.obdarel.m24ru.test.none/photo.png"))
    }

    /**
     * Collects the whole stream and checks only its last status; if that is not the expected
     * error, the assertion message shows the status.
     */
    private inline fun <reified T : Throwable> assertLastError(upload: Observable<UploadStatus<String>>) {
        val last = upload.toList().blockingGet().last()
        assertTrue("$last", (last as? UploadStatus.Error)?.throwable is T)
    }
}
