/*
 * Models an upload's state as a progress fraction, a failure with its throwable, or a finished
 * result of type ResultT.
 */
package ru.obdarel.m24ru.mvp.model.api.upload

sealed class UploadStatus<ResultT> {
    data class Progress<ResultT>(val progressFraction: Float) : UploadStatus<ResultT>()
    data class Error<ResultT>(val throwable: Throwable) : UploadStatus<ResultT>()
    data class Completed<ResultT>(val result: ResultT) : UploadStatus<ResultT>()
}
