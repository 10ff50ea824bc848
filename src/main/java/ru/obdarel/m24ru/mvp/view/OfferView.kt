/*
 * Declares the commands the offer screen's presenter sends to its view: text setters, show and
 * hide switches for blocks and social links, gallery control and one-off actions. Moxy strategy
 * annotations decide which calls are stored and replayed to a view that attaches later.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The default for methods without their own annotation: only the latest call of each method is
 * kept, so a reattached view sees current values.
 */
@AddToEndSingle
interface OfferView : MvpView {

    fun init()

    fun setTitle(text: String)
    fun loadImage(url: String)
    fun loadLogo(url: String)
    fun setOfferTitle(text: String)
    fun setCategory(text: String)
    fun setDate(text: String)
    fun hideDate()
    fun hidePromocode()
    fun setOfferText(text: String)
    fun setPromocodeText(text: String)
    fun setText(text: String)
    fun setAddress(text: String)
    fun hideAddressBlock()
    fun hideAddressButtons()
    fun showAddressButtons()
    fun hideAddressSelectionIcon()
    /**
     * Show and hide share the "offerBlock" tag, so storing one drops the other and only the latest
     * state is replayed.
     */
    @StateStrategyType(tag = "offerBlock", value = AddToEndSingleTagStrategy::class)
    fun showOfferBlock()
    @StateStrategyType(tag = "offerBlock", value = AddToEndSingleTagStrategy::class)
    fun hideOfferBlock()

    @StateStrategyType(tag = "addressSelection", value = AddToEndSingleTagStrategy::class)
    fun showAddressSelection(addressList: List<String>)
    @StateStrategyType(tag = "addressSelection", value = AddToEndSingleTagStrategy::class)
    fun hideAddressSelection()
    fun setMapButtonText(text: String)
    fun setNavigatorButtonText(text: String)

    fun updateImagesList()

    //Открывает галерею с адресами urls, начиная с позиции index
    fun viewGallery(urls: List<String>, index: Int)

    fun closeGalleryView()
    fun selectGalleryImage(index: Int)

    fun hideSocial()
    fun hideWww()
    fun hideVk()
    fun hideFb()
    fun hideTw()
    fun hideYt()
    fun hideInst()

    /**
     * Not stored for replay: each copy, message, link or navigator request reaches a view once.
     */
    @OneExecution
    fun copyTextToClipboard(text: String)
    @OneExecution
    fun showMessage(text: String)
    @OneExecution
    fun openExternal(url: String)
    @OneExecution
    fun showNavigator(lat: Double, lng: Double)
}
