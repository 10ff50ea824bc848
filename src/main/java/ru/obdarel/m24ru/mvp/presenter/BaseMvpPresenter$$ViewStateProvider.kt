/*
 * Gives Moxy a new DefaultViewState as the view state for BaseMvpPresenter.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.DefaultViewState

open class `BaseMvpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return DefaultViewState()
    }

}
