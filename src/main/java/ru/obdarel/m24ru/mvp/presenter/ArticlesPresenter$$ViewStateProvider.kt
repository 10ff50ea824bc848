/*
 * Supplies Moxy with a fresh ArticlesView$$State instance to serve as the view state of
 * ArticlesPresenter.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.obdarel.m24ru.mvp.view.`ArticlesView$$State`

open class `ArticlesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ArticlesView$$State`()
    }

}
