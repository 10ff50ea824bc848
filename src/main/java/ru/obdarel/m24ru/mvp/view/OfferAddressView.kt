/*
 * Declares the calls a presenter makes on the offer address screen. By default only the latest
 * call of each method is kept for replay to a re-attached view, while the navigator and message
 * calls run only once.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface OfferAddressView : MvpView {
    fun init()
    fun setAddress(text: String)
    fun hideAddressBlock()
    fun hideAddressButtons()
    fun showAddressButtons()
    fun hideAddressSelectionIcon()
    fun setWorkTime(text: String)
    fun setPhoneLabel(text: String)
    fun setPhone(text: String)
    /**
     * This method shares its tag with hideAddressSelection, so whichever of the two came last is
     * the only one kept. Showing a list and then hiding it leaves just the hide to replay.
     */
    @StateStrategyType(tag = "addressSelection", value = AddToEndSingleTagStrategy::class)
    fun showAddressSelection(addressList: List<String>)
    @StateStrategyType(tag = "addressSelection", value = AddToEndSingleTagStrategy::class)
    fun hideAddressSelection()
    fun setMapButtonText(text: String)
    fun setNavigatorButtonText(text: String)
    @OneExecution
    fun showNavigator(lat: Double, lng: Double)
    @OneExecution
    fun showMessage(text: String)
}
