/*
 * Lists everything a registration screen must do for its presenter. Annotations choose how each
 * call is queued for views that attach later, and unmarked methods get AddToEndSingle from the
 * interface-level annotation.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import org.joda.time.LocalDate

@AddToEndSingle
interface RegisterView : MvpView {
    fun init()
    fun setTitle(text: String)
    fun setNameHint(text: String)
    fun setEmailHint(text: String)
    fun setLastNameHint(text: String)
    fun setBirthdayLabel(text: String)
    fun setBirthdayText(text: String)
    fun setAgreementLabel(text: String)
    fun setButtonText(text: String)
    fun setLoginLabelText(text: String)
    fun setLoginText(text: String)
    fun setSocialLabelText(text: String)
    /**
     * Sharing the "birthday" tag makes open and close replace each other, so only the latest of
     * the two is replayed.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "birthday")
    fun openBirthdaySelect(selectedDate: LocalDate)
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "birthday")
    fun closeBirthdaySelect()
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun showLoading()
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun hideLoading()
    /**
     * Runs once and is never replayed to views that attach after it has executed.
     */
    @OneExecution
    fun showMessage(text: String)
    @OneExecution
    fun showMessageDialog(text: String, okText: String)
    fun showRegisterSuccess(text: String, okText: String)
    fun startSocialLoginFlow(url: String)
    @OneExecution
    fun extractWebPageText()
}
