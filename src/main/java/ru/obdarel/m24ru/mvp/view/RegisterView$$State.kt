/*
 * Sits between a presenter and any number of attached RegisterView instances, turning each view
 * call into a command object that runs on the views attached now and is also kept in a queue for
 * views that attach later. Every override follows the same path: build the command, let
 * viewCommands.beforeApply apply that command's strategy to the queue, then, only if a view is
 * attached, call the method on each view and finish with afterApply. The queue is the shared
 * state. Its strategies decide what a newly attached view replays, so a returning view gets the
 * latest texts and dialog states rather than every past call.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import org.joda.time.LocalDate

/**
 * Implements RegisterView itself, so a presenter can hold this object as its view and never needs
 * to know whether a real view is attached.
 */
class `RegisterView$$State` : MvpViewState<RegisterView>(), RegisterView {
    /**
     * beforeApply runs before the attach check so the command is queued even when no view exists;
     * a view attaching later receives it from the queue instead.
     */
    override fun init() {
        val command = InitCommand()
        viewCommands.beforeApply(command)
        // With no attached view the call is only recorded: nothing runs now and afterApply is
        // skipped until the command is replayed.
        if (!hasNotView()) {
            views.iterator().forEach {
                it.init()
            }
            // afterApply lets the strategy clean up after execution: one-execution commands are
            // dropped here, while add-to-end-single commands stay queued for later replay.
            viewCommands.afterApply(command)
        }
    }

