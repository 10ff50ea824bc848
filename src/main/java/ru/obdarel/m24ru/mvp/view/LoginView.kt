/*
 * Declares the login screen contract a presenter drives. By default each call is kept for replay
 * with only its latest arguments, and the annotations below override that for single methods.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface LoginView : MvpView {

    fun init()

    fun setTitle(text: String)

    fun setEmailHint(text: String)

    fun setPasswordHint(text: String)

    fun setForgotPasswordText(text: String)

    fun setButtonText(text: String)

    /**
     * Runs once and is not replayed on reattach.
     */
    @OneExecution
    fun showMessage(text: String)

    /**
     * Shares the "loading" tag with hideLoading, so only whichever of the pair ran last is kept
     * for replay.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
    fun showLoading()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
    fun hideLoading()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "passwordVisibility")
    fun hidePassword()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "passwordVisibility")
    fun showPassword()

    fun startSocialLoginFlow(url: String)

    @OneExecution
    fun extractWebPageText()

    fun setRegisterLabelText(text: String)

    fun setRegisterText(text: String)

    fun setSocialLabelText(text: String)

    fun showTutorial()

}
