/*
 * Gives Moxy a new OfferView$$State each time an offer presenter needs its view-command state.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`OfferView$$State`

class `OfferPresenter$$ViewStateProvider`:ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OfferView$$State`()
    }
}
