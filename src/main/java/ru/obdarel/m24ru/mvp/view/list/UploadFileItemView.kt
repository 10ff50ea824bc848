/*
 * Upload row contract: image, title and error text, with separate show/hide switches for the
 * progress, completion and error states.
 */
package ru.obdarel.m24ru.mvp.view.list

interface UploadFileItemView : IItemView {
    fun loadImage(url: String)
    fun setTitle(text: String)
    fun setError(text: String)

    fun showProgress()
    fun setProgress(progress: Int)
    fun hideProgress()

    fun showComplete()
    fun hideComplete()

    fun showError()
    fun hideError()
}
