/*
 * Declares the calls a presenter can make on this view, and through Moxy annotations how each call
 * is kept for replay. By default one latest call per method is kept. Nav colours and nav selection
 * each form a tag group in which a newer call replaces the older one.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface MainView: MvpView {

    @StateStrategyType(tag = "navBackground", value = AddToEndSingleTagStrategy::class)
    fun setNavItemColorsNews()

    @StateStrategyType(tag = "navBackground", value = AddToEndSingleTagStrategy::class)
    fun setNavItemColorsLive()

    @StateStrategyType(tag = "navBackground", value = AddToEndSingleTagStrategy::class)
    fun setNavItemColorsArticles()

    @StateStrategyType(tag = "nav", value = AddToEndSingleTagStrategy::class)
    fun selectNewsNav()

    @StateStrategyType(tag = "nav", value = AddToEndSingleTagStrategy::class)
    fun selectLiveNav()

    @StateStrategyType(tag = "nav", value = AddToEndSingleTagStrategy::class)
    fun selectArticlesNav()


    fun setNavNewsTitle(text: String)
    fun setNavLiveTitle(text: String)
    fun setNavArticlesTitle(text: String)

    fun invalidateNav()

    fun showLoading(text: String?)
    fun hideLoading()

    fun init()

}
