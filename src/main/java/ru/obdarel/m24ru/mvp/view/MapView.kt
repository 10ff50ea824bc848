/*
 * Declares what a presenter can tell the map screen to do: markers, camera position, labels, and
 * the menu, filter, details and offer-selection panels. The Moxy strategy annotations decide which
 * calls are stored and replayed to a view that attaches later, and which ones a later call
 * replaces.
 */
package ru.obdarel.m24ru.mvp.view

import kotlin.Pair

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Methods without their own annotation use this strategy. Only the latest call of each is kept and
 * replayed on reattach, such as the last setTitle text.
 */
@AddToEndSingle
interface MapView : MvpView {

    fun init()

    fun setTitle(text: String)

    /**
     * A one-execution call is dropped once a view has received it. Markers drawn before the view
     * is recreated are therefore not redrawn from the stored state.
     */
    @OneExecution
    fun showMarker(lat: Double, lng: Double, number: Int)

    @OneExecution
    fun showMarker(lat: Double, lng: Double, imageUrl: String)

    fun centerOnLocation(lat: Double, lng: Double)

    @OneExecution
    fun clearMarkers()

    fun showMessage(text: String)

    fun setBounds(markersCoords: List<Pair<Double, Double>>)

    /**
     * Calls that share a tag replace each other in the stored state. After showMenu then
     * closeMenu, only closeMenu is replayed. The same holds for the filter, details and
     * offerSelection pairs.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun showMenu()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun closeMenu()

    fun setOffersLabel(text: String)

    fun setFilterLabel(text: String)

    fun setMapLabel(text: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "filter")
    fun showFilter(categories: List<String>,
                   excludedCategories: List<String>,
                   okButtonText: String,
                   cancelButtonText: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "filter")
    fun closeFilter()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "details")
    fun showDetails(discount: String, title: String, category: String, imageUrl: String?, buttonTitle: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "details")
    fun closeDetails()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "offerSelection")
    fun showOfferSelection(addressText: String?, offerTitles: List<String>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "offerSelection")
    fun closeOfferSelection()

    @OneExecution
    fun showNavigator(lat: Double, lng: Double)
}
