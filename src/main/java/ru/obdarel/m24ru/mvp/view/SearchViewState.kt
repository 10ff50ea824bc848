/*
 * Queues each SearchView call as a command and forwards it to every attached view, so a screen
 * that attaches later is brought up to date by replaying the queue. Every public method builds its
 * command, hands it to the queue, returns early when no view is attached, calls each view and then
 * notifies the queue. All commands use AddToEndSingleStrategy with the method name as tag, so a
 * repeated call moves to the queue's end and drops its predecessor, while show and hide calls
 * never evict each other.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Being a SearchView itself, it stands between presenter and screen; the attached views and the
 * command queue are inherited from MvpViewState.
 */
class `SearchView$$State` : MvpViewState<SearchView>(), SearchView {
    override fun init() {
        val command = InitCommand()
        // Queued before the view check, so an init call made while detached still reaches the
        // screen at its next attach.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply; the command stays queued for replay.
        if (hasNotView()) return

        for (view in views) {
            view.init()
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        // SetTitleCommand keeps the text, so a view attaching later receives the most recent title
        // passed in.
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setHint(text: String) {
        val command = SetHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setHint(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setEmptyCaption(text: String) {
        // The caption text is queued apart from the show and hide commands below, so replay sets
        // the text whether it was queued before or after showEmptyCaption.
        val command = SetEmptyCaptionCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEmptyCaption(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showEmptyCaption() {
        // Trace: showEmptyCaption, hideEmptyCaption, showEmptyCaption leaves hideEmptyCaption then
        // showEmptyCaption queued, since the first show is removed and the new one appended;
        // replay hides then shows, ending visible.
        val command = ShowEmptyCaptionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showEmptyCaption()
        }

        viewCommands.afterApply(command)
    }

    override fun hideEmptyCaption() {
        val command = HideEmptyCaptionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideEmptyCaption()
        }

        viewCommands.afterApply(command)
    }

    override fun showArticles() {
        // showArticles and hideArticles have distinct tags, so both stay queued, and the later of
        // the two in call order decides the final visibility on replay.
        val command = ShowArticlesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showArticles()
        }

        viewCommands.afterApply(command)
    }

    override fun hideArticles() {
        val command = HideArticlesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideArticles()
        }

        viewCommands.afterApply(command)
    }

    override fun hideRefreshing() {
        // Refreshing follows the same pattern and both commands remain queued; for example,
        // showRefreshing then hideRefreshing replays as show followed by hide, so a reattached
        // view ends with refreshing off.
        val command = HideRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideRefreshing()
        }

        viewCommands.afterApply(command)
    }

    override fun showRefreshing() {
        val command = ShowRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRefreshing()
        }

        viewCommands.afterApply(command)
    }

    override fun updateArticlesList() {
        // No argument is stored, so a replay repeats only the call itself.
        val command = UpdateArticlesListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateArticlesList()
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        // showLoading and showInitialLoading are separate commands with separate tags, so the
        // latest state of each pair is replayed independently.
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun showInitialLoading() {
        // Remains queued after delivery, so every later attach replays it; a following
        // hideInitialLoading is queued after it and replayed after it.
        val command = ShowInitialLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInitialLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun hideInitialLoading() {
        val command = HideInitialLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideInitialLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The first argument is the tag the queue matches on; here it equals the method name, so only
     * a repeat of the same method replaces this command.
     */
    inner class InitCommand : ViewCommand<SearchView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.init()
        }
    }

    /**
     * The text property is fixed at creation and passed again on each replay.
     */
    inner class SetTitleCommand(val text: String) : ViewCommand<SearchView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setTitle(text)
        }
    }

    inner class SetHintCommand(val text: String) : ViewCommand<SearchView>("setHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setHint(text)
        }
    }

    inner class SetEmptyCaptionCommand(val text: String) : ViewCommand<SearchView>("setEmptyCaption", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setEmptyCaption(text)
        }
    }

    inner class ShowEmptyCaptionCommand : ViewCommand<SearchView>("showEmptyCaption", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showEmptyCaption()
        }
    }

    inner class HideEmptyCaptionCommand : ViewCommand<SearchView>("hideEmptyCaption", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.hideEmptyCaption()
        }
    }

    inner class ShowArticlesCommand : ViewCommand<SearchView>("showArticles", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showArticles()
        }
    }

    inner class HideArticlesCommand : ViewCommand<SearchView>("hideArticles", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.hideArticles()
        }
    }

    /**
     * apply is what the queue calls when replaying to a newly attached view; the public method
     * above calls views directly instead.
     */
    inner class HideRefreshingCommand : ViewCommand<SearchView>("hideRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.hideRefreshing()
        }
    }

    inner class ShowRefreshingCommand : ViewCommand<SearchView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showRefreshing()
        }
    }

    inner class UpdateArticlesListCommand : ViewCommand<SearchView>("updateArticlesList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.updateArticlesList()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<SearchView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<SearchView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.hideLoading()
        }
    }

    inner class ShowInitialLoadingCommand : ViewCommand<SearchView>("showInitialLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showInitialLoading()
        }
    }

    inner class HideInitialLoadingCommand : ViewCommand<SearchView>("hideInitialLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.hideInitialLoading()
        }
    }
}
