/*
 * Declares the single navigation call a presenter sends to the splash screen.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface SplashView : MvpView {

    fun goToMain()
}
