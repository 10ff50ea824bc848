/*
 * Presenter whose only action reports back presses as not handled by returning false.
 */
package ru.obdarel.m24ru.mvp.presenter

import ru.obdarel.m24ru.mvp.view.IntroPageTwoView

class IntroPageTwoPresenter: BaseMvpPresenter<IntroPageTwoView>() {
    fun backClick(): Boolean {
        return false
    }
}
