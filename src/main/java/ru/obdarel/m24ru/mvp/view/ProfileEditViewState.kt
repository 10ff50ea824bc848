/*
 * Buffers every ProfileEditView call as a ViewCommand object so that a view that attaches later,
 * or reattaches after being recreated, can be brought to the same state. Each override builds its
 * command and lets the queue in viewCommands apply the command's strategy. It then returns early
 * when no view is attached, or otherwise calls the same method on every attached view and gives
 * the strategy its after-apply step. The inner command classes carry the call's arguments and
 * replay them through apply. Strategies and tags mirror the annotations on ProfileEditView, and
 * commands that share a tag displace each other in the queue.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import org.joda.time.LocalDate

// Records each view call as a command and forwards it to the attached views,
// so it can be replayed according to the command's strategy.
class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {

    /**
     * Every override below has this same four-step shape; only the command type and arguments
     * differ. A new view method therefore needs a matching override here and a command class with
     * the same strategy.
     */
    override fun init() {
        // Built before any view check, so the call is recorded even when nothing is attached.
        val command = InitCommand()
        // Hands the command to its strategy, which edits the stored queue. For
        // AddToEndSingleStrategy an earlier InitCommand is removed and this one appended, so
        // repeated init calls leave a single entry.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here: the command stays queued and afterApply is
        // skipped, so the view receives it when it next attaches.
        if (hasNotView()) return

        // Attached views get the call directly; the queue itself is not replayed here.
        for (view in views) {
            view.init()
        }

        // For AddToEndSingleStrategy this step leaves the queue unchanged; for one-execution
        // commands it removes the entry just delivered.
        viewCommands.afterApply(command)
    }

    override fun setNameHint(text: String) {
        val command = SetNameHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNameHint(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setLastNameHint(text: String) {
        val command = SetLastNameHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLastNameHint(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setBirthdayLabel(text: String) {
        val command = SetBirthdayLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setBirthdayLabel(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Text values replace rather than accumulate: after setNameText with one value and then
     * another, only the second command is queued, so a reattached view sees just that value.
     */
    override fun setNameText(text: String) {
        val command = SetNameTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNameText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setLastNameText(text: String) {
        val command = SetLastNameTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLastNameText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setBirthdayText(text: String) {
        val command = SetBirthdayTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setBirthdayText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setButtonText(text: String) {
        val command = SetButtonTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setButtonText(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy the command is appended in beforeApply and removed in
     * afterApply. A message shown to an attached view is therefore not shown again on reattach,
     * while one sent with no view attached waits in the queue until a view appears.
     */
    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the tag loading with hideLoading, and beforeApply removes any queued command with
     * that tag. A show followed by a hide thus leaves only the hide, and a recreated view does not
     * replay a spinner that was already hidden.
     */
    override fun showLoading() {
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

    /**
     * The selected date travels inside the command, so a view recreated while the picker is open
     * reopens it on the same date. A later closeBirthdaySelect under the birthday tag removes this
     * entry.
     */
    override fun openBirthdaySelect(selectedDate: LocalDate) {
        val command = OpenBirthdaySelectCommand(selectedDate)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openBirthdaySelect(selectedDate)
        }

        viewCommands.afterApply(command)
    }

    override fun closeBirthdaySelect() {
        val command = CloseBirthdaySelectCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.closeBirthdaySelect()
        }

        viewCommands.afterApply(command)
    }

    override fun setLogoutLabelText(text: String) {
        val command = SetLogoutLabelTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLogoutLabelText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setLogoutText(text: String) {
        val command = SetLogoutTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setLogoutText(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * All three strings are stored with the command. hideLogoutConfirmation uses the same tag and
     * replaces it, so a dismissed confirmation is not shown again after reattach.
     */
    override fun showLogoutConfirmation(text: String, okText: String, cancelText: String) {
        val command = ShowLogoutConfirmationCommand(text, okText, cancelText)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLogoutConfirmation(text, okText, cancelText)
        }

        viewCommands.afterApply(command)
    }

    override fun hideLogoutConfirmation() {
        val command = HideLogoutConfirmationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideLogoutConfirmation()
        }

        viewCommands.afterApply(command)
    }

    override fun setStartScreenSelectLabel(text: String) {
        val command = SetStartScreenSelectLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setStartScreenSelectLabel(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setStartScreenNewsText(text: String) {
        val command = SetStartScreenNewsTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setStartScreenNewsText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setStartScreenOffersText(text: String) {
        val command = SetStartScreenOffersTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setStartScreenOffersText(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * News and offers selections are separate command classes, so neither removes the other.
     * Calling news, then offers, then news leaves the queue as offers followed by news, and replay
     * ends on news, the latest choice.
     */
    override fun selectStartScreenNews() {
        val command = SelectStartScreenNewsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.selectStartScreenNews()
        }

        viewCommands.afterApply(command)
    }

    override fun selectStartScreenOffers() {
        val command = SelectStartScreenOffersCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.selectStartScreenOffers()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued like the text setters: after setSubscribed(true) and then setSubscribed(false), only
     * the false command remains for replay.
     */
    override fun setSubscribed(isSubscribed: Boolean) {
        val command = SetSubscribedCommand(isSubscribed)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSubscribed(isSubscribed)
        }

        viewCommands.afterApply(command)
    }

    override fun setSubscriptionLabel(text: String) {
        val command = SetSubscriptionLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSubscriptionLabel(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * okText may be null and is passed on unchanged. Like showMessage, the dialog is delivered
     * once and not kept after it reaches a view.
     */
    override fun showMessageDialog(text: String, okText: String?) {
        val command = ShowMessageDialogCommand(text, okText)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessageDialog(text, okText)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag; for AddToEndSingleStrategy commands it is the
     * method name. apply calls that method with the values captured when the command was created.
     */
    inner class InitCommand : ViewCommand<ProfileEditView>(
            "init", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.init()
        }
    }

    inner class SetNameHintCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setNameHint", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setNameHint(text)
        }
    }

    inner class SetLastNameHintCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setLastNameHint", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setLastNameHint(text)
        }
    }

    inner class SetBirthdayLabelCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setBirthdayLabel", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setBirthdayLabel(text)
        }
    }


    inner class SetNameTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setNameText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setNameText(text)
        }
    }

    inner class SetLastNameTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setLastNameText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setLastNameText(text)
        }
    }

    inner class SetBirthdayTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setBirthdayText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setBirthdayText(text)
        }
    }

    inner class SetButtonTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setButtonText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setButtonText(text)
        }
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<ProfileEditView>(
            "showMessage", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.showMessage(text)
        }
    }

    /**
     * Tag loading is shared with HideLoadingCommand; for this strategy the tag, not the class,
     * decides which queued entry is replaced.
     */
    inner class ShowLoadingCommand : ViewCommand<ProfileEditView>(
            "loading", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<ProfileEditView>(
            "loading", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.hideLoading()
        }
    }

    /**
     * Holds the date passed to openBirthdaySelect so that replay reopens the picker on it.
     */
    inner class OpenBirthdaySelectCommand(val selectedDate: LocalDate) : ViewCommand<ProfileEditView>(
            "birthday", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.openBirthdaySelect(selectedDate)
        }
    }

    /**
     * Uses the same birthday tag as OpenBirthdaySelectCommand, so queuing it removes a pending
     * open.
     */
    inner class CloseBirthdaySelectCommand : ViewCommand<ProfileEditView>(
            "birthday", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.closeBirthdaySelect()
        }
    }

    inner class SetLogoutLabelTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setLogoutLabelText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setLogoutLabelText(text)
        }
    }

    inner class SetLogoutTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setLogoutText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setLogoutText(text)
        }
    }

    /**
     * Tag logoutConfirmation links this command to HideLogoutConfirmationCommand, so each one
     * replaces the other in the queue.
     */
    inner class ShowLogoutConfirmationCommand(val text: String, val okText: String, val cancelText: String) : ViewCommand<ProfileEditView>(
            "logoutConfirmation", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.showLogoutConfirmation(text, okText, cancelText)
        }
    }

    inner class HideLogoutConfirmationCommand : ViewCommand<ProfileEditView>(
            "logoutConfirmation", AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.hideLogoutConfirmation()
        }
    }

    inner class SetStartScreenSelectLabelCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setStartScreenSelectLabel", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setStartScreenSelectLabel(text)
        }
    }

    inner class SetStartScreenNewsTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setStartScreenNewsText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setStartScreenNewsText(text)
        }
    }

    inner class SetStartScreenOffersTextCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setStartScreenOffersText", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setStartScreenOffersText(text)
        }
    }

    inner class SelectStartScreenNewsCommand : ViewCommand<ProfileEditView>(
            "selectStartScreenNews", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.selectStartScreenNews()
        }
    }

    inner class SelectStartScreenOffersCommand : ViewCommand<ProfileEditView>(
            "selectStartScreenOffers", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.selectStartScreenOffers()
        }
    }

    /**
     * Captures the flag at call time; replay passes that same value back to setSubscribed.
     */
    inner class SetSubscribedCommand(val isSubscribed: Boolean) : ViewCommand<ProfileEditView>(
            "setSubscribed", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setSubscribed(isSubscribed)
        }
    }

    inner class SetSubscriptionLabelCommand(val text: String) : ViewCommand<ProfileEditView>(
            "setSubscriptionLabel", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.setSubscriptionLabel(text)
        }
    }

    /**
     * okText stays nullable here, so a null passed to showMessageDialog is delivered as null.
     */
    inner class ShowMessageDialogCommand(val text: String, val okText: String?) : ViewCommand<ProfileEditView>(
            "showMessageDialog",  OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ProfileEditView) {
            view.showMessageDialog(text, okText)
        }
    }
}
