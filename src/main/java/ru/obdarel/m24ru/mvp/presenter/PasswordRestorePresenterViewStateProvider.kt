/*
 * Gives Moxy a new PasswordRestoreView$$State on each getViewState call to hold view commands.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`PasswordRestoreView$$State`

class `PasswordRestorePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PasswordRestoreView$$State`()
}
