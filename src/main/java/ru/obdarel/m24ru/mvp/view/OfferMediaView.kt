/*
 * Declares the calls a presenter makes on this view. The class-level AddToEndSingle strategy keeps
 * the latest call of each method for replay, while showMessage and openExternal use OneExecution.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
 interface OfferMediaView: MvpView {

     fun init()
     fun updateImagesList()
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



     @OneExecution
     fun showMessage(text: String)
     @OneExecution
     fun openExternal(url: String)
}
