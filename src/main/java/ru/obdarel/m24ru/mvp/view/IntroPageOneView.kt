/*
 * Declares the first intro page view, which needs only an init call.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface IntroPageOneView : MvpView {
    fun init()
}
