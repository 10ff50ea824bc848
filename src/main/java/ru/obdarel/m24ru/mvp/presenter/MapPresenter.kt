/*
 * Drives the offers map screen. When the map is ready it groups offers by each parsed coordinate
 * pair, from both main and additional addresses, and draws one marker per pair. Marker, selection,
 * filter and menu events are answered with view calls. groupedMarkers is the shared state: marker
 * handlers read it, and filterChanged rebuilds it from the global OfferFilter exclusions and then
 * redraws. Showing details records the offer and its coordinates, which navigatorClick and
 * openDetailsClick use later.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.OfferFilter
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.view.MapView
import ru.obdarel.m24ru.navigation.Screens

class MapPresenter(val offers: List<Offer>) : BaseMvpPresenter<MapView>(){

    /**
     * Set only when details are shown and cleared by detailsCancel; openDetailsClick does nothing
     * while it is null.
     */
    var currentDetailsOffer: Offer? = null
    /**
     * Kept after detailsCancel, so navigatorClick uses the last coordinates shown.
     */
    var currentDetailsLat: Double? = null
    var currentDetailsLng: Double? = null
    /**
     * Coordinate key of a multi-offer marker awaiting a title choice; offerSelectionItemClick
     * reads it and then resets it.
     */
    var pendingCoordsOfferSelect: Pair<Double, Double>? = null

    @Inject
    lateinit var router: Router

    @Inject
    @Named("main") lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var networkStatus: INetworkStatus

    @Inject
    lateinit var localization: ILocalization

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        localization.UI{
            viewState.init()
            viewState.setTitle(it.map_title)
            viewState.setOffersLabel(it.offers_title)
            viewState.setFilterLabel(it.offers_filter_label)
            viewState.setMapLabel(it.offers_map_label)
        }
    }


    fun mapReady(){
        drawMarkers()
    }


    private fun drawMarkers(){

        // Checks the full constructor list, not the filtered one, so the screen closes only when
        // there were no offers at all.
        if(offers.isEmpty()){
            router.exit()
            return
        }

        // Counts offer entries across all groups. One offer with a main and an additional
        // coordinate gives 2 and takes the multi-marker branch.
        if(groupedMarkers.values.flatten().size == 1){
            val single = groupedMarkers.entries.toList()[0]
            val (lat, lng) = single.key

            // Uses a logo marker when the offer has a logo, otherwise a marker with count 1.
            single.value[0].logoUrl?.let {
                viewState.showMarker(lat, lng, it)
            } ?: viewState.showMarker(lat, lng, 1)

            viewState.centerOnLocation(lat, lng)
        }else{
            val keyList = groupedMarkers.keys.toList()

            for (key in keyList) {
                val values = groupedMarkers[key]!!
                val (lat, lng) = key

                if(values.size == 1){

                    values[0].logoUrl?.let {
                        viewState.showMarker(lat, lng, it)
                    } ?: viewState.showMarker(lat, lng, 1)

                }else
                    viewState.showMarker(lat, lng, values.size)
            }

            // Covers the case where every category is excluded: groupedMarkers is then empty, so
            // no markers are drawn and no bounds are set.
            if(keyList.isNotEmpty()){
                viewState.setBounds(keyList)
            }
        }
    }

    private fun getMainCoords(offer: Offer): Pair<Double, Double>? {
        // Coordinates arrive as strings, with index 0 as latitude and index 1 as longitude; a
        // missing or unparsable part drops the whole pair.
        val lat = offer.coords?.getOrNull(0)?.toDoubleOrNull()
        val lng = offer.coords?.getOrNull(1)?.toDoubleOrNull()
        return if (lat != null && lng != null) lat to lng else null
    }

    private fun getAdditionalCoords(offer: Offer): List<Pair<Double, Double>> {
        return offer.additionalAddress.mapNotNull { addr ->
            val lat = addr.coords?.getOrNull(0)?.toDoubleOrNull()
            val lng = addr.coords?.getOrNull(1)?.toDoubleOrNull()
            if (lat != null && lng != null) lat to lng else null
        }
    }
    /**
     * Built at construction from the full offers list, and again from the offers the filter leaves
     * when it changes.
     */
    var groupedMarkers: Map<Pair<Double, Double>, List<Offer>> = groupMarkers()

    /**
     * An offer is added once for each coordinate it has, so it can sit under several keys. Equal
     * pairs from different offers share one list, which produces the multi-offer markers.
     */
    private fun groupMarkers(offers: List<Offer> = this.offers): Map<Pair<Double, Double>, List<Offer>> {
        val map = mutableMapOf<Pair<Double, Double>, MutableList<Offer>>()

        offers.forEach { offer ->
            // Основной адрес
            getMainCoords(offer)?.let { coord ->
                map.getOrPut(coord) { mutableListOf() }.add(offer)
            }

            // Дополнительные адреса
            getAdditionalCoords(offer)
                .takeIf { it.isNotEmpty() }
                ?.forEach { coord ->
                    map.getOrPut(coord) { mutableListOf() }.add(offer)
                }
        }

        return map
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun menuClick() {
        viewState.showMenu()
    }

    fun menuCancel(){
        viewState.closeMenu()
    }

    fun offersClick() {
        viewState.closeMenu()
    }

    fun filterClick() {
        viewState.closeMenu()

        if(offers.isNotEmpty()){
            // Titles are made distinct after capitalizing, so titles differing only in the case of
            // their first letter collapse into one entry.
            val categories = offers.map { it.category.title.capitalize() }.distinct()
            localization.UISingle {
                viewState.showFilter(categories,
                    OfferFilter.excludedCategories,
                    it.offers_filter_ok,
                    it.offers_filter_cancel)
            }
        }
    }

    fun mapClick() {
        viewState.closeMenu()
    }


    fun markerClick(lat: Double, lng: Double){
        val key = lat to lng

        // The pair must exactly match a key in groupedMarkers; an unknown pair throws.
        val grouped = groupedMarkers[key]!!

        if(grouped.size == 1){

            val offer = grouped[0]

            localization.UISingle {

                currentDetailsOffer = offer
                currentDetailsLat = lat
                currentDetailsLng = lng

                viewState.showDetails(offer.discount?.toString() ?: "0",
                    offer.title,
                    offer.category.title,
                    offer.logoUrl,
                    it.map_details_button)
            }
        }else{
            pendingCoordsOfferSelect = key

            // The address of the first offer that has one labels the selection list, and null
            // titles are left out of it.
            val defAddress = grouped.firstOrNull { it.address != null }?.address

            viewState.showOfferSelection(defAddress, grouped.mapNotNull { it.title })
        }
    }

    fun offerSelectionItemClick(title: String) {
        viewState.closeOfferSelection()

        // Returns after closing the selection view if no multi-offer marker is pending.
        val pair = pendingCoordsOfferSelect ?: return

        val (lat, lng) = pair

        // The first offer with a matching title wins, so duplicate titles at one coordinate always
        // resolve to the same offer.
        groupedMarkers[pair]?.firstOrNull { it.title == title }?.let { offer ->

            localization.UISingle {

                currentDetailsOffer = offer
                currentDetailsLat = lat
                currentDetailsLng = lng

                viewState.showDetails(offer.discount?.toString() ?: "0",
                    offer.title,
                    offer.category.title,
                    offer.logoUrl,
                    it.map_details_button)
            }
        }

        // Reset whether or not a matching offer was found.
        pendingCoordsOfferSelect = null
    }

    fun detailsCancel() {
        currentDetailsOffer = null
        viewState.closeDetails()
    }

    fun filterChanged(newExcluded: List<String>) {
        viewState.closeFilter()

        // Replaces the shared exclusion list in place, so the next filterClick shows these choices
        // as already selected.
        OfferFilter.excludedCategories.clear()
        OfferFilter.excludedCategories.addAll(newExcluded)
        groupedMarkers = groupMarkers(offers.filter { !OfferFilter.excludedCategories.contains(it.category.title) })

        // Old markers are cleared before drawMarkers adds the new set.
        viewState.clearMarkers()
        drawMarkers()
    }

    fun filterCancel() {
        viewState.closeFilter()
    }

    fun navigatorClick() {
        // Needs both coordinates from an earlier details display; otherwise nothing happens.
        currentDetailsLat?.let { lat->
            currentDetailsLng?.let { lng->
                viewState.showNavigator(lat, lng)
            }
        }
    }

    fun openDetailsClick() {
        currentDetailsOffer?.let {
            router.navigateTo(Screens.OfferScreen(it))
        }
    }
}
