/*
 * Supplies Moxy with a fresh IntroView state object that records view commands for replay.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`IntroView$$State`

open class `IntroPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IntroView$$State`()
}
