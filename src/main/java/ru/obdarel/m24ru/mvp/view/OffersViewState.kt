/*
 * Records each OffersView call as a Moxy command, forwards it to every attached view, and keeps it
 * queued so a view that attaches later can replay it. Each override builds its command, lets the
 * strategy update the queue in beforeApply, calls the attached views, then calls afterApply. Most
 * commands use AddToEndSingleStrategy, which keeps one entry per command class. The menu, filter
 * and offer-image commands use AddToEndSingleTagStrategy, which matches by the tag passed to
 * ViewCommand, so the two commands sharing a tag replace each other.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Implements OffersView, so presenter calls go through this state. views holds the attached views,
 * and viewCommands holds the queue replayed on attach.
 */
class `OffersView$$State`: MvpViewState<OffersView>(), OffersView {
    override fun init() {
        val command = InitCommand()
        // Queueing happens before the view check, so a call made while no view is attached is not
        // lost.
        viewCommands.beforeApply(command)

        // With no view attached the method returns after queueing. The command runs when a view
        // attaches.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.init()
        }

        // Both strategies used in this class leave the queue unchanged in afterApply, so every
        // command stays queued for replay.
        viewCommands.afterApply(command)
    }

    /**
     * apply is what replay calls on a newly attached view. The "init" tag is not compared, because
     * this strategy matches by command class.
     */
    inner class InitCommand : ViewCommand<OffersView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.init()
        }
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<OffersView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setTitle(text)
        }
    }

    override fun showMessage(text: String) {
        // Only one ShowMessageCommand is kept. For example, showMessage("a") followed by
        // showMessage("b") leaves only "b", which is shown again to each view that attaches later.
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

    inner class ShowMessageCommand(val text: String) : ViewCommand<OffersView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showMessage(text)
        }
    }

    override fun setSlideCategory(text: String) {
        val command = SetSlideCategoryCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setSlideCategory(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetSlideCategoryCommand(val text: String) : ViewCommand<OffersView>("setSlideCategory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setSlideCategory(text)
        }
    }

    override fun setSlideTitle(text: String) {
        val command = SetSlideTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setSlideTitle(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetSlideTitleCommand(val text: String) : ViewCommand<OffersView>("setSlideTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setSlideTitle(text)
        }
    }

    override fun hideRefreshing() {
        // hideRefreshing and showRefreshing are different classes, so both stay queued and their
        // queue order decides the outcome. For example, showRefreshing, hideRefreshing,
        // showRefreshing leaves [hide, show], because the repeated call moves to the end, so
        // replay ends with refreshing shown.
        val command = HideRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideRefreshing()
        }

        viewCommands.afterApply(command)
    }

    inner class HideRefreshingCommand : ViewCommand<OffersView>("hideRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.hideRefreshing()
        }
    }

    override fun showRefreshing() {
        val command = ShowRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showRefreshing()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRefreshingCommand : ViewCommand<OffersView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showRefreshing()
        }
    }

    override fun showLoading() {
        // Loading follows the same rule as refreshing: the show and hide commands are kept
        // separately, and the later one in the queue wins on replay.
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLoading()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand : ViewCommand<OffersView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showLoading()
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand : ViewCommand<OffersView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.hideLoading()
        }
    }

    override fun updateList() {
        // However many times updateList is called, one UpdateListCommand stays queued, so an
        // attaching view gets a single update.
        val command = UpdateListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateList()
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateListCommand : ViewCommand<OffersView>("updateList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.updateList()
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

    inner class UpdateImagesListCommand : ViewCommand<OffersView>("updateImagesList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.updateImagesList()
        }
    }

    override fun showMenu() {
        // AddToEndSingleTagStrategy compares the "menu" tag rather than the method name, so
        // showMenu removes any queued CloseMenuCommand and closeMenu removes any queued
        // ShowMenuCommand.
        val command = ShowMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMenu()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMenuCommand : ViewCommand<OffersView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showMenu()
        }
    }

    override fun closeMenu() {
        val command = CloseMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.closeMenu()
        }

        viewCommands.afterApply(command)
    }

    /**
     * After showMenu then closeMenu, only CloseMenuCommand remains, so a view attaching later
     * never receives the earlier showMenu.
     */
    inner class CloseMenuCommand : ViewCommand<OffersView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.closeMenu()
        }
    }

    override fun setOffersLabel(text: String) {
        // Each label setter has its own command class, so the latest text of each label is kept
        // independently.
        val command = SetOffersLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setOffersLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetOffersLabelCommand(val text: String) : ViewCommand<OffersView>("setOffersLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setOffersLabel(text)
        }
    }

    override fun setFilterLabel(text: String) {
        val command = SetFilterLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setFilterLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetFilterLabelCommand(val text: String) : ViewCommand<OffersView>("setFilterLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setFilterLabel(text)
        }
    }

    override fun setMapLabel(text: String) {
        val command = SetMapLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setMapLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetMapLabelCommand(val text: String) : ViewCommand<OffersView>("setMapLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.setMapLabel(text)
        }
    }

    override fun showFilter(categories: List<String>, excludedCategories: List<String>, okButtonText: String, cancelButtonText: String) {
        // Shares the "filter" tag with closeFilter. The latest of the two calls is the only filter
        // command left in the queue.
        val command = ShowFilterCommand(categories, excludedCategories, okButtonText, cancelButtonText)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showFilter(categories, excludedCategories, okButtonText, cancelButtonText)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowFilterCommand(val categories: List<String>, val excludedCategories: List<String>, val okButtonText: String, val cancelButtonText: String) : ViewCommand<OffersView>("filter", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showFilter(categories, excludedCategories, okButtonText, cancelButtonText)
        }
    }

    override fun closeFilter() {
        val command = CloseFilterCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.closeFilter()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseFilterCommand : ViewCommand<OffersView>("filter", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.closeFilter()
        }
    }

    override fun showTutorial() {
        // Kept by AddToEndSingleStrategy, so a view that attaches later also receives
        // showTutorial.
        val command = ShowTutorialCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showTutorial()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTutorialCommand : ViewCommand<OffersView>("showTutorial", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showTutorial()
        }
    }

    override fun showOfferImages() {
        val command = ShowOfferImagesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showOfferImages()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the "offerImagesVisible" tag with HideOfferImagesCommand. For example,
     * showOfferImages, hideOfferImages, showOfferImages leaves only this command queued.
     */
    inner class ShowOfferImagesCommand : ViewCommand<OffersView>("offerImagesVisible", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.showOfferImages()
        }
    }

    override fun hideOfferImages() {
        val command = HideOfferImagesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideOfferImages()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replaces any queued ShowOfferImagesCommand, so a reattached view replays only the hidden
     * state.
     */
    inner class HideOfferImagesCommand : ViewCommand<OffersView>("offerImagesVisible", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: OffersView) {
            view.hideOfferImages()
        }
    }
}
