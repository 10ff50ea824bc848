/*
 * Gives Moxy a new `SendView$$State` for SendPresenter; that state holds the view commands the
 * presenter issues.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`SendView$$State`

class `SendPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SendView$$State`()
    }
}
