/*
 * Implements OfferView as a Moxy view state: each method wraps its call and arguments in a
 * command, lets the command queue apply that command's strategy, forwards the call to every
 * attached view, then lets the queue act again. The inner command classes carry the tag and
 * strategy class the queue works with, plus the captured arguments. Their apply method replays the
 * call on one view. Through this queue a view that attaches later receives the kept commands in
 * queue order, so the presenter can call these methods whether or not a view is present.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `OfferView$$State` : MvpViewState<OfferView>(), OfferView {

    /**
     * Every method below follows this shape: build the command, call beforeApply, return if no
     * view, call each view, then afterApply.
     */
    override fun init() {
        val action = InitCommand()
        // beforeApply lets the strategy edit the queue; for AddToEndSingleStrategy it removes any
        // earlier command tagged "init" and appends this one, so repeated init calls leave one
        // entry.
        viewCommands.beforeApply(action)

        // With no view attached the call ends here; the command is already queued and is applied
        // when a view attaches, and afterApply is skipped.
        if (hasNotView()) {
            return
        }

        // Attached views get the call directly rather than through InitCommand.apply; the queue
        // entry serves only later replay.
        for (view in views) {
            view.init()
        }

        // Runs only after all views were updated; AddToEndSingleStrategy leaves the entry in
        // place, while OneExecutionStateStrategy removes it here.
        viewCommands.afterApply(action)
    }

    /**
     * Example: setTitle("A") then setTitle("B") with no view leaves only SetTitleCommand("B")
     * queued, so an attaching view gets one call with "B".
     */
    override fun setTitle(text: String) {
        val action = SetTitleCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(action)
    }

    override fun loadImage(url: String) {
        val action = LoadImageCommand(url)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.loadImage(url)
        }

        viewCommands.afterApply(action)
    }

    override fun loadLogo(url: String) {
        val action = LoadLogoCommand(url)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.loadLogo(url)
        }

        viewCommands.afterApply(action)
    }

    override fun setOfferTitle(text: String) {
        val action = SetOfferTitleCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setOfferTitle(text)
        }

        viewCommands.afterApply(action)
    }

    override fun setCategory(text: String) {
        val action = SetCategoryCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCategory(text)
        }

        viewCommands.afterApply(action)
    }

    override fun setDate(text: String) {
        val action = SetDateCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDate(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * setDate and hideDate use different tags, so both can be queued at once; an attaching view
     * receives them in the order of their most recent calls.
     */
    override fun hideDate() {
        val action = HideDateCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideDate()
        }

        viewCommands.afterApply(action)
    }

    /**
     * No show counterpart exists, so once queued this command stays and is replayed to each later
     * view alongside any setPromocodeText.
     */
    override fun hidePromocode() {
        val action = HidePromocodeCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hidePromocode()
        }

        viewCommands.afterApply(action)
    }

    override fun setOfferText(text: String) {
        val action = SetOfferTextCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setOfferText(text)
        }

        viewCommands.afterApply(action)
    }

    override fun setPromocodeText(text: String) {
        val action = SetPromocodeTextCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setPromocodeText(text)
        }

        viewCommands.afterApply(action)
    }

    override fun setText(text: String) {
        val action = SetTextCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setText(text)
        }

        viewCommands.afterApply(action)
    }

    override fun setAddress(text: String) {
        val action = SetAddressCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAddress(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * Nothing else uses the "hideAddressBlock" tag, so after one call every view that attaches
     * later is told to hide the block.
     */
    override fun hideAddressBlock() {
        val action = HideAddressBlockCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressBlock()
        }

        viewCommands.afterApply(action)
    }

    override fun hideAddressButtons() {
        val action = HideAddressButtonsCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressButtons()
        }

        viewCommands.afterApply(action)
    }

    /**
     * Example: hideAddressButtons, showAddressButtons, hideAddressButtons leaves [show, hide] in
     * the queue, because the third call removes the first hide and appends a new one; replay ends
     * with the buttons hidden.
     */
    override fun showAddressButtons() {
        val action = ShowAddressButtonsCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddressButtons()
        }

        viewCommands.afterApply(action)
    }

    override fun hideAddressSelectionIcon() {
        val action = HideAddressSelectionIconCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressSelectionIcon()
        }

        viewCommands.afterApply(action)
    }

    /**
     * The command's "offerBlock" tag with AddToEndSingleTagStrategy makes it replace a queued
     * HideOfferBlockCommand and vice versa, so only the latest of the pair is replayed.
     */
    override fun showOfferBlock() {
        val action = ShowOfferBlockCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showOfferBlock()
        }

        viewCommands.afterApply(action)
    }

    override fun hideOfferBlock() {
        val action = HideOfferBlockCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideOfferBlock()
        }

        viewCommands.afterApply(action)
    }

    /**
     * The command keeps the addressList it was given and shares the "addressSelection" tag with
     * hideAddressSelection, so a later hide removes it from the queue.
     */
    override fun showAddressSelection(addressList: List<String>) {
        val action = ShowAddressSelectionCommand(addressList)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddressSelection(addressList)
        }

        viewCommands.afterApply(action)
    }

    override fun hideAddressSelection() {
        val action = HideAddressSelectionCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressSelection()
        }

        viewCommands.afterApply(action)
    }

    override fun setMapButtonText(text: String) {
        val action = SetMapButtonTextCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMapButtonText(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * Each button text is kept under its own tag; a view attaching later gets the latest text for
     * the map and navigator buttons separately.
     */
    override fun setNavigatorButtonText(text: String) {
        val action = SetNavigatorButtonTextCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavigatorButtonText(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * Carries no data; an attaching view gets one updateImagesList call however many were made
     * while it was detached.
     */
    override fun updateImagesList() {
        val action = UpdateImagesListCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateImagesList()
        }

        viewCommands.afterApply(action)
    }

    /**
     * Kept under its own tag, so a view attaching later is asked to open the gallery with the
     * latest urls and index; closeGalleryView does not remove this entry.
     */
    override fun viewGallery(urls: List<String>, index: Int) {
        val action = ViewGalleryCommand(urls, index)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.viewGallery(urls, index)
        }

        viewCommands.afterApply(action)
    }

    /**
     * Queued separately from viewGallery; replay follows the order of their latest calls, so if
     * this came after viewGallery the replayed gallery is opened and then closed.
     */
    override fun closeGalleryView() {
        val action = CloseGalleryViewCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeGalleryView()
        }

        viewCommands.afterApply(action)
    }

    /**
     * Only the latest index is kept; on replay it is applied after viewGallery's index only if
     * this call came after the latest viewGallery.
     */
    override fun selectGalleryImage(index: Int) {
        val action = SelectGalleryImageCommand(index)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectGalleryImage(index)
        }

        viewCommands.afterApply(action)
    }

    /**
     * hideSocial and the six per-network hide methods below each have their own tag, so any mix of
     * them can be queued together and all are replayed.
     */
    override fun hideSocial() {
        val action = HideSocialCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideSocial()
        }

        viewCommands.afterApply(action)
    }

    override fun hideWww() {
        val action = HideWwwCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideWww()
        }

        viewCommands.afterApply(action)
    }

    override fun hideVk() {
        val action = HideVkCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideVk()
        }

        viewCommands.afterApply(action)
    }

    override fun hideFb() {
        val action = HideFbCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideFb()
        }

        viewCommands.afterApply(action)
    }

    override fun hideTw() {
        val action = HideTwCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideTw()
        }

        viewCommands.afterApply(action)
    }

    override fun hideYt() {
        val action = HideYtCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideYt()
        }

        viewCommands.afterApply(action)
    }

    override fun hideInst() {
        val action = HideInstCommand()
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideInst()
        }

        viewCommands.afterApply(action)
    }

    /**
     * One-execution: beforeApply appends the command and afterApply removes it once views got it;
     * with no view the early return leaves it queued, so it runs on the next attach and is then
     * removed.
     */
    override fun copyTextToClipboard(text: String) {
        val action = CopyTextToClipboardCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.copyTextToClipboard(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * Unlike setTitle, calls are not merged: each ShowMessageCommand is appended, so two messages
     * sent while detached are both shown on attach, in order.
     */
    override fun showMessage(text: String) {
        val action = ShowMessageCommand(text)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(action)
    }

    /**
     * One-execution: the url reaches a view once and is not passed again to views that attach
     * afterwards.
     */
    override fun openExternal(url: String) {
        // The command is only removed in afterApply, so a url sent while detached still reaches
        // the first view that attaches.
        val action = OpenExternalCommand(url)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openExternal(url)
        }

        viewCommands.afterApply(action)
    }

    /**
     * One-execution: the lat and lng pair reaches a view once and is not handed again to views
     * that attach later.
     */
    override fun showNavigator(lat: Double, lng: Double) {
        // lat and lng are passed through to the views unchanged; nothing here checks their range.
        val action = ShowNavigatorCommand(lat, lng)
        viewCommands.beforeApply(action)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNavigator(lat, lng)
        }

        viewCommands.afterApply(action)
    }

    /**
     * The first constructor argument is the tag the strategy matches on; here it equals the method
     * name, so only earlier InitCommands are replaced. The queue calls apply when replaying to a
     * newly attached view.
     */
    inner class InitCommand : ViewCommand<OfferView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.init()
        }
    }


    /**
     * Captures text at call time; replay delivers this stored value.
     */
    inner class SetTitleCommand(val text: String) : ViewCommand<OfferView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setTitle(text)
        }
    }


    inner class LoadImageCommand(val url: String) : ViewCommand<OfferView>("loadImage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.loadImage(url)
        }
    }


    inner class LoadLogoCommand(val url: String) : ViewCommand<OfferView>("loadLogo", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.loadLogo(url)
        }
    }


    inner class SetOfferTitleCommand(val text: String) : ViewCommand<OfferView>("setOfferTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setOfferTitle(text)
        }
    }


    inner class SetCategoryCommand(val text: String) : ViewCommand<OfferView>("setCategory", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setCategory(text)
        }
    }


    inner class SetDateCommand(val text: String) : ViewCommand<OfferView>("setDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setDate(text)
        }
    }


    inner class HideDateCommand : ViewCommand<OfferView>("hideDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideDate()
        }
    }


    inner class HidePromocodeCommand : ViewCommand<OfferView>("hidePromocode", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hidePromocode()
        }
    }


    inner class SetOfferTextCommand(val text: String) : ViewCommand<OfferView>("setOfferText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setOfferText(text)
        }
    }


    inner class SetPromocodeTextCommand(val text: String) : ViewCommand<OfferView>("setPromocodeText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setPromocodeText(text)
        }
    }


    inner class SetTextCommand(val text: String) : ViewCommand<OfferView>("setText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setText(text)
        }
    }


    /**
     * Replaced by a later setAddress but not by hideAddressBlock, whose tag differs, so both may
     * be replayed.
     */
    inner class SetAddressCommand(val text: String) : ViewCommand<OfferView>("setAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setAddress(text)
        }
    }


    inner class HideAddressBlockCommand : ViewCommand<OfferView>("hideAddressBlock", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideAddressBlock()
        }
    }


    inner class HideAddressButtonsCommand : ViewCommand<OfferView>("hideAddressButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideAddressButtons()
        }
    }


    inner class ShowAddressButtonsCommand : ViewCommand<OfferView>("showAddressButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.showAddressButtons()
        }
    }


    inner class HideAddressSelectionIconCommand : ViewCommand<OfferView>("hideAddressSelectionIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideAddressSelectionIcon()
        }
    }


    /**
     * Shares the tag "offerBlock" with HideOfferBlockCommand; under AddToEndSingleTagStrategy,
     * queueing either removes every earlier command with that tag.
     */
    inner class ShowOfferBlockCommand : ViewCommand<OfferView>("offerBlock", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.showOfferBlock()
        }
    }


    inner class HideOfferBlockCommand : ViewCommand<OfferView>("offerBlock", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideOfferBlock()
        }
    }


    /**
     * Holds addressList for replay under the "addressSelection" tag shared with
     * HideAddressSelectionCommand.
     */
    inner class ShowAddressSelectionCommand(val addressList: List<String>) : ViewCommand<OfferView>("addressSelection", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.showAddressSelection(addressList)
        }
    }


    inner class HideAddressSelectionCommand : ViewCommand<OfferView>("addressSelection", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideAddressSelection()
        }
    }


    inner class SetMapButtonTextCommand(val text: String) : ViewCommand<OfferView>("setMapButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setMapButtonText(text)
        }
    }


    inner class SetNavigatorButtonTextCommand(val text: String) : ViewCommand<OfferView>("setNavigatorButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.setNavigatorButtonText(text)
        }
    }


    inner class UpdateImagesListCommand : ViewCommand<OfferView>("updateImagesList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.updateImagesList()
        }
    }


    /**
     * Stores urls and index together, so a later viewGallery call replaces both at once.
     */
    inner class ViewGalleryCommand(val urls: List<String>, val index: Int) : ViewCommand<OfferView>("viewGallery", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.viewGallery(urls, index)
        }
    }


    inner class CloseGalleryViewCommand : ViewCommand<OfferView>("closeGalleryView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.closeGalleryView()
        }
    }


    /**
     * The index is stored as given; no check against the size of any urls list happens here.
     */
    inner class SelectGalleryImageCommand(val index: Int) : ViewCommand<OfferView>("selectGalleryImage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.selectGalleryImage(index)
        }
    }


    inner class HideSocialCommand : ViewCommand<OfferView>("hideSocial", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideSocial()
        }
    }


    inner class HideWwwCommand : ViewCommand<OfferView>("hideWww", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideWww()
        }
    }


    inner class HideVkCommand : ViewCommand<OfferView>("hideVk", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideVk()
        }
    }


    inner class HideFbCommand : ViewCommand<OfferView>("hideFb", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideFb()
        }
    }


    inner class HideTwCommand : ViewCommand<OfferView>("hideTw", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideTw()
        }
    }


    inner class HideYtCommand : ViewCommand<OfferView>("hideYt", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideYt()
        }
    }


    inner class HideInstCommand : ViewCommand<OfferView>("hideInst", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.hideInst()
        }
    }


    /**
     * Under OneExecutionStateStrategy the tag does not merge entries; each call queues its own
     * command until it is applied.
     */
    inner class CopyTextToClipboardCommand(val text: String) : ViewCommand<OfferView>("copyTextToClipboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.copyTextToClipboard(text)
        }
    }


    inner class ShowMessageCommand(val text: String) : ViewCommand<OfferView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.showMessage(text)
        }
    }


    inner class OpenExternalCommand(val url: String) : ViewCommand<OfferView>("openExternal", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.openExternal(url)
        }
    }


    /**
     * Stores both coordinates so a request made while no view is attached can still be delivered
     * once on attach.
     */
    inner class ShowNavigatorCommand(val lat: Double, val lng: Double) : ViewCommand<OfferView>("showNavigator", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OfferView) {
            mvpView.showNavigator(lat, lng)
        }
    }
}
