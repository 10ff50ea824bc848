/*
 * Gives Moxy a new OfferAddressView$$State instance to use as the view state for
 * OfferAddressPresenter.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`OfferAddressView$$State`

open class `OfferAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `OfferAddressView$$State`()
}
