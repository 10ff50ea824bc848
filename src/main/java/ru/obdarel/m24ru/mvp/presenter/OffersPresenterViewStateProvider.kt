/*
 * Supplies Moxy with the view state for OffersPresenter, returning a new OffersView$$State on each
 * getViewState call.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`OffersView$$State`

open class `OffersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OffersView$$State`()
    }
}
