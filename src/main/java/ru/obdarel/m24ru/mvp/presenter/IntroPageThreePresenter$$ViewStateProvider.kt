/*
 * Supplies Moxy with a fresh IntroPageThreeView state object that records view commands for
 * replay.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`IntroPageThreeView$$State`

open class `IntroPageThreePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IntroPageThreeView$$State`()
}
