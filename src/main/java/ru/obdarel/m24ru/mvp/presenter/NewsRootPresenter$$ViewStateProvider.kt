/*
 * Supplies Moxy with a new NewsRootView$$State each time a view state for the root presenter is
 * requested.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`NewsRootView$$State`

class `NewsRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `NewsRootView$$State`()
}
