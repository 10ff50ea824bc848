/*
 * Screen contract a presenter drives through Moxy: header and first-item texts, first image,
 * refresh and loading indicators, messages, the top area, the menu and section labels.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * By default only the newest call of each method is kept for replay.
 */
@AddToEndSingle
interface ArticlesView : MvpView {

    fun init()

    fun showFirst()

    fun setTitle(text: String?)

    fun loadFirstImage(url: String?)

    fun setFirstDate(text: String?)

    fun setFirstTitle(text: String?)

    fun hideRefreshing()

    fun showRefreshing()

    fun updateNewsList()

    fun showLoading()

    fun hideLoading()

    fun showMessage(text: String?)

    /**
     * showTop and hideTop share tag "top", so only the last of them is replayed; the menu pair
     * works the same way.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "top")
    fun showTop(text: String?)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "top")
    fun hideTop()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun showMenu()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun closeMenu()

    fun setNewsLabel(text: String?)

    fun setArticlesLabel(text: String?)

    fun setLiveStreamLabel(text: String?)

    fun setSendArticleLabel(text: String?)
}
