/*
 * Declares the intro screen view, with separate init and page setup calls.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface IntroView : MvpView {
    fun init()
    fun initPages()
}
