/*
 * Audio block contract: numeric and text duration, a progress value, and show/hide pairs for
 * pause, play, loading and progress.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface AudioBlockItemView : BlockItemView {
    fun setDuration(duration: Int)
    fun setDurationText(text: String)
    fun setProgress(progress: Int)

    fun showPause()
    fun hidePause()

    fun showPlay()
    fun hidePlay()

    fun showLoading()
    fun hideLoading()

    fun showProgress()
    fun hideProgress()
}
