/*
 * Keeps NewsRootView calls as Moxy commands and forwards them to attached views. Each call is
 * queued through beforeApply and stops there if no view is attached; otherwise it is applied to
 * each view and followed by afterApply. Commands form three tag groups, pageLock, nav and title,
 * in which a newer call replaces the older one of its group. Init, title text and messages are
 * kept one per command class.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

import ru.obdarel.m24ru.mvp.model.i18n.StringHolder

open class `NewsRootView$$State` : MvpViewState<NewsRootView>(), NewsRootView {


    override fun hideNav() {
        val command = HideNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideNav()
        }

        viewCommands.afterApply(command)
    }

    override fun showNav() {
        val command = ShowNavCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNav()
        }

        viewCommands.afterApply(command)
    }

    override fun hideTitle() {
        val command = HideTitleCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideTitle()
        }

        viewCommands.afterApply(command)
    }

    override fun showTitle() {
        val command = ShowTitleCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTitle()
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun init(stringHolder: StringHolder) {
        val command = InitCommand(stringHolder)

        viewCommands.beforeApply(command)

        // When no view is attached, the init command still stays queued, so the next attached view
        // is initialised during replay.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init(stringHolder)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The message command is kept under AddToEndSingleStrategy rather than dropped after delivery,
     * so the latest message is shown again to any view attached later.
     */
    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: calling lockPage() and then unlockPage() leaves only UnlockPageCommand under
     * pageLock, so a reattached view ends unlocked without first being locked.
     */
    override fun lockPage() {
        val command = LockPageCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.lockPage()
        }

        viewCommands.afterApply(command)
    }

    override fun unlockPage() {
        val command = UnlockPageCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.unlockPage()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<NewsRootView>(
        "showMessage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.showMessage(text)
        }
    }

    /**
     * Holds the StringHolder reference, so the replayed init receives the same object the
     * presenter passed.
     */
    inner class InitCommand(val stringHolder: StringHolder) : ViewCommand<NewsRootView>(
        "init",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.init(stringHolder)
        }
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<NewsRootView>(
        "setTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.setTitle(text)
        }
    }

    inner class LockPageCommand : ViewCommand<NewsRootView>(
        "pageLock",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.lockPage()
        }
    }

    inner class UnlockPageCommand : ViewCommand<NewsRootView>(
        "pageLock",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.unlockPage()
        }
    }


    /**
     * Hide and show share the nav tag, so the queue holds at most one of them. The title pair
     * below works the same way under its own tag.
     */
    inner class HideNavCommand : ViewCommand<NewsRootView>(
        "nav",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.hideNav()
        }
    }

    inner class ShowNavCommand : ViewCommand<NewsRootView>(
        "nav",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.showNav()
        }
    }

    inner class HideTitleCommand : ViewCommand<NewsRootView>(
        "title",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.hideTitle()
        }
    }

    inner class ShowTitleCommand : ViewCommand<NewsRootView>(
        "title",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: NewsRootView) {
            view.showTitle()
        }
    }

}
