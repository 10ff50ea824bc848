/*
 * Declares the calls a presenter makes on the search screen; the interface annotation makes each
 * call replace only its own earlier call in the replay queue.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface SearchView : MvpView {
    fun init()
    fun setTitle(text: String)
    fun setHint(text: String)
    fun setEmptyCaption(text: String)
    fun showEmptyCaption()
    fun hideEmptyCaption()
    fun showArticles()
    fun hideArticles()
    fun hideRefreshing()
    fun showRefreshing()
    fun updateArticlesList()
    fun showLoading()
    fun hideLoading()
    fun showInitialLoading()
    fun hideInitialLoading()
}
