/*
 * Queues and forwards OfferDescriptionView calls. Each call becomes a command that the queue
 * records according to its strategy, is sent to every attached view, and is then confirmed with
 * afterApply. Calls made with no view attached are held and replayed on attach, so a newly
 * attached screen gets the latest texts and visibility without the presenter repeating them.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Acts as the presenter's view. The views collection it loops over holds whichever screens are
 * currently attached, which may be none.
 */
class `OfferDescriptionView$$State` : MvpViewState<OfferDescriptionView>(), OfferDescriptionView {

    override fun init() {
        val cmd = InitCommand()
        // Records the command before the attach check, so a call made with no view attached is
        // still replayed later.
        viewCommands.beforeApply(cmd)

        // Returning here also skips afterApply, which is what keeps even a one-shot command queued
        // until a view appears.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Entries are matched by class under AddToEndSingleStrategy, so repeated init calls leave one
     * entry, and apply replays it to a newly attached view.
     */
    inner class InitCommand : ViewCommand<OfferDescriptionView>("init", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.init()
        }

    }

    override fun hidePromocode() {
        val cmd = HidePromocodeCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hidePromocode()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Among these commands only another HidePromocodeCommand replaces this entry, because no show
     * call for the promocode exists. Once queued, it is replayed on every later attach.
     */
    inner class HidePromocodeCommand : ViewCommand<OfferDescriptionView>("hidePromocode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.hidePromocode()
        }

    }

    override fun setOfferText(text: String) {
        val cmd = SetOfferTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setOfferText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetOfferTextCommand(val text: String) : ViewCommand<OfferDescriptionView>("setOfferText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.setOfferText(text)
        }

    }

    override fun setPromocodeText(text: String) {
        val cmd = SetPromocodeTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setPromocodeText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetPromocodeTextCommand(val text: String) : ViewCommand<OfferDescriptionView>("setPromocodeText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.setPromocodeText(text)
        }

    }

    override fun setDiscountText(text: String) {
        val cmd = SetDiscountTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDiscountText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetDiscountTextCommand(val text: String) : ViewCommand<OfferDescriptionView>("setDiscountText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.setDiscountText(text)
        }

    }

    override fun hideDiscount() {
        val cmd = HideDiscountCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideDiscount()
        }

        viewCommands.afterApply(cmd)
    }

    inner class HideDiscountCommand : ViewCommand<OfferDescriptionView>("hideDiscount", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.hideDiscount()
        }

    }

    override fun setText(text: String) {
        val cmd = SetTextCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setText(text)
        }

        viewCommands.afterApply(cmd)
    }

    inner class SetTextCommand(val text: String) : ViewCommand<OfferDescriptionView>("setText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.setText(text)
        }

    }

    override fun showActionButton(text: String) {
        val cmd = ShowActionButtonCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showActionButton(text)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Takes the button label. showActionButton and hideActionButton are separate classes, so both
     * may be queued, and the one called last is replayed last and decides the final visibility.
     */
    inner class ShowActionButtonCommand(val text: String) : ViewCommand<OfferDescriptionView>("showActionButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.showActionButton(text)
        }

    }

    override fun hideActionButton() {
        val cmd = HideActionButtonCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideActionButton()
        }

        viewCommands.afterApply(cmd)
    }

    inner class HideActionButtonCommand : ViewCommand<OfferDescriptionView>("hideActionButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.hideActionButton()
        }

    }

    override fun openExternal(url: String) {
        val cmd = OpenExternalCommand(url)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openExternal(url)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * This is a one-shot command: the URL opens once, now if a view is attached and otherwise on
     * the next attach. It is then dropped, so a later re-attach does not open it again.
     */
    inner class OpenExternalCommand(val url: String) : ViewCommand<OfferDescriptionView>("openExternal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.openExternal(url)
        }

    }

    override fun showOfferBlock() {
        val cmd = ShowOfferBlockCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showOfferBlock()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Shares the tag offerBlock with HideOfferBlockCommand, so adding either one removes the other
     * from the queue. After show, hide, show, only the last show is replayed.
     */
    inner class ShowOfferBlockCommand : ViewCommand<OfferDescriptionView>("offerBlock", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.showOfferBlock()
        }

    }

    override fun hideOfferBlock() {
        val cmd = HideOfferBlockCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideOfferBlock()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Because of the shared tag, a hide after a show leaves just this entry, so a screen attached
     * later starts with the block hidden.
     */
    inner class HideOfferBlockCommand : ViewCommand<OfferDescriptionView>("offerBlock", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.hideOfferBlock()
        }

    }

    override fun copyTextToClipboard(text: String) {
        val cmd = CopyTextToClipboardCommand(text)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.copyTextToClipboard(text)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * One-shot like OpenExternalCommand, so the copy happens once and a view attached afterwards
     * does not copy the text again.
     */
    inner class CopyTextToClipboardCommand(val text: String) : ViewCommand<OfferDescriptionView>("copyTextToClipboard", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.copyTextToClipboard(text)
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
     * Two showMessage calls made while detached both stay queued, because this strategy never
     * merges entries, and both are shown on the next attach.
     */
    inner class ShowMessageCommand(val text: String) : ViewCommand<OfferDescriptionView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OfferDescriptionView) {
            view.showMessage(text)
        }

    }

}
