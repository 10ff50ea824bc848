/*
 * Stands between the auth presenter and its views. Each AuthView call becomes a command that is
 * recorded, sent to every attached view, and replayed to views that attach later. All three
 * commands use AddToEndSingleStrategy, so a new call removes the stored command of the same kind
 * and is then added at the end.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.obdarel.m24ru.mvp.model.i18n.StringHolder

class `AuthView$$State` : MvpViewState<AuthView>(), AuthView {

    /**
     * Keeps the StringHolder so that the same init can be replayed to a view that attaches later.
     */
    inner class InitCommand(val stringHolder: StringHolder) :
        ViewCommand<AuthView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.init(stringHolder)
        }
    }

    override fun init(stringHolder: StringHolder) {
        val command = InitCommand(stringHolder)
        // Recording happens before the no-view check, so a call made while no view is attached
        // still reaches the next view that attaches.
        viewCommands.beforeApply(command)
        // The early return skips only the live delivery, because the command is already stored.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.init(stringHolder)
        }
        // Lets the strategy finish its bookkeeping after every attached view has received the
        // call.
        viewCommands.afterApply(command)
    }


    inner class SetTitleCommand(val text: String) :
        ViewCommand<AuthView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.setTitle(text)
        }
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


    inner class ShowMessageCommand(val text: String) :
        ViewCommand<AuthView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessage(text)
        }
    }

    /**
     * Messages are stored like the other commands, so a view that attaches later is shown the
     * latest message again.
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
}
