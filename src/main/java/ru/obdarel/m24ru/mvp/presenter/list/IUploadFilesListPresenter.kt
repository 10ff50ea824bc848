/*
 * List presenter for upload file items, adding per-item retry and delete click streams alongside
 * the inherited item click stream.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import io.reactivex.rxjava3.subjects.PublishSubject

import ru.obdarel.m24ru.mvp.view.list.UploadFileItemView

interface IUploadFilesListPresenter : IListPresenter<UploadFileItemView> {

    val retryClickSubject: PublishSubject<UploadFileItemView>

    val deleteClickSubject: PublishSubject<UploadFileItemView>

}
