/*
 * Declares the view contract for the offer screen. The interface-level @AddToEndSingle keeps only
 * the newest call of each method for replay to a reattached view, while showMessage is removed
 * from the queue once it has been applied.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.obdarel.m24ru.mvp.model.entity.Offer

@AddToEndSingle
interface MudOfferView : MvpView {
    fun init()
    fun initPages(offer: Offer)
    fun selectTab(position : Int)
    fun setTitle(text: String)
    fun loadImage(url: String)
    fun hideImage()
    fun loadLogo(url: String)
    fun setOfferTitle(text: String)
    fun setCategory(text: String)
    fun setDate(text: String)
    fun hideDate()

    @OneExecution
    fun showMessage(text: String)
}
