/*
 * Declares the commands a password-restore presenter sends to its view. Moxy strategy annotations
 * decide which calls are queued and replayed when a view reattaches.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PasswordRestoreView : MvpView{

    fun init()
    fun setTitle(text: String)
    fun setEmailHint(text: String)
    fun setButtonText(text: String)
    @OneExecution
    fun showMessage(text: String)

    /**
     * Both loading calls share one tag, so each one replaces the other in the queue.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun showLoading()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun hideLoading()
}
