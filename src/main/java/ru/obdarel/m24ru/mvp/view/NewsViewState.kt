/*
 * Records every NewsView call as a command in a queue and forwards it to all attached views, so a
 * view that attaches later receives the screen state by replaying that queue. Each public method
 * follows the same order: build the command, let the queue apply its strategy, stop if no view is
 * attached, call each view, then notify the queue. The inner command classes carry the call's
 * argument and a tag, and the tag and strategy class decide which earlier queued commands a new
 * one evicts.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Implements NewsView itself, so a presenter calls it exactly as it would a screen; views,
 * viewCommands and hasNotView come from MvpViewState.
 */
class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {
    override fun init() {
        val command = InitCommand()
        // The command enters the queue before the attached-view check, so a call made while no
        // screen is attached is still kept and replayed once one attaches; under
        // AddToEndSingleStrategy the earlier command tagged init is removed and the new one
        // appended.
        viewCommands.beforeApply(command)

        // With no attached view, nothing is called now and afterApply is skipped; the queued
        // command alone carries the call forward.
        if (hasNotView()) return

        // Each attached view is called directly here rather than through the command's apply,
        // which the queue uses when replaying to a view that attaches later.
        for (view in views) {
            view.init()
        }

        // Runs only after every view has taken the call and lets the strategy adjust the queue
        // after delivery; with the single-append strategies used here the command stays queued, so
        // it is replayed again on each later attach.
        viewCommands.afterApply(command)
    }

    override fun showFirst() {
        val command = ShowFirstCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showFirst()
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        // The text is held in the command so replay can repeat it: setTitle("A") then
        // setTitle("B") leaves only SetTitleCommand("B") queued, and a view attaching afterwards
        // gets setTitle("B") once.
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun loadFirstImage(url: String) {
        val command = LoadFirstImageCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadFirstImage(url)
        }

        viewCommands.afterApply(command)
    }

    override fun setFirstDate(text: String) {
        val command = SetFirstDateCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFirstDate(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setFirstTitle(text: String) {
        val command = SetFirstTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFirstTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showTop(text: String) {
        // ShowTopCommand is tagged top like HideTopCommand, so this call evicts any queued hideTop
        // as well as an earlier showTop.
        val command = ShowTopCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTop(text)
        }

        viewCommands.afterApply(command)
    }

    override fun hideTop() {
        // Trace: showTop("x") then hideTop() leaves only HideTopCommand in the queue, so a view
        // attaching later is never handed the top text and only hides it.
        val command = HideTopCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideTop()
        }

        viewCommands.afterApply(command)
    }

    override fun hideRefreshing() {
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

    override fun updateNewsList() {
        // The command carries no arguments, so a replay only repeats the call; whatever the list
        // then shows comes from state the view reads at that moment.
        val command = UpdateNewsListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateNewsList()
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        // showLoading and hideLoading have separate tags, so both can sit in the queue and replay
        // runs them in the order of their latest calls; for example, showLoading then hideLoading
        // replays as show followed by hide and ends hidden.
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

    override fun showMessage(text: String) {
        // Because the command stays queued after delivery, the latest message is shown again to
        // every view that attaches afterwards, until another showMessage replaces it.
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showMenu() {
        // Tagged menu together with closeMenu, so at most one of the two stays queued, and the
        // latest decides whether a reattached view opens its menu.
        val command = ShowMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMenu()
        }

        viewCommands.afterApply(command)
    }

    override fun closeMenu() {
        val command = CloseMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.closeMenu()
        }

        viewCommands.afterApply(command)
    }

    override fun setNewsLabel(text: String) {
        // The four label setters each have their own tag, so all four latest texts are kept and
        // replayed independently of one another.
        val command = SetNewsLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNewsLabel(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setArticlesLabel(text: String) {
        val command = SetArticlesLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setArticlesLabel(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setLiveStreamLabel(text: String) {
        val command = SetLiveStreamLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLiveStreamLabel(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setSendArticleLabel(text: String) {
        val command = SetSendArticleLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSendArticleLabel(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command class passes its tag and strategy class to ViewCommand; the queue compares tags
     * to find which earlier commands to remove.
     */
    inner class InitCommand : ViewCommand<NewsView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.init()
        }
    }

    inner class ShowFirstCommand : ViewCommand<NewsView>("showFirst", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showFirst()
        }
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<NewsView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setTitle(text)
        }
    }

    inner class LoadFirstImageCommand(val url: String) : ViewCommand<NewsView>("loadFirstImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.loadFirstImage(url)
        }
    }

    inner class SetFirstDateCommand(val text: String) : ViewCommand<NewsView>("setFirstDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setFirstDate(text)
        }
    }

    inner class SetFirstTitleCommand(val text: String) : ViewCommand<NewsView>("setFirstTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setFirstTitle(text)
        }
    }

    /**
     * The tag here is top rather than the method name, matching the tag on NewsView.showTop, which
     * is what lets show and hide replace each other.
     */
    inner class ShowTopCommand(val text: String) : ViewCommand<NewsView>("top", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showTop(text)
        }
    }

    inner class HideTopCommand : ViewCommand<NewsView>("top", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.hideTop()
        }
    }

    inner class HideRefreshingCommand : ViewCommand<NewsView>("hideRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.hideRefreshing()
        }
    }

    inner class ShowRefreshingCommand : ViewCommand<NewsView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showRefreshing()
        }
    }

    inner class UpdateNewsListCommand : ViewCommand<NewsView>("updateNewsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.updateNewsList()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<NewsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<NewsView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.hideLoading()
        }
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<NewsView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showMessage(text)
        }
    }

    /**
     * Tag menu is shared with CloseMenuCommand, and AddToEndSingleTagStrategy removes every queued
     * command with that tag before appending this one.
     */
    inner class ShowMenuCommand : ViewCommand<NewsView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showMenu()
        }
    }

    inner class CloseMenuCommand : ViewCommand<NewsView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.closeMenu()
        }
    }

    inner class SetNewsLabelCommand(val text: String) : ViewCommand<NewsView>("setNewsLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setNewsLabel(text)
        }
    }

    inner class SetArticlesLabelCommand(val text: String) : ViewCommand<NewsView>("setArticlesLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setArticlesLabel(text)
        }
    }

    inner class SetLiveStreamLabelCommand(val text: String) : ViewCommand<NewsView>("setLiveStreamLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setLiveStreamLabel(text)
        }
    }

    inner class SetSendArticleLabelCommand(val text: String) : ViewCommand<NewsView>("setSendArticleLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setSendArticleLabel(text)
        }
    }
}
