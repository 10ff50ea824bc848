/*
 * Records each view call as a Moxy command and forwards it to every attached view, so that a view
 * attaching later is brought up to date by replaying the stored commands. Each override builds its
 * command and passes it to viewCommands.beforeApply, which lets the strategy update the queue. It
 * then calls the same method on each attached view and finally calls afterApply. AddToEndSingle
 * commands stay queued, one per command class, while the two OneExecution commands are removed
 * once they have been applied.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements OfferMediaView itself, so presenter calls pass through this state rather than going
 * straight to a view. views holds the attached views, and viewCommands holds the queue that is
 * replayed when a view attaches.
 */
class `OfferMediaView$$State`: MvpViewState<OfferMediaView>(), OfferMediaView {

    override fun init() {
        val command = InitCommand()
        // beforeApply runs before the view check so the command is queued even when nothing is
        // attached. AddToEndSingleStrategy removes any earlier InitCommand and appends this one,
        // so the queue never holds more than one.
        viewCommands.beforeApply(command)

        // With no view attached the method returns right after queueing and skips afterApply. The
        // command is applied when a view attaches.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.init()
        }

        // For AddToEndSingleStrategy afterApply does nothing, so the command stays queued for
        // later attaches.
        viewCommands.afterApply(command)
    }

    /**
     * The state calls apply when it replays the queue to a newly attached view. The "init" tag is
     * not used for matching, because this strategy compares command classes.
     */
    inner class InitCommand : ViewCommand<OfferMediaView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.init()
        }
    }

    override fun updateImagesList() {
        val command = UpdateImagesListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateImagesList()
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateImagesListCommand : ViewCommand<OfferMediaView>("updateImagesList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.updateImagesList()
        }
    }

    override fun viewGallery(urls: List<String>, index: Int) {
        // Only the newest gallery call is kept. For example, viewGallery(a, 0) followed by
        // viewGallery(a, 2) with no view attached leaves a single command with index 2.
        val command = ViewGalleryCommand(urls, index)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.viewGallery(urls, index)
        }

        viewCommands.afterApply(command)
    }

    inner class ViewGalleryCommand(val urls: List<String>, val index: Int) : ViewCommand<OfferMediaView>("viewGallery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.viewGallery(urls, index)
        }
    }

    override fun closeGalleryView() {
        // Opening and closing the gallery are separate classes, so both can be queued, and replay
        // runs them in queue order. For example, viewGallery, closeGalleryView, viewGallery leaves
        // [close, view], because the second call moves its command to the end, so replay ends with
        // the gallery open.
        val command = CloseGalleryViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.closeGalleryView()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseGalleryViewCommand : ViewCommand<OfferMediaView>("closeGalleryView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.closeGalleryView()
        }
    }

    override fun selectGalleryImage(index: Int) {
        // selectGalleryImage(1) followed by selectGalleryImage(3) keeps only index 3 in the queue.
        val command = SelectGalleryImageCommand(index)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.selectGalleryImage(index)
        }

        viewCommands.afterApply(command)
    }

    inner class SelectGalleryImageCommand(val index: Int) : ViewCommand<OfferMediaView>("selectGalleryImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.selectGalleryImage(index)
        }
    }

    override fun hideSocial() {
        // Each hide method has its own command class, so hideVk and hideFb both stay queued and
        // each is applied again to a view that attaches later. Repeating the same hide call keeps
        // a single copy.
        val command = HideSocialCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideSocial()
        }

        viewCommands.afterApply(command)
    }

    inner class HideSocialCommand : ViewCommand<OfferMediaView>("hideSocial", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideSocial()
        }
    }

    override fun hideWww() {
        val command = HideWwwCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideWww()
        }

        viewCommands.afterApply(command)
    }

    inner class HideWwwCommand : ViewCommand<OfferMediaView>("hideWww", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideWww()
        }
    }

    override fun hideVk() {
        val command = HideVkCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideVk()
        }

        viewCommands.afterApply(command)
    }

    inner class HideVkCommand : ViewCommand<OfferMediaView>("hideVk", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideVk()
        }
    }

    override fun hideFb() {
        val command = HideFbCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideFb()
        }

        viewCommands.afterApply(command)
    }

    inner class HideFbCommand : ViewCommand<OfferMediaView>("hideFb", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideFb()
        }
    }

    override fun hideTw() {
        val command = HideTwCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideTw()
        }

        viewCommands.afterApply(command)
    }

    inner class HideTwCommand : ViewCommand<OfferMediaView>("hideTw", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideTw()
        }
    }

    override fun hideYt() {
        val command = HideYtCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideYt()
        }

        viewCommands.afterApply(command)
    }

    inner class HideYtCommand : ViewCommand<OfferMediaView>("hideYt", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideYt()
        }
    }

    override fun hideInst() {
        val command = HideInstCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideInst()
        }

        viewCommands.afterApply(command)
    }

    inner class HideInstCommand : ViewCommand<OfferMediaView>("hideInst", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.hideInst()
        }
    }

    override fun showMessage(text: String) {
        // OneExecutionStateStrategy appends the command in beforeApply and removes it in
        // afterApply. If no view is attached, the early return leaves it queued, so the first view
        // to attach shows the message once and the command is then dropped.
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<OfferMediaView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.showMessage(text)
        }
    }

    override fun openExternal(url: String) {
        val command = OpenExternalCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openExternal(url)
        }

        // Removes the command now that the attached views have opened the URL. When no view was
        // attached this line is not reached, and the queued command opens the URL on the next
        // attach.
        viewCommands.afterApply(command)
    }

    /**
     * Kept with OneExecutionStateStrategy, so the URL is opened once and not again by a view that
     * attaches later.
     */
    inner class OpenExternalCommand(val url: String) : ViewCommand<OfferMediaView>("openExternal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferMediaView) {
            view.openExternal(url)
        }
    }

}
