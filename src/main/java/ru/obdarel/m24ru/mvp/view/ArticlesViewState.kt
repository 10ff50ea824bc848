/*
 * Implements ArticlesView as a Moxy view state that sits between a presenter and any attached
 * views. Each method wraps its call and arguments in a command object, records it in viewCommands,
 * forwards it live to every attached view, then signals afterApply. Recorded commands are replayed
 * through apply when a view attaches, so a view recreated later still receives the latest texts,
 * image URL and indicator states. Most commands use AddToEndSingleStrategy and keep one entry per
 * command class, while the top and menu pairs use a tag strategy so each pair keeps a single
 * entry.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Presenter code calls these overrides as if on a view; each one follows the same order of record,
 * check, forward and afterApply, shown in full on init.
 */
class `ArticlesView$$State` : MvpViewState<ArticlesView>(), ArticlesView {

    override fun init() {
        val command = InitCommand()
        // Recording happens before the view check, so a call made while no view is attached is
        // still queued and delivered on the next attach; with this strategy an earlier InitCommand
        // is dropped first.
        viewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; returning here skips both live delivery and
        // afterApply, leaving only the queued copy.
        if (hasNotView()) return

        // Every attached view gets the call now; a later replay uses the stored command instead.
        for (view in views) {
            view.init()
        }

        // afterApply runs only once the call has reached live views, letting the strategy adjust
        // the queue after delivery.
        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command tag; AddToEndSingleStrategy matches by command
     * class, so at most one InitCommand stays queued.
     */
    inner class InitCommand : ViewCommand<ArticlesView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.init()
        }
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

    inner class ShowFirstCommand : ViewCommand<ArticlesView>("showFirst", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showFirst()
        }
    }

    override fun setTitle(text: String?) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The text is captured at call time and replayed as is, null included. Example: setTitle("A")
     * then setTitle("B") while detached leaves only SetTitleCommand("B") queued, so a view
     * attaching afterwards shows B.
     */
    inner class SetTitleCommand(val text: String?) : ViewCommand<ArticlesView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setTitle(text)
        }
    }

    override fun loadFirstImage(url: String?) {
        val command = LoadFirstImageCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadFirstImage(url)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the URL, possibly null, so a reattached view is asked to load the same first image
     * again.
     */
    inner class LoadFirstImageCommand(val url: String?) : ViewCommand<ArticlesView>("loadFirstImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.loadFirstImage(url)
        }
    }

    override fun setFirstDate(text: String?) {
        val command = SetFirstDateCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFirstDate(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetFirstDateCommand(val text: String?) : ViewCommand<ArticlesView>("setFirstDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setFirstDate(text)
        }
    }

    override fun setFirstTitle(text: String?) {
        val command = SetFirstTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFirstTitle(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetFirstTitleCommand(val text: String?) : ViewCommand<ArticlesView>("setFirstTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setFirstTitle(text)
        }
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

    /**
     * HideRefreshingCommand and ShowRefreshingCommand are different classes, so neither replaces
     * the other; a repeated call moves its command to the end. Example: show, hide, show leaves
     * the queue as hide then show, so replay ends with refreshing shown.
     */
    inner class HideRefreshingCommand : ViewCommand<ArticlesView>("hideRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.hideRefreshing()
        }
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

    inner class ShowRefreshingCommand : ViewCommand<ArticlesView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showRefreshing()
        }
    }

    override fun updateNewsList() {
        val command = UpdateNewsListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateNewsList()
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateNewsListCommand : ViewCommand<ArticlesView>("updateNewsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.updateNewsList()
        }
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Loading follows the same pattern as refreshing: the later of show and hide sits at the end
     * of the queue, so replay ends in the last requested state.
     */
    inner class ShowLoadingCommand : ViewCommand<ArticlesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showLoading()
        }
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

    inner class HideLoadingCommand : ViewCommand<ArticlesView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.hideLoading()
        }
    }

    override fun showMessage(text: String?) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest message is kept, and it is replayed on every attach, so a recreated view
     * shows that message again.
     */
    inner class ShowMessageCommand(val text: String?) : ViewCommand<ArticlesView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showMessage(text)
        }
    }

    override fun showTop(text: String?) {
        val command = ShowTopCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTop(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tag "top" with AddToEndSingleTagStrategy removes any queued command carrying that tag,
     * HideTopCommand included, so the queue holds at most one of the pair. Example: showTop("x")
     * then hideTop() leaves only HideTopCommand, and a reattach only hides.
     */
    inner class ShowTopCommand(val text: String?) : ViewCommand<ArticlesView>("top", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showTop(text)
        }
    }

    override fun hideTop() {
        val command = HideTopCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideTop()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares tag "top" with ShowTopCommand, so a later showTop replaces this entry.
     */
    inner class HideTopCommand : ViewCommand<ArticlesView>("top", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.hideTop()
        }
    }

    override fun showMenu() {
        val command = ShowMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMenu()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tag "menu" makes this command and CloseMenuCommand replace each other in the queue, so
     * replay gives just the last menu state.
     */
    inner class ShowMenuCommand : ViewCommand<ArticlesView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.showMenu()
        }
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

    inner class CloseMenuCommand : ViewCommand<ArticlesView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.closeMenu()
        }
    }

    override fun setNewsLabel(text: String?) {
        val command = SetNewsLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNewsLabel(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each label has its own command class, so setting one label never removes another label's
     * queued text.
     */
    inner class SetNewsLabelCommand(val text: String?) : ViewCommand<ArticlesView>("setNewsLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setNewsLabel(text)
        }
    }

    override fun setArticlesLabel(text: String?) {
        val command = SetArticlesLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setArticlesLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetArticlesLabelCommand(val text: String?) : ViewCommand<ArticlesView>("setArticlesLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setArticlesLabel(text)
        }
    }

    override fun setLiveStreamLabel(text: String?) {
        val command = SetLiveStreamLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLiveStreamLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetLiveStreamLabelCommand(val text: String?) : ViewCommand<ArticlesView>("setLiveStreamLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setLiveStreamLabel(text)
        }
    }

    override fun setSendArticleLabel(text: String?) {
        val command = SetSendArticleLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSendArticleLabel(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The last SetSendArticleLabelCommand recorded is the one replayed; a null text is passed
     * through unchanged to the view.
     */
    inner class SetSendArticleLabelCommand(val text: String?) : ViewCommand<ArticlesView>("setSendArticleLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticlesView) {
            view.setSendArticleLabel(text)
        }
    }
}
