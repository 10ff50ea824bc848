/*
 * Routes every view call through Moxy's command queue. Each method wraps its arguments in a
 * command, lets the queue record it, forwards the call to every attached view, and then lets the
 * strategy finish. Queued commands are replayed to views that attach later. The strategy and tag
 * given to each inner command class decide what a new view receives.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PasswordRestoreView$$State` : MvpViewState<PasswordRestoreView>(), PasswordRestoreView{
    /**
     * Order matters here. beforeApply queues the command even when no view is attached. The early
     * return then skips afterApply, so the command waits in the queue for the next view that
     * attaches.
     */
    override fun init() {
        val command = InitCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.init()
        }
        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setTitle(text)
        }
        viewCommands.afterApply(command)
    }

    override fun setEmailHint(text: String) {
        val command = SetEmailHintCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setEmailHint(text)
        }
        viewCommands.afterApply(command)
    }

    override fun setButtonText(text: String) {
        val command = SetButtonTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setButtonText(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under the one-execution strategy, afterApply drops the command once it has been delivered.
     * If no view is attached, the command stays queued and is delivered once on attach.
     */
    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showMessage(text)
        }
        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showLoading()
        }
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.hideLoading()
        }
        viewCommands.afterApply(command)
    }

    inner class InitCommand: ViewCommand<PasswordRestoreView>("init", AddToEndSingleStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.init()
        }
    }

    /**
     * Under AddToEndSingleStrategy, each set call replaces any earlier queued command of the same
     * class. A reattached view therefore receives only the latest title, hint or button text.
     */
    inner class SetTitleCommand(val text: String): ViewCommand<PasswordRestoreView>("setTitle", AddToEndSingleStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.setTitle(text)
        }
    }

    inner class SetEmailHintCommand(val text: String): ViewCommand<PasswordRestoreView>("setEmailHint", AddToEndSingleStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.setEmailHint(text)
        }
    }

    inner class SetButtonTextCommand(val text: String): ViewCommand<PasswordRestoreView>("setButtonText", AddToEndSingleStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.setButtonText(text)
        }
    }

    inner class ShowMessageCommand(val text: String): ViewCommand<PasswordRestoreView>("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.showMessage(text)
        }
    }

    /**
     * Shares the tag loading with HideLoadingCommand, and the tag strategy keeps only the latest
     * of the two. For example, calling showLoading and then hideLoading with no view attached
     * leaves just hideLoading for the next view.
     */
    inner class ShowLoadingCommand: ViewCommand<PasswordRestoreView>("loading", AddToEndSingleTagStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand: ViewCommand<PasswordRestoreView>("loading", AddToEndSingleTagStrategy::class.java){
        override fun apply(view: PasswordRestoreView) {
            view.hideLoading()
        }
    }
}
