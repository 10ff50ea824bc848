/*
 * Gives Moxy a new ArticleView$$State object each time it asks for this presenter's view state.
 */
package ru.obdarel.m24ru.mvp.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.obdarel.m24ru.mvp.view.`ArticleView$$State`

class `ArticlePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ArticleView$$State`()
}
