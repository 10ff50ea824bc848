/*
 * Drives the send-article screen: it fills the form with localized labels and saved user data,
 * uploads each picked file as soon as it is added, and sends the article text with the remote ids
 * of finished uploads. Each upload is its own subscription, and its Disposable is kept in
 * uploadDisposables by uri. The uploading subject is set true when an upload starts and false once
 * that map empties. Its value blocks sending and drives lockWaked or unlockWaked on the view. The
 * inner UploadFilesPresenter owns the file list that upload callbacks, retry and delete clicks
 * change and that row binding reads. The retry and delete subscriptions are made in
 * onFirstViewAttach, so row clicks do nothing before it runs.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.api.upload.UploadStatus
import ru.obdarel.m24ru.mvp.model.entity.UploadFile
import ru.obdarel.m24ru.mvp.model.entity.UserData
import ru.obdarel.m24ru.mvp.model.error.BadFileException
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.error.UploadFailedException
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo
import ru.obdarel.m24ru.mvp.presenter.list.IUploadFilesListPresenter
import ru.obdarel.m24ru.mvp.view.SendView
import ru.obdarel.m24ru.mvp.view.list.UploadFileItemView
import ru.obdarel.m24ru.navigation.Screens

import timber.log.Timber

class SendPresenter : BaseMvpPresenter<SendView>() {

    /**
     * Scheduler named "main"; every repository stream below is moved onto it with observeOn before
     * it touches the view or the file list.
     */
    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    lateinit var uploadRepo: IUploadRepo

    @Inject
    lateinit var fileMetaProvider: IFileMetaProvider

    /**
     * Holds the list state that upload callbacks, click handlers and row binding all share.
     */
    val uploadFilesPresenter = UploadFilesPresenter()

    @Inject
    lateinit var tmpCopy: IFileTmpCopy

    /**
     * One entry per upload in flight, keyed by uri; when it becomes empty, the uploading subject
     * gets false.
     */
    val uploadDisposables = mutableMapOf<String, Disposable>()

    /**
     * Starts false; sendClick reads its current value to refuse sending while any upload runs.
     */
    private val uploading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        localization.UI { strings ->
            viewState.init()
            viewState.setTitle(strings.send_title)
            viewState.setNameHint(strings.send_name_hint)
            viewState.setPhoneHint(strings.send_phone_hint)
            viewState.setEmailHint(strings.send_email_hint)
            viewState.setTextHint(strings.send_text_hint)
            viewState.setSendButtonText(strings.send_button)
            viewState.setAddFileButtonText(strings.send_add_file_button)
            viewState.setNewsLabel(strings.news_title)
            viewState.setArticlesLabel(strings.articles_title)
            viewState.setLiveStreamLabel(strings.live_title)
            viewState.setSendArticleLabel(strings.send_title)
        }

        // A NotFoundException only means nothing was saved yet, so it is logged at debug level and
        // the fields are left as they are.
        uploadRepo.userData
            .observeOn(uiScheduler)
            .subscribe(
                { userData ->
                    viewState.setNameText(userData.name)
                    viewState.setPhoneText(userData.phone)
                    viewState.setEmailText(userData.email)
                },
                { error ->
                    when (error) {
                        is NotFoundException -> Timber.d("Saved user data missing")
                        else -> Timber.e(error)
                    }
                }
            )

        // item.pos indexes files directly, so it must still match the list position. Clearing
        // isError lets bindView show progress, not the error, when the row is next redrawn.
        uploadFilesPresenter.retryClickSubject.subscribe { item ->
            val file = uploadFilesPresenter.files[item.pos]
            file.isError = false
            uploadFile(file.meta.uri)
        }

        uploadFilesPresenter.deleteClickSubject.subscribe { item ->
            val file = uploadFilesPresenter.files[item.pos]
            // The upload is disposed before its row goes, so no later status for this uri reaches
            // the list; dropping the last tracked upload releases the uploading flag.
            uploadDisposables[file.meta.uri]?.dispose()

            uploadDisposables.remove(file.meta.uri)
            uploadFilesPresenter.files.removeAt(item.pos)
            viewState.updateFilesList()

            if (uploadDisposables.isEmpty()) {
                uploading.onNext(false)
            }
        }

        uploading
            .distinct()
            .observeOn(uiScheduler)
            .subscribe { isLocked ->
                when (isLocked) {
                    true -> viewState.lockWaked()
                    else -> viewState.unlockWaked()
                }
            }
    }


    /**
     * Checks run in order: upload in progress, empty name, then empty text. The first that fails
     * shows its message and returns. Phone and email may be empty, e.g. name "Ann" with text ""
     * shows send_field_missing.
     */
    fun sendClick(name: String, phone: String, email: String, text: String) {
        if (uploading.value==true) {
            localization.UISingle { strings ->
                viewState.showMessage(strings.send_upload_in_progress)
            }
            return
        }

        if (name.isEmpty()) {
            localization.UISingle { strings ->
                viewState.showMessage(strings.send_field_missing)
            }
            return
        }

        if (text.isEmpty()) {
            localization.UISingle { strings ->
                viewState.showMessage(strings.send_field_missing)
            }
            return
        }

        // Only uploads that completed have a remoteId, so files that failed or are still uploading
        // are left out of the article.
        val remoteIds = uploadFilesPresenter.files.mapNotNull { file ->
            file.remoteId
        }

        uploadRepo.sendArticle(name, phone, email, text, remoteIds)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                // doOnSubscribe runs on whichever thread subscribes, so the loading call is posted
                // to uiScheduler explicitly rather than run in place.
                uiScheduler.scheduleDirect {
                    viewState.showLoading()
                }
            }
            .doOnTerminate {
                uiScheduler.scheduleDirect {
                    viewState.hideLoading()
                }
            }
            .subscribe(
                {
                    // Saved without keeping the Disposable or observing the result, so later runs
                    // can prefill the form through userData.
                    uploadRepo.saveUserData(UserData(name, phone, email)).subscribe()
                    uploadFilesPresenter.files.clear()
                    viewState.updateFilesList()
                    viewState.clearText()

                    localization.UISingle { strings ->
                        viewState.showMessage(strings.send_success)
                        // Navigation runs inside the same callback, so the success message is
                        // issued before the screen is replaced.
                        newsClick()
                    }

                },
                { error ->
                    if (error is NoNetworkException) {
                        localization.UISingle { strings ->
                            viewState.showMessage(strings.send_no_network)
                        }
                    } else {
                        localization.UISingle { strings ->
                            viewState.showMessage(strings.send_error)
                        }
                    }
                    Timber.e(error)
                }
            )
    }

    fun addFileClick() {
        viewState.pickFile()
    }

    fun filePicked(uri: String) {
        // A uri whose metadata can't be resolved is ignored without any message.
        val meta = fileMetaProvider.getMeta(uri) ?: return

        // Uploads are tracked by uri, so the same uri is a duplicate; so is a second uri that
        // resolves to an already listed path, where a path is known (content uris often have none).
        if (uploadFilesPresenter.files.firstOrNull { it.meta.uri == meta.uri || (meta.path != null && it.meta.path == meta.path) } != null) {
            localization.UI { strings ->
                viewState.showMessage(strings.send_duplicate_file_message)
            }
            return
        }

        uploadFilesPresenter.files += UploadFile(meta)
        viewState.updateFilesList()

        uploadFile(uri)
    }

    /**
     * Keyed by uri; Completed, Error and onError each remove this entry, and uploading drops to
     * false once the map is empty. A retry of the same uri replaces its entry. Entries still
     * running are disposed in onDestroy.
     */
    private fun uploadFile(uri: String) {
        // Statuses are delivered through uiScheduler, so the list and view updates in each branch
        // run there.
        val disposable =
            uploadRepo.upload(uri)
                .observeOn(uiScheduler)
                .subscribe(
                    { status ->
                        when (status) {
                            is UploadStatus.Progress -> {
                                uploadFilesPresenter.files
                                    .firstOrNull { it.meta.uri == uri }
                                    ?.also { file ->
                                        val progress = (status.progressFraction*100.0f).toInt()
                                        if (file.progress != progress) {
                                            file.progress = progress
                                            viewState.updateFilesItem(uploadFilesPresenter.files.indexOf(file))
                                        }
                                    }
                            }
                            is UploadStatus.Completed -> {
                                uploadFilesPresenter.files
                                    .firstOrNull { it.meta.uri == uri }
                                    ?.also { file ->
                                        file.remoteId = status.result
                                        viewState.updateFilesItem(uploadFilesPresenter.files.indexOf(file))
                                    }
                                uploadFilesPresenter.files.also { list ->
                                    if (list.size > 1) {
                                        // place files still uploading to top
                                        list.sortWith { a, b ->
                                            compareValues(b.remoteId == null, a.remoteId == null)
                                        }
                                    }
                                }
                                viewState.updateFilesList()

                                // Disposing here ends the stream that is delivering this Completed
                                // status, and removing the entry may release the uploading flag.
                                uploadDisposables[uri]?.dispose()
                                uploadDisposables.remove(uri)

                                if (uploadDisposables.isEmpty()) {
                                    uploading.onNext(false)
                                }
                            }
                            is UploadStatus.Error -> {
                                uploadDisposables[uri]?.dispose()
                                uploadDisposables.remove(uri)

                                if (uploadDisposables.isEmpty()) {
                                    uploading.onNext(false)
                                }

                                // Throwables of any other type leave the row as it is, neither
                                // flagged for retry nor removed.
                                when (status.throwable) {
                                    is UploadFailedException -> flagForRetry(uri)
                                    is BadFileException -> {
                                        // A bad file is dropped from the list rather than offered
                                        // for retry.
                                        uploadFilesPresenter.files.removeAll { it.meta.uri == uri }
                                        viewState.updateFilesList()
                                    }
                                }

                            }
                        }
                    },
                    { error ->
                        uploadDisposables[uri]?.dispose()
                        uploadDisposables.remove(uri)

                        if (uploadDisposables.isEmpty()) {
                            uploading.onNext(false)
                        }
                        // Flagged for retry, as an UploadFailedException status is.
                        flagForRetry(uri)
                        Timber.e(error, "upload error")
                    },
                    {}
                )
        // Set true before the entry is stored, so sendClick is blocked from the moment an upload
        // starts.
        uploading.onNext(true)
        uploadDisposables[uri] = disposable
    }

    /**
     * Keeps the file in the list, flagged so that its item offers a retry.
     */
    private fun flagForRetry(uri: String) {
        uploadFilesPresenter.files
            .firstOrNull { it.meta.uri == uri }
            ?.also { file ->
                file.isError = true
                // The index is looked up afresh because sorting on Completed can move rows.
                viewState.updateFilesItem(uploadFilesPresenter.files.indexOf(file))
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uploads still running end with the screen.
        uploadDisposables.values.forEach { it.dispose() }
    }

    /**
     * Returning true reports the back press as handled once the router has left this screen.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun menuClick() {
        viewState.showMenu()
    }

    fun menuCancel() {
        viewState.closeMenu()
    }

    fun newsClick() {
        // replaceScreen swaps the current screen instead of stacking it, so back does not return
        // here.
        router.replaceScreen(Screens.NewsScreen())
    }

    fun articlesClick() {
        router.replaceScreen(Screens.ArticlesScreen())
    }

    fun liveClick() {
        viewState.closeMenu()
        router.replaceScreen(Screens.LiveScreen())
    }

    /**
     * This no-argument overload serves the menu and reopens the screen by replacement; the
     * four-argument overload does the sending.
     */
    fun sendClick() {
        viewState.closeMenu()
        router.replaceScreen(Screens.SendScreen())
    }


    /**
     * Declared inner so bindView can reach the outer presenter's localization.
     */
    inner class UploadFilesPresenter : IUploadFilesListPresenter {

        override val deleteClickSubject = PublishSubject.create<UploadFileItemView>()

        override val retryClickSubject = PublishSubject.create<UploadFileItemView>()

        override val itemClickSubject = PublishSubject.create<UploadFileItemView>()

        val files = mutableListOf<UploadFile>()

        override fun getCount(): Int {
            return files.size
        }

        /**
         * A remoteId shows complete even if isError is set; otherwise error wins over progress.
         * Each branch hides the other two indicators, so a row that changes state keeps none from
         * before.
         */
        override fun bindView(view: UploadFileItemView) {
            files[view.pos].also { uploadFile ->
                uploadFile.meta.displayName?.also { view.setTitle(it) }

                view.loadImage(uploadFile.meta.uri)

                if (uploadFile.remoteId != null) {
                    view.hideError()
                    view.hideProgress()
                    view.showComplete()
                } else {
                    if (uploadFile.isError) {
                        view.hideProgress()
                        view.hideComplete()
                        view.showError()
                        // The error text is set inside the localization callback, after the error
                        // indicator is already shown.
                        localization.UI { strings ->
                            view.setError(strings.send_upload_error)
                        }
                    } else {
                        view.hideComplete()
                        view.hideError()
                        view.showProgress()
                        view.setProgress(uploadFile.progress)
                    }
                }
            }
        }
    }
}
