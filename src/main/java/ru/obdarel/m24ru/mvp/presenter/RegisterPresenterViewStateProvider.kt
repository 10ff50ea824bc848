/*
 * Supplies Moxy with a new RegisterView$$State each time RegisterPresenter needs its view state.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`RegisterView$$State`

class `RegisterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegisterView$$State`()
    }
}
