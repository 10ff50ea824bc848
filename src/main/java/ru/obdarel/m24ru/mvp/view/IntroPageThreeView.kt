/*
 * Declares the third intro page view: init plus two button label setters.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface IntroPageThreeView : MvpView {
    fun init()
    fun setCardButtonText(text: String)
    fun setNewsButtonText(text: String)
}
