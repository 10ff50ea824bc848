/*
 * Declares the commands a presenter sends to the live screen. The class-level AddToEndSingle alias
 * makes every method keep only its latest call for replay, except the two menu methods below.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer

@AddToEndSingle
interface LiveView : MvpView {
    fun init(videoPlayer: IVideoPlayer)
    fun setTitle(text: String)
    fun showVideoLoading()
    fun hideVideoLoading()
    fun showProgramLoading()
    fun hideProgramLoading()
    fun updateProgramList()
    fun programItemRemoved(pos: Int)
    fun showRefreshing()
    fun hideRefreshing()
    fun showMessage(text: String)
    fun setCurrentLabel(text: String)
    fun setCurrentTitle(text: String)
    fun showControls()
    fun hideControls()
    fun showPlay()
    fun hidePlay()
    fun showPause()
    fun hidePause()
    /**
     * showMenu and closeMenu share the "menu" tag, so a queued call to either one replaces the
     * other, and a reattached view gets only the latest menu state.
     */
    @StateStrategyType(tag = "menu", value = AddToEndSingleTagStrategy::class)
    fun showMenu()
    @StateStrategyType(tag = "menu", value = AddToEndSingleTagStrategy::class)
    fun closeMenu()
    fun enterFullscreen()
    fun exitFullscreen()
    fun showNoNetwork()
    fun hideNoNetwork()
    fun setNewsLabel(text: String)
    fun setArticlesLabel(text: String)
    fun setLiveStreamLabel(text: String)
    fun setSendArticleLabel(text: String)
}