    /**
     * With AddToEndSingleStrategy, beforeApply removes any queued command of this same class
     * before appending the new one, so repeated init calls leave only one entry.
     */
    inner class InitCommand : ViewCommand<RegisterView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.init()
        }
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setTitle(text)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Keeps the text so a replay shows the same value; calling setTitle("A") then setTitle("B")
     * while detached leaves only the "B" command, and an attaching view sees "B".
     */
    inner class SetTitleCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setTitle(text)
        }
    }

    override fun setNameHint(text: String) {
        val command = SetNameHintCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setNameHint(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetNameHintCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setNameHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setNameHint(text)
        }
    }

    override fun setEmailHint(text: String) {
        val command = SetEmailHintCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setEmailHint(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetEmailHintCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setEmailHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setEmailHint(text)
        }
    }

    override fun setLastNameHint(text: String) {
        val command = SetLastNameHintCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setLastNameHint(text)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Like the other hint and label commands, it is replaced only by a later call of the same
     * class, so each field's latest text is tracked on its own.
     */
    inner class SetLastNameHintCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setLastNameHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setLastNameHint(text)
        }
    }

    override fun setBirthdayLabel(text: String) {
        val command = SetBirthdayLabelCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setBirthdayLabel(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetBirthdayLabelCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setBirthdayLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setBirthdayLabel(text)
        }
    }

    override fun setBirthdayText(text: String) {
        val command = SetBirthdayTextCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setBirthdayText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Holds the formatted text shown for the birthday; it is separate from the "birthday" tag used
     * by the picker open and close commands, so it survives those calls.
     */
    inner class SetBirthdayTextCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setBirthdayText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setBirthdayText(text)
        }
    }

    override fun setAgreementLabel(text: String) {
        val command = SetAgreementLabelCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setAgreementLabel(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetAgreementLabelCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setAgreementLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setAgreementLabel(text)
        }
    }

    override fun setButtonText(text: String) {
        val command = SetButtonTextCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setButtonText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetButtonTextCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setButtonText(text)
        }
    }

    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.showMessage(text)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * OneExecutionStateStrategy: when a view is attached the message shows and afterApply removes
     * it at once. When none is attached it waits in the queue, shows once on the next attach and
     * is then dropped, so a later reattach never repeats it.
     */
    inner class ShowMessageCommand(
            val text: String
    ) : ViewCommand<RegisterView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.showMessage(text)
        }
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.showLoading()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * The tag "loading" with AddToEndSingleTagStrategy makes beforeApply remove any queued command
     * with that tag, so showLoading and hideLoading replace each other in the queue.
     */
    inner class ShowLoadingCommand : ViewCommand<RegisterView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.showLoading()
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.hideLoading()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Shares the "loading" tag, so showLoading then hideLoading while detached leaves only this
     * command, and an attaching view just hides the indicator.
     */
    inner class HideLoadingCommand : ViewCommand<RegisterView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.hideLoading()
        }
    }

    override fun openBirthdaySelect(selectedDate: LocalDate) {
        val command = OpenBirthdaySelectCommand(selectedDate)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.openBirthdaySelect(selectedDate)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Stores the date so a replay opens the picker on the same day; the shared "birthday" tag
     * means a later close call removes this entry.
     */
    inner class OpenBirthdaySelectCommand(
            val selectedDate: LocalDate
    ) : ViewCommand<RegisterView>("birthday", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.openBirthdaySelect(selectedDate)
        }
    }

    override fun closeBirthdaySelect() {
        val command = CloseBirthdaySelectCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.closeBirthdaySelect()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Removes a queued open command by tag, so a view attaching after the picker was closed does
     * not reopen it.
     */
    inner class CloseBirthdaySelectCommand : ViewCommand<RegisterView>("birthday", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.closeBirthdaySelect()
        }
    }

    override fun setLoginLabelText(text: String) {
        val command = SetLoginLabelTextCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setLoginLabelText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetLoginLabelTextCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setLoginLabelText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setLoginLabelText(text)
        }
    }

    override fun setLoginText(text: String) {
        val command = SetLoginTextCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setLoginText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetLoginTextCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setLoginText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setLoginText(text)
        }
    }

    override fun setSocialLabelText(text: String) {
        val command = SetSocialLabelTextCommand(text)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.setSocialLabelText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    inner class SetSocialLabelTextCommand(
            val text: String
    ) : ViewCommand<RegisterView>("setSocialLabelText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.setSocialLabelText(text)
        }
    }

    override fun startSocialLoginFlow(url: String) {
        val command = StartSocialLoginFlowCommand(url)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.startSocialLoginFlow(url)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Under AddToEndSingleStrategy this stays queued after it runs, so every view that attaches
     * later starts the flow with the last URL until another call of this command replaces it.
     */
    inner class StartSocialLoginFlowCommand(
            val url: String
    ) : ViewCommand<RegisterView>("startSocialLoginFlow", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.startSocialLoginFlow(url)
        }
    }

    override fun extractWebPageText() {
        val command = ExtractWebPageTextCommand()
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.extractWebPageText()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * One execution only: it reaches exactly one attach cycle, either right away or on the next
     * attach, and afterApply then removes it.
     */
    inner class ExtractWebPageTextCommand : ViewCommand<RegisterView>("extractWebPageText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.extractWebPageText()
        }
    }

    override fun showRegisterSuccess(text: String, okText: String) {
        val command = ShowRegisterSuccessCommand(text, okText)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.showRegisterSuccess(text, okText)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Both texts are kept because the success dialog is replayed with its button label on each
     * attach until another success call replaces it.
     */
    inner class ShowRegisterSuccessCommand(
            val text: String,
            val okText: String
    ) : ViewCommand<RegisterView>("showRegisterSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.showRegisterSuccess(text, okText)
        }
    }

    override fun showMessageDialog(text: String, okText: String) {
        val command = ShowMessageDialogCommand(text, okText)
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            views.iterator().forEach {
                it.showMessageDialog(text, okText)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Unlike the success dialog, this one runs once: after it is shown, afterApply drops it, so
     * reattaching views do not show it again.
     */
    inner class ShowMessageDialogCommand(
            val text: String,
            val okText: String
    ) : ViewCommand<RegisterView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegisterView) {
            mvpView.showMessageDialog(text, okText)
        }
    }
}
