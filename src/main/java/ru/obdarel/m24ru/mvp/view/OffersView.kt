/*
 * Declares the calls a presenter makes on the offers view. Most methods take the class-level
 * AddToEndSingle strategy. The menu, filter and offer-image visibility pairs share a tag under
 * AddToEndSingleTagStrategy, so the later call of each pair replaces the earlier one in the replay
 * queue.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
 interface OffersView: MvpView {

     fun init()
     fun setTitle(text: String)
     /**
      * Takes the class-level strategy, so the latest message stays queued and is shown again to a
      * view that attaches later.
      */
     fun showMessage(text: String)
     fun setSlideCategory(text: String)
     fun setSlideTitle(text: String)
     fun hideRefreshing()
     fun showRefreshing()
     fun showLoading()
     fun hideLoading()
     fun updateList()
     fun updateImagesList()
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
     fun showMenu()
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
     fun closeMenu()
     fun setOffersLabel(text: String)
     fun setFilterLabel(text: String)
     fun setMapLabel(text: String)
     /**
      * The lists and button texts are stored in the queued command, so a reattached view reopens
      * the filter with the same content until closeFilter replaces it.
      */
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "filter")
     fun showFilter(categories: List<String>,
                    excludedCategories: List<String>,
                    okButtonText: String,
                    cancelButtonText: String
     )
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "filter")
     fun closeFilter()
     fun showTutorial()
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "offerImagesVisible")
     fun showOfferImages()
     @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "offerImagesVisible")
     fun hideOfferImages()
 }
