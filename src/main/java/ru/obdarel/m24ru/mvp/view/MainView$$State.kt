/*
 * Records each MainView call as a Moxy ViewCommand and forwards it to the views attached at that
 * moment, so a presenter can call the view even when none is attached. Each method builds its
 * command, passes it to viewCommands.beforeApply so the strategy updates the queue, then, only if
 * a view exists, calls the same method on every attached view and ends with afterApply. The
 * command classes carry the call's arguments plus the tag and strategy that decide which earlier
 * commands they replace. Moxy replays the surviving queue to any view attached later.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Implements MainView itself, so it can stand in for a real view. Replay follows the tags and
 * strategies in the command classes below, so keep them in step with the StateStrategyType
 * annotations on MainView.
 */
open class `MainView$$State`: MvpViewState<MainView>(), MainView {

    override fun setNavItemColorsNews() {
        val command = SetNavItemColorsNewsCommand()

        // Queuing comes before the view check, so the command is kept even with no view attached
        // and is replayed on the next attach.
        viewCommands.beforeApply(command)

        // With no attached view the call ends here. The command stays queued for replay, and
        // afterApply is reached only after at least one view has run the call.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavItemColorsNews()
        }
        viewCommands.afterApply(command)
    }


    override fun setNavItemColorsLive() {
        val command = SetNavItemColorsLiveCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavItemColorsLive()
        }
        viewCommands.afterApply(command)
    }

    override fun setNavItemColorsArticles() {
        val command = SetNavItemColorsArticlesCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavItemColorsArticles()
        }
        viewCommands.afterApply(command)
    }


    override fun selectNewsNav() {
        val command = SelectNewsNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectNewsNav()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Example: calling selectNewsNav() and then selectLiveNav() while detached leaves only
     * SelectLiveNavCommand under the nav tag, so a view attached afterwards selects only the live
     * item.
     */
    override fun selectLiveNav() {
        val command = SelectLiveNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectLiveNav()
        }
        viewCommands.afterApply(command)
    }

    override fun selectArticlesNav() {
        val command = SelectArticlesNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectArticlesNav()
        }
        viewCommands.afterApply(command)
    }

    override fun setNavNewsTitle(text: String) {
        val command = SetNavNewsTitleCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavNewsTitle(text)
        }
        viewCommands.afterApply(command)
    }

    override fun setNavLiveTitle(text: String) {
        val command = SetNavLiveTitleCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavLiveTitle(text)
        }
        viewCommands.afterApply(command)
    }

    override fun setNavArticlesTitle(text: String) {
        val command = SetNavArticlesTitleCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNavArticlesTitle(text)
        }
        viewCommands.afterApply(command)
    }

    override fun invalidateNav() {
        val command = InvalidateNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.invalidateNav()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue. Calling
     * showLoading and then hideLoading queues [Show, Hide], and replay ends hidden. A second
     * showLoading removes the old Show and appends a new one, giving [Hide, Show], so replay ends
     * shown.
     */
    override fun showLoading(text: String?) {
        val command = ShowLoadingCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLoading(text)
        }
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideLoading()
        }
        viewCommands.afterApply(command)
    }

    /**
     * InitCommand stays in the queue, so every view attached later also receives init() during
     * replay, not only the first one.
     */
    override fun init() {
        val command = InitCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init()
        }
        viewCommands.afterApply(command)
    }

    /**
     * All three colour commands share the navBackground tag. Under AddToEndSingleTagStrategy each
     * new one removes whichever colour command was queued before, so only the last colour scheme
     * is replayed.
     */
    inner class SetNavItemColorsNewsCommand: ViewCommand<MainView>(
        "navBackground",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavItemColorsNews()
        }
    }

    inner class SetNavItemColorsLiveCommand: ViewCommand<MainView>(
        "navBackground",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavItemColorsLive()
        }
    }

    inner class SetNavItemColorsArticlesCommand: ViewCommand<MainView>(
        "navBackground",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavItemColorsArticles()
        }
    }

    /**
     * The select commands share the nav tag, which is separate from navBackground, so the selected
     * item and the colour scheme are replaced independently.
     */
    inner class SelectNewsNavCommand: ViewCommand<MainView>(
        "nav",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.selectNewsNav()
        }
    }

    inner class SelectLiveNavCommand: ViewCommand<MainView>(
        "nav",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.selectLiveNav()
        }
    }

    inner class SelectArticlesNavCommand: ViewCommand<MainView>(
        "nav",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.selectArticlesNav()
        }
    }

    /**
     * Each title command is its own class under AddToEndSingleStrategy, which replaces only
     * earlier commands of the same class. The three titles are therefore kept side by side, each
     * with its latest text.
     */
    inner class SetNavNewsTitleCommand(val text: String): ViewCommand<MainView>(
        "setNavNewsTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavNewsTitle(text)
        }
    }

    inner class SetNavLiveTitleCommand(val text: String): ViewCommand<MainView>(
        "setNavLiveTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavLiveTitle(text)
        }
    }

    inner class SetNavArticlesTitleCommand(val text: String): ViewCommand<MainView>(
        "setNavArticlesTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setNavArticlesTitle(text)
        }
    }

    inner class InvalidateNavCommand: ViewCommand<MainView>(
        "invalidateNav",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.invalidateNav()
        }
    }

    inner class ShowLoadingCommand(val text: String?): ViewCommand<MainView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showLoading(text)
        }
    }

    inner class HideLoadingCommand: ViewCommand<MainView>(
        "hideLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.hideLoading()
        }
    }

    inner class InitCommand: ViewCommand<MainView>(
        "init",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.init()
        }
    }

}
