/*
 * Supplies Moxy with a new OfferDescriptionView$$State on each call, which records and replays the
 * presenter's view commands.
 */
package ru.obdarel.m24ru.mvp.presenter.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`OfferDescriptionView$$State`

class `OfferDescriptionPresenter$$ViewStateProvider` :
    ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return `OfferDescriptionView$$State`()
    }
}
