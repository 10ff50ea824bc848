/*
 * Declares the calls a presenter makes on the news screen. The interface annotation makes each
 * call replace only its own earlier call in the replay queue, while the top and menu pairs share a
 * tag so only the latest call of each pair is kept.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface NewsView : MvpView {
    fun init()
    fun showFirst()
    fun setTitle(text: String)
    fun loadFirstImage(url: String)
    fun setFirstDate(text: String)
    fun setFirstTitle(text: String)
    /**
     * showTop and hideTop share the tag top, so a later hideTop drops any queued showTop, and the
     * reverse.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "top")
    fun showTop(text: String)
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "top")
    fun hideTop()
    fun hideRefreshing()
    fun showRefreshing()
    fun updateNewsList()
    fun showLoading()
    fun hideLoading()
    fun showMessage(text: String)
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "menu")
    fun showMenu()
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "menu")
    fun closeMenu()
    fun setNewsLabel(text: String)
    fun setArticlesLabel(text: String)
    fun setLiveStreamLabel(text: String)
    fun setSendArticleLabel(text: String)
}
