/*
 * Supplies MyCardPresenter's view state by creating a new `MyCardView$$State` on each getViewState
 * call.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`MyCardView$$State`

open class `MyCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>  = `MyCardView$$State`()
}
