/*
 * Declares the calls a presenter makes on the offer description screen. By default only the latest
 * call of each method is kept for replay, the link-opening, clipboard and message calls run once,
 * and the two offer block calls share one tag.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface OfferDescriptionView : MvpView {
    fun init()
    fun hidePromocode()
    fun setOfferText(text: String)
    fun setPromocodeText(text: String)
    fun setDiscountText(text: String)
    fun hideDiscount()
    fun setText(text: String)
    fun showActionButton(text: String)
    fun hideActionButton()
    @OneExecution
    fun openExternal(url: String)
    @StateStrategyType(tag = "offerBlock", value = AddToEndSingleTagStrategy::class)
    fun showOfferBlock()
    @StateStrategyType(tag = "offerBlock", value = AddToEndSingleTagStrategy::class)
    fun hideOfferBlock()
    @OneExecution
    fun copyTextToClipboard(text: String)
    @OneExecution
    fun showMessage(text: String)
}
