/*
 * Declares what a presenter can ask of this view, with Moxy strategies deciding what is replayed.
 * By default the latest call per method is kept. Lock and unlock, nav hide and show, and title
 * hide and show each form a tag group in which only the newest call survives.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

import ru.obdarel.m24ru.mvp.model.i18n.StringHolder

@AddToEndSingle
interface NewsRootView : MvpView {

    fun init(stringHolder: StringHolder)

    fun setTitle(text: String)

    fun showMessage(text: String)

    @StateStrategyType(tag = "pageLock", value = AddToEndSingleTagStrategy::class)
    fun lockPage()

    @StateStrategyType(tag = "pageLock", value = AddToEndSingleTagStrategy::class)
    fun unlockPage()

    @StateStrategyType(tag = "nav", value = AddToEndSingleTagStrategy::class)
    fun hideNav()

    @StateStrategyType(tag = "nav", value = AddToEndSingleTagStrategy::class)
    fun showNav()

    @StateStrategyType(tag = "title", value = AddToEndSingleTagStrategy::class)
    fun hideTitle()

    @StateStrategyType(tag = "title", value = AddToEndSingleTagStrategy::class)
    fun showTitle()

}
