/*
 * Drives SendPresenter directly. presenter() injects the app component, then replaces its upload
 * repo and file meta provider, attaches a proxy SendView and idles the main looper. Every call on
 * a proxy view lands in calls as text, and lastMessage maps the latest showMessage text back to
 * one of four string resources by comparing it with the app's localized strings. Each upload the
 * presenter starts is a PublishSubject kept in uploads, so a test chooses when and how it ends by
 * pushing a status and idling. sendArticle succeeds or fails as sendResult says at the moment the
 * presenter calls it.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.InputStream
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.api.upload.UploadStatus
import ru.obdarel.m24ru.mvp.model.entity.UserData
import ru.obdarel.m24ru.mvp.model.error.BadFileException
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.error.UploadFailedException
import ru.obdarel.m24ru.mvp.model.file.FileMeta
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo
import ru.obdarel.m24ru.mvp.view.SendView
import ru.obdarel.m24ru.mvp.view.list.UploadFileItemView
import ru.obdarel.m24ru.ui.App

/**
 * SendPresenter's own decisions, with the app's localization and main scheduler and recording
 * stand-ins for the view and the upload repo; uploads end when the test says.
 */
@RunWith(RobolectricTestRunner::class)
class SendPresenterTest {
    /**
     * Each entry is a method name followed by its arguments in parentheses, e.g.
     * showMessage(text). The presenter's view and the item views passed to its subjects both write
     * here.
     */
    private val calls = mutableListOf<String>()
    // Moxy holds attached views weakly; the test holds them as a fragment holds itself
    private val views = mutableListOf<SendView>()
    /**
     * Holds one subject per upload call, in call order. A retry adds a new one, so uploads.size
     * counts attempts.
     */
    private val uploads = mutableListOf<PublishSubject<UploadStatus<String>>>()
    private val sent = mutableListOf<String>()
    /**
     * Read when sendArticle is called, so a test sets it before sendClick. doOnComplete records
     * only a send that completes.
     */
    private var sendResult = Completable.complete()
    /**
     * Set only when something subscribes to the Completable from saveUserData.
     */
    private var saved: UserData? = null

    private val repo = object : IUploadRepo {
        // Always fails, as if nothing had been stored yet.
        override val userData: Single<UserData> = Single.error(NotFoundException())
        override fun saveUserData(userData: UserData) = Completable.fromAction { saved = userData }
        // The subject never emits on its own, so the upload stays in progress until a test calls
        // onNext on it.
        override fun upload(uri: String) = PublishSubject.create<UploadStatus<String>>().also { uploads += it }
        override fun sendArticle(name: String, phone: String, email: String, text: String, files: List<String>) =
            sendResult.doOnComplete { sent += "$name|$phone|$email|$text|$files" }
    }

    /**
     * Runs in order on one presenter. A missing name or text is checked first, then an unfinished
     * upload blocks sending, then a network failure is reported, and the successful send comes
     * last.
     */
    @Test
    fun sendNeedsNameAndTextWaitsForUploadsAndTellsWhenOffline() {
        val presenter = presenter()

        presenter.sendClick("", "", "", "Каток")
        assertEquals(R.string.send_field_missing, lastMessage())
        presenter.sendClick("Анна", "", "", "")
        assertEquals(R.string.send_field_missing, lastMessage())

        presenter.filePicked("content://files/1")
        presenter.sendClick("Анна", "", "", "Каток")
        assertEquals(R.string.send_upload_in_progress, lastMessage())
        // Finishing the upload with id 7 lets the later sends pass the in-progress check and puts
        // [7] into the files sent.
        uploads.single().onNext(UploadStatus.Completed("7"))
        AppHost.idle()

        sendResult = Completable.error(NoNetworkException())
        presenter.sendClick("Анна", "", "", "Каток")
        assertEquals(R.string.send_no_network, lastMessage())

        // phone and email may stay empty
        sendResult = Completable.complete()
        presenter.sendClick("Анна", "", "", "Каток")
        assertEquals(R.string.send_success, lastMessage())
        // Holds one entry because the NoNetworkException send failed before doOnComplete could
        // record it.
        assertEquals(listOf("Анна|||Каток|[7]"), sent)
        assertEquals(UserData("Анна", "", ""), saved)
        // A successful send also clears the picked files.
        assertTrue(presenter.uploadFilesPresenter.files.isEmpty())
    }

    @Test
    fun failedUploadIsRetriedDeleteStopsTheUploadAndAnUnreadableFileIsDropped() {
        val presenter = presenter()
        val files = presenter.uploadFilesPresenter.files

        presenter.filePicked("content://files/1")
        // An UploadFailedException keeps the row and marks it as failed.
        uploads.last().onNext(UploadStatus.Error(UploadFailedException("refused")))
        AppHost.idle()
        assertTrue(files.single().isError)

        // The proxy item view returns 0 from every Int method, so the retry targets the only file
        // and starts a second upload subject.
        presenter.uploadFilesPresenter.retryClickSubject.onNext(recorder(UploadFileItemView::class.java))
        assertEquals(2, uploads.size)
        assertFalse(files.single().isError)

        presenter.uploadFilesPresenter.deleteClickSubject.onNext(recorder(UploadFileItemView::class.java))
        assertTrue(files.isEmpty())
        // Deleting disposes the subscription to the running upload, so its subject has no
        // observers left.
        assertFalse(uploads.last().hasObservers())

        presenter.filePicked("content://files/2")
        // A BadFileException drops the row instead of marking it.
        uploads.last().onNext(UploadStatus.Error(BadFileException("unreadable")))
        AppHost.idle()
        assertTrue(files.isEmpty())
    }

    /**
     * Idles first so queued showMessage calls reach the view. It throws NoSuchElementException if
     * no showMessage was recorded or if its text matches none of the four resources.
     */
    private fun lastMessage(): Int {
        AppHost.idle()
        val app = RuntimeEnvironment.getApplication()
        val text = calls.last { it.startsWith("showMessage(") }.removeSurrounding("showMessage(", ")")
        return listOf(R.string.send_field_missing, R.string.send_upload_in_progress, R.string.send_no_network, R.string.send_success)
            .first { app.getString(it) == text }
    }

    /**
     * Injection runs first, so the two fields set after it replace whatever it put there. The view
     * is attached last, and the looper is idled so work queued on attach runs.
     */
    private fun presenter() = SendPresenter().apply {
        App.component.inject(this)
        uploadRepo = repo
        fileMetaProvider = object : IFileMetaProvider {
            // as for a content uri: no path
            override fun getMeta(uri: String) = FileMeta(uri, uri.substringAfterLast('/'))
            override fun openStream(uri: String): InputStream? = null
        }
        // The same list that keeps the view reachable.
        attachView(recorder(SendView::class.java).also { views += it })
        AppHost.idle()
    }

    /**
     * Records each call as "name(args)"; a row it stands for is at position 0.
     */
    private fun <T> recorder(type: Class<T>): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> {
                    calls += method.name + args.orEmpty().joinToString(",", "(", ")")
                    // Returning null for a primitive int would throw when unboxed, so int methods
                    // get 0 and every other method gets null.
                    if (method.returnType == Integer.TYPE) 0 else null
                }
            }
        })
}
