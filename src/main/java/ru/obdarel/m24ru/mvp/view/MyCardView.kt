/*
 * Declares the view contract for the card screen and the replay rule for each call. The
 * interface-wide @AddToEndSingle keeps the newest call per method. Pairs that share a tag
 * (loading, logoutConfirmation, socialFlow) replace one another, so only the latest show or hide
 * of each pair is replayed. extractWebPageText is applied once and then discarded.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface MyCardView : MvpView {
    fun init()
    fun setTitle(text: String)
    fun showMessage(text: String)
    fun setName(text: String)
    /**
     * Because showLoading shares its tag with hideLoading, showLoading followed by hideLoading
     * leaves only the hide for a reattached view.
     */
    @StateStrategyType(tag = "loading", value = AddToEndSingleTagStrategy::class)
    fun showLoading()
    @StateStrategyType(tag = "loading", value = AddToEndSingleTagStrategy::class)
    fun hideLoading()
    fun loadQrCode(url: String)
    fun setPersonalNumber(text: String)
    fun showGpayButton()
    fun addToGpay(url: String)
    @StateStrategyType(tag = "logoutConfirmation", value = AddToEndSingleTagStrategy::class)
    fun showLogoutConfirmation(text: String, okText: String, cancelText: String)
    @StateStrategyType(tag = "logoutConfirmation", value = AddToEndSingleTagStrategy::class)
    fun hideLogoutConfirmation()
    fun setSocialLabel(text: String)
    @StateStrategyType(tag = "socialFlow", value = AddToEndSingleTagStrategy::class)
    fun startSocialLoginFlow(url: String)
    @StateStrategyType(tag = "socialFlow", value = AddToEndSingleTagStrategy::class)
    fun stopSocialLoginFlow()
    @OneExecution
    fun extractWebPageText()
    fun highlightVkButton()
    fun highlightFbButton()
    fun highlightOkButton()
    fun highlightGoogleButton()
    fun highlightYandexButton()
    fun hideSocialConnectLabel()
}
