/*
 * Supplies Moxy with a view state: each getViewState call creates a new `MudOfferView$$State`
 * instance.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`MudOfferView$$State`

open class `MudOfferPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MudOfferView$$State`()
    }
}
