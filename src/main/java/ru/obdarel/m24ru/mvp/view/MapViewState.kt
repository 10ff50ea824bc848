/*
 * Stands between the presenter and any attached MapView instances, and implements MapView itself
 * so the presenter can call it like a view. Each call is wrapped in a command object and given to
 * the view-command queue through beforeApply, forwarded to every attached view, then reported back
 * through afterApply. The strategy named in each command decides what stays queued, and a view
 * that attaches later receives the stored commands through their apply methods. Plain commands use
 * AddToEndSingleStrategy, the panel commands use AddToEndSingleTagStrategy with a shared tag per
 * panel, and markers and navigation use OneExecutionStateStrategy.
 */
package ru.obdarel.m24ru.mvp.view

import kotlin.Pair

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MapView$$State` : MvpViewState<MapView>(), MapView {
    override fun setOffersLabel(text: String) {
        val currentCommand = SetOffersLabelCommand(text)
        // beforeApply runs first so the command enters the stored state even when no view is
        // attached. Under AddToEndSingleStrategy it also drops the previous SetOffersLabelCommand,
        // so only one label is ever kept.
        viewCommands.beforeApply(currentCommand)

        // With no view attached the method stops here and afterApply is skipped. The stored
        // command then waits for the next view that attaches.
        if (hasNotView()) {
            return
        }

        // Each attached view gets the call directly, with the same argument, rather than through
        // the command's apply method.
        for (view in views) {
            view.setOffersLabel(text)
        }

        // afterApply must come after the loop. A strategy that removes commands after delivery,
        // such as one-execution, then drops them only once views have received them.
        viewCommands.afterApply(currentCommand)
    }

    /**
     * apply replays the stored text on a view that attaches later. The first constructor argument
     * is the tag, here the method name.
     */
    inner class SetOffersLabelCommand(val text: String) : ViewCommand<MapView>("setOffersLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.setOffersLabel(text)
        }
    }


    override fun init() {
        val currentCommand = InitCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init()
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * InitCommand carries no data and is kept as a single entry, so init is replayed on every view
     * that attaches.
     */
    inner class InitCommand : ViewCommand<MapView>("init", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.init()
        }
    }


    override fun setTitle(text: String) {
        val currentCommand = SetTitleCommand(text)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<MapView>("setTitle", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.setTitle(text)
        }
    }


    override fun showMarker(lat: Double, lng: Double, number: Int) {
        val currentCommand = ShowMarkerCommand(lat, lng, number)
        viewCommands.beforeApply(currentCommand)

        // If no view is attached the marker command stays queued, because afterApply never runs to
        // remove it. The next view to attach draws it once.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMarker(lat, lng, number)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * Under OneExecutionStateStrategy, afterApply removes this command after delivery, so a view
     * attaching later does not get this marker again.
     */
    inner class ShowMarkerCommand(val lat: Double, val lng: Double, val number: Int) :
            ViewCommand<MapView>("showMarker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showMarker(lat, lng, number)
        }
    }


    override fun showMarker(lat: Double, lng: Double, imageUrl: String) {
        val currentCommand = ShowMarker1Command(lat, lng, imageUrl)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMarker(lat, lng, imageUrl)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * Holds the image-URL overload of showMarker. It carries the same showMarker tag, but
     * one-execution commands are only appended and never replaced, so number and image markers
     * queue side by side.
     */
    inner class ShowMarker1Command(val lat: Double, val lng: Double, val imageUrl: String) :
            ViewCommand<MapView>("showMarker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showMarker(lat, lng, imageUrl)
        }
    }


    override fun centerOnLocation(lat: Double, lng: Double) {
        val currentCommand = CenterOnLocationCommand(lat, lng)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.centerOnLocation(lat, lng)
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class CenterOnLocationCommand(val lat: Double, val lng: Double) :
            ViewCommand<MapView>("centerOnLocation", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.centerOnLocation(lat, lng)
        }
    }


    override fun clearMarkers() {
        val currentCommand = ClearMarkersCommand()
        viewCommands.beforeApply(currentCommand)

        // The clear command queues in call order with the markers. For example, clearMarkers,
        // showMarker and showMarker made while detached are all replayed in that order, so the
        // clear runs before the two new markers.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearMarkers()
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class ClearMarkersCommand : ViewCommand<MapView>("clearMarkers", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MapView) {
            view.clearMarkers()
        }
    }


    override fun setBounds(markersCoords: List<Pair<Double, Double>>) {
        val currentCommand = SetBoundsCommand(markersCoords)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setBounds(markersCoords)
        }

        viewCommands.afterApply(currentCommand)

    }

    /**
     * Only the last bounds list is kept, so a reattached view fits the camera to the latest marker
     * coordinates even though the markers themselves are not replayed.
     */
    inner class SetBoundsCommand(val markersCoords: List<Pair<Double, Double>>) :
            ViewCommand<MapView>("setBounds", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.setBounds(markersCoords)
        }
    }



    override fun showMessage(text: String) {
        val currentCommand = ShowMessageCommand(text)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<MapView>("showMessage", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showMessage(text)
        }
    }


    override fun showMenu() {
        val currentCommand = ShowMenuCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMenu()
        }

        viewCommands.afterApply(currentCommand)

    }

    /**
     * The first argument is the shared tag "menu" rather than the method name. CloseMenuCommand
     * uses the same tag, so whichever of the two ran last is the only one replayed.
     */
    inner class ShowMenuCommand : ViewCommand<MapView>("menu", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showMenu()
        }
    }


    override fun closeMenu() {
        val currentCommand = CloseMenuCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeMenu()
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class CloseMenuCommand : ViewCommand<MapView>("menu", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.closeMenu()
        }
    }


    override fun setFilterLabel(text: String) {
        val currentCommand = SetFilterLabelCommand(text)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setFilterLabel(text)
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class SetFilterLabelCommand(val text: String) : ViewCommand<MapView>("setFilterLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.setFilterLabel(text)
        }
    }


    override fun setMapLabel(text: String) {
        val currentCommand = SetMapLabelCommand(text)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMapLabel(text)
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class SetMapLabelCommand(val text: String) : ViewCommand<MapView>("setMapLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MapView) {
            view.setMapLabel(text)
        }
    }


    override fun showFilter(categories: List<String>, excludedCategories: List<String>,
                            okButtonText: String, cancelButtonText: String) {

        val currentCommand = ShowFilterCommand(categories, excludedCategories, okButtonText, cancelButtonText)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFilter(categories, excludedCategories, okButtonText, cancelButtonText)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * Stores both category lists and both button texts, so a reattached view can rebuild an open
     * filter dialog. A later closeFilter replaces it under the "filter" tag, so a closed dialog
     * does not reopen.
     */
    inner class ShowFilterCommand(val categories: List<String>,
                                  val excludedCategories: List<String>,
                                  val okButtonText: String,
                                  val cancelButtonText: String) :
            ViewCommand<MapView>("filter", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showFilter(categories, excludedCategories, okButtonText, cancelButtonText)
        }
    }


    override fun closeFilter() {
        val currentCommand = CloseFilterCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeFilter()
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class CloseFilterCommand : ViewCommand<MapView>("filter", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.closeFilter()
        }
    }


    override fun showDetails(discount: String, title: String, category: String, imageUrl: String?, buttonTitle: String) {
        val currentCommand = ShowDetailsCommand(discount, title, category, imageUrl, buttonTitle)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDetails(discount, title, category, imageUrl, buttonTitle)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * imageUrl stays nullable through the command and is passed unchanged to the view on replay. A
     * later closeDetails replaces this command under the "details" tag.
     */
    inner class ShowDetailsCommand(val discount: String,
                                   val title: String,
                                   val category: String,
                                   val imageUrl: String?,
                                   val buttonTitle: String) :
            ViewCommand<MapView>("details", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showDetails(discount, title, category, imageUrl, buttonTitle)
        }
    }


    override fun closeDetails() {
        val currentCommand = CloseDetailsCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeDetails()
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class CloseDetailsCommand : ViewCommand<MapView>("details", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.closeDetails()
        }
    }

    /**
     * A null addressText or an empty offerTitles list is forwarded as it is, because nothing here
     * checks them.
     */
    override fun showOfferSelection(addressText: String?, offerTitles: List<String>) {
        val currentCommand = ShowOfferSelectionCommand(addressText, offerTitles)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showOfferSelection(addressText, offerTitles)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * Kept until closeOfferSelection replaces it under the "offerSelection" tag, so an open
     * selection list reappears on a view that attaches in between.
     */
    inner class ShowOfferSelectionCommand(val addressText: String?,
                                          val offerTitles: List<String>) :
            ViewCommand<MapView>("offerSelection", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showOfferSelection(addressText, offerTitles)
        }
    }

    override fun closeOfferSelection() {
        val currentCommand = CloseOfferSelectionCommand()
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeOfferSelection()
        }

        viewCommands.afterApply(currentCommand)
    }

    inner class CloseOfferSelectionCommand : ViewCommand<MapView>("offerSelection", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MapView) {
            view.closeOfferSelection()
        }
    }

    override fun showNavigator(lat: Double, lng: Double) {
        val currentCommand = ShowNavigatorCommand(lat, lng)
        viewCommands.beforeApply(currentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNavigator(lat, lng)
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * One-execution: opening the navigator is not repeated when a view reattaches. A call made
     * while no view is attached still runs once on the next attach.
     */
    inner class ShowNavigatorCommand(val lat: Double, val lng: Double) :
            ViewCommand<MapView>("showNavigator", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MapView) {
            view.showNavigator(lat, lng)
        }
    }
}
