/*
 * Stands between the presenter and any attached OfferAddressView screens. Each interface call is
 * wrapped in a command object and handed to the command queue so its strategy can record it. The
 * call is then forwarded to every attached view and reported back to the queue. With no view
 * attached the forwarding is skipped, but the recorded command stays queued and is replayed once a
 * view attaches.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so a presenter talks to this object exactly as it would to
 * a screen, whether or not one is attached at the moment.
 */
class `OfferAddressView$$State` : MvpViewState<OfferAddressView>(), OfferAddressView {

    override fun init() {
        val cmd = InitCommand()
        // This must run before the hasNotView check, because this is where the strategy records
        // the command, so a call made while detached is not lost. Under AddToEndSingleStrategy any
        // earlier InitCommand is dropped and this one goes to the end.
        viewCommands.beforeApply(cmd)

        // With no view attached there is nothing to call now. afterApply is skipped too, so the
        // queued command stays until a view attaches and replays it.
        if (hasNotView()) {
            return
        }

        // More than one view can be attached, and each one receives the call directly with the
        // same arguments rather than through the command.
        for (view in views) {
            view.init()
        }

        // Lets the strategy clean up after delivery. AddToEndSingle entries stay for later replay,
        // whereas one-shot entries are removed here.
        viewCommands.afterApply(cmd)
    }

    /**
     * The tag string and strategy class passed to ViewCommand decide which queued entries this one
     * replaces. apply is what the queue calls when replaying to a newly attached view.
     */
    inner class InitCommand : ViewCommand<OfferAddressView>("init", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.init()
        }

    }

    override fun setAddress(text: String) {
        val cmd = SetAddressCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAddress(text)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Holds the text so a replay shows the same address. Calling setAddress with one value and
     * then another leaves only the second in the queue, because entries are matched by command
     * class.
     */
    inner class SetAddressCommand(val text: String) : ViewCommand<OfferAddressView>("setAddress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setAddress(text)
        }

    }

    override fun hideAddressBlock() {
        val cmd = HideAddressBlockCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressBlock()
        }

        viewCommands.afterApply(cmd)
    }

    inner class HideAddressBlockCommand : ViewCommand<OfferAddressView>("hideAddressBlock", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.hideAddressBlock()
        }

    }

    override fun hideAddressButtons() {
        val cmd = HideAddressButtonsCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressButtons()
        }

        viewCommands.afterApply(cmd)
    }

    inner class HideAddressButtonsCommand : ViewCommand<OfferAddressView>("hideAddressButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.hideAddressButtons()
        }

    }

    /**
     * Show and hide of the buttons are separate classes, so both can sit in the queue. After hide,
     * show, hide, the first hide is dropped and the queue ends with show then hide, so a replay
     * leaves the buttons hidden.
     */
    override fun showAddressButtons() {
        val cmd = ShowAddressButtonsCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddressButtons()
        }

        viewCommands.afterApply(cmd)
    }

    inner class ShowAddressButtonsCommand : ViewCommand<OfferAddressView>("showAddressButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.showAddressButtons()
        }

    }

    override fun hideAddressSelectionIcon() {
        val cmd = HideAddressSelectionIconCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressSelectionIcon()
        }

        viewCommands.afterApply(cmd)
    }

    inner class HideAddressSelectionIconCommand : ViewCommand<OfferAddressView>("hideAddressSelectionIcon", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.hideAddressSelectionIcon()
        }

    }

    override fun setWorkTime(text: String) {
        val cmd = SetWorkTimeCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setWorkTime(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetWorkTimeCommand(val text: String) : ViewCommand<OfferAddressView>("setWorkTime", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setWorkTime(text)
        }

    }

    override fun setPhoneLabel(text: String) {
        val cmd = SetPhoneLabelCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setPhoneLabel(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetPhoneLabelCommand(val text: String) : ViewCommand<OfferAddressView>("setPhoneLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setPhoneLabel(text)
        }

    }

    override fun setPhone(text: String) {
        val cmd = SetPhoneCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setPhone(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetPhoneCommand(val text: String) : ViewCommand<OfferAddressView>("setPhone", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setPhone(text)
        }

    }

    override fun showAddressSelection(addressList: List<String>) {
        val cmd = ShowAddressSelectionCommand(addressList)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddressSelection(addressList)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Uses the tag shared with HideAddressSelectionCommand, so adding this entry removes any
     * queued show or hide of the selection. The list passed in is what a later replay shows.
     */
    inner class ShowAddressSelectionCommand(val addressList: List<String>) : ViewCommand<OfferAddressView>("addressSelection", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.showAddressSelection(addressList)
        }

    }

    override fun hideAddressSelection() {
        val cmd = HideAddressSelectionCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideAddressSelection()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Because this entry replaces a queued show, a view attached later never sees the selection
     * open.
     */
    inner class HideAddressSelectionCommand : ViewCommand<OfferAddressView>("addressSelection", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.hideAddressSelection()
        }

    }

    override fun setMapButtonText(text: String) {
        val cmd = SetMapButtonTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMapButtonText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetMapButtonTextCommand(val text: String) : ViewCommand<OfferAddressView>("setMapButtonText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setMapButtonText(text)
        }

    }

    override fun setNavigatorButtonText(text: String) {
        val cmd = SetNavigatorButtonTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavigatorButtonText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetNavigatorButtonTextCommand(val text: String) : ViewCommand<OfferAddressView>("setNavigatorButtonText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.setNavigatorButtonText(text)
        }

    }

    override fun showNavigator(lat: Double, lng: Double) {
        val cmd = ShowNavigatorCommand(lat, lng)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNavigator(lat, lng)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * This is a one-shot command. If a view is attached, the navigator opens now and the entry is
     * removed in afterApply; if none is attached, the entry waits and opens once on the next
     * attach. Calls are not merged, so two calls made while detached replay twice.
     */
    inner class ShowNavigatorCommand(val lat: Double, val lng: Double) : ViewCommand<OfferAddressView>("showNavigator", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.showNavigator(lat, lng)
        }

    }

    override fun showMessage(text: String) {
        val cmd = ShowMessageCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Uses the same one-shot handling as ShowNavigatorCommand, so a message is shown once and not
     * again on a later re-attach.
     */
    inner class ShowMessageCommand(val text: String) : ViewCommand<OfferAddressView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OfferAddressView) {
            view.showMessage(text)
        }

    }

}
