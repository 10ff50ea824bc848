/*
 * Implements the send screen contract as a Moxy view state that sits between the presenter and its
 * views. Each method wraps its arguments in an inner command object and hands it to the shared
 * command queue before doing anything else. It then forwards the call to every attached view and
 * lets the queue finish with the command. The queue keeps or drops commands by the strategy and
 * tag each command passes to its superclass, and replays what it keeps to views that attach later.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Every override follows the same order: beforeApply, then the hasNotView exit, then the loop over
 * views, then afterApply. Changing this order changes what the queue holds for replay.
 */
class `SendView$$State` : MvpViewState<SendView>(), SendView {

    override fun init() {
        val command = InitCommand()
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached. Under AddToEndSingle it first removes any queued command with the tag init.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-time command stays queued until a view
        // attaches instead of being dropped.
        if (hasNotView()) return

        // views holds every currently attached view, and each one receives the call directly
        // rather than through apply.
        for (view in views) {
            view.init()
        }

        // afterApply lets the strategy settle the command once views have seen it: AddToEndSingle
        // keeps it for replay, while the one-time strategy removes it.
        viewCommands.afterApply(command)
    }

    /**
     * With tag init and AddToEndSingle, calling init twice leaves a single InitCommand at the end
     * of the queue, replayed on each reattach.
     */
    inner class InitCommand : ViewCommand<SendView>(
            "init",
            AddToEndSingleStrategy::class.java
    ) {

        /**
         * apply is what the queue calls to replay this command onto a view that attaches later.
         */
        override fun apply(view: SendView) {
            view.init()
        }
    }

    /**
     * The same text goes to live views now and into the command for later replay.
     */
    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The captured text is what gets replayed. After setTitle("A") then setTitle("B") with no view
     * attached, only the command holding "B" remains, and a new view sees only that title.
     */
    inner class SetTitleCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setTitle",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setTitle(text)
        }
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

    /**
     * Each hint, label and field-text command uses its own method name as tag. A new value
     * therefore replaces only the same setter's earlier command, never another setter's.
     */
    inner class SetNameHintCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setNameHint",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setNameHint(text)
        }
    }

    override fun setPhoneHint(text: String) {
        val command = SetPhoneHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setPhoneHint(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetPhoneHintCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setPhoneHint",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setPhoneHint(text)
        }
    }

    override fun setEmailHint(text: String) {
        val command = SetEmailHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEmailHint(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetEmailHintCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setEmailHint",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setEmailHint(text)
        }
    }

    override fun setTextHint(text: String) {
        val command = SetTextHintCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTextHint(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetTextHintCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setTextHint",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setTextHint(text)
        }
    }

    /**
     * The button texts follow the same replace-by-name rule, so setSendButtonText and
     * setAddFileButtonText never displace each other.
     */
    override fun setSendButtonText(text: String) {
        val command = SetSendButtonTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSendButtonText(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetSendButtonTextCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setSendButtonText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setSendButtonText(text)
        }
    }

    override fun setAddFileButtonText(text: String) {
        val command = SetAddFileButtonTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setAddFileButtonText(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetAddFileButtonTextCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setAddFileButtonText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setAddFileButtonText(text)
        }
    }

    override fun setNameText(text: String) {
        val command = SetNameTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNameText(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetNameTextCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setNameText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setNameText(text)
        }
    }

    override fun setPhoneText(text: String) {
        val command = SetPhoneTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setPhoneText(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetPhoneTextCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setPhoneText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setPhoneText(text)
        }
    }

    override fun setEmailText(text: String) {
        val command = SetEmailTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEmailText(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetEmailTextCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setEmailText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setEmailText(text)
        }
    }

    /**
     * While a view is attached, the message is shown and then removed from the queue. With none
     * attached, it waits and is shown to the first view that attaches.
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
     * Two messages sent while no view is attached stay queued as two separate commands, and both
     * are shown when a view attaches, each then removed.
     */
    inner class ShowMessageCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "showMessage",
            OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.showMessage(text)
        }
    }

    /**
     * The index is passed unchanged; its valid range depends on the view's own list.
     */
    override fun updateFilesItem(index: Int) {
        val command = UpdateFilesItemCommand(index)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateFilesItem(index)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest index survives in the queue. updateFilesItem(2) then updateFilesItem(5) with
     * no view attached leaves just the command for 5, since both share the tag updateFilesItem.
     */
    inner class UpdateFilesItemCommand(
            val index: Int
    ) : ViewCommand<SendView>(
            "updateFilesItem",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.updateFilesItem(index)
        }
    }

    /**
     * updateFilesList carries no data, and it is kept once at the end of the queue so a reattached
     * view refreshes its whole list.
     */
    override fun updateFilesList() {
        val command = UpdateFilesListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateFilesList()
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateFilesListCommand(
    ) : ViewCommand<SendView>(
            "updateFilesList",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.updateFilesList()
        }
    }

    override fun pickFile() {
        val command = PickFileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.pickFile()
        }

        viewCommands.afterApply(command)
    }

    /**
     * pickFile uses the one-time strategy like showMessage, so a reattaching view does not reopen
     * the picker once it has been applied.
     */
    inner class PickFileCommand(
    ) : ViewCommand<SendView>(
            "pickFile",
            OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.pickFile()
        }
    }

    /**
     * Unlike showMessage, this command is not removed after views see it; it stays queued until
     * hideLoading replaces it.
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

    /**
     * The tag is loading rather than the method name, and HideLoadingCommand shares it. After
     * showLoading then hideLoading, only HideLoadingCommand stays queued, so a reattached view
     * receives only hideLoading.
     */
    inner class ShowLoadingCommand : ViewCommand<SendView>(
            "loading",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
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

    /**
     * This tag must stay equal to ShowLoadingCommand's; with different tags, both commands would
     * stay queued and be replayed in order.
     */
    inner class HideLoadingCommand : ViewCommand<SendView>(
            "loading",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.hideLoading()
        }
    }

    override fun lockWaked() {
        val command = LockWakedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.lockWaked()
        }

        viewCommands.afterApply(command)
    }

    /**
     * lockWaked and unlockWaked share the tag waked, so at most one of the pair is queued: the
     * most recent.
     */
    inner class LockWakedCommand : ViewCommand<SendView>(
            "waked",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.lockWaked()
        }
    }

    /**
     * Its command replaces a queued LockWakedCommand, not just an earlier unlock.
     */
    override fun unlockWaked() {
        val command = UnlockWakedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.unlockWaked()
        }

        viewCommands.afterApply(command)
    }

    inner class UnlockWakedCommand : ViewCommand<SendView>(
            "waked",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.unlockWaked()
        }
    }

    override fun clearText() {
        val command = ClearTextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.clearText()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued under its own tag, clearText is replayed wherever it last sat. setNameText("x") then
     * clearText replays both in that order, while clearText then setNameText("y") replays
     * clearText first, then setNameText("y").
     */
    inner class ClearTextCommand : ViewCommand<SendView>(
            "clearText",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.clearText()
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
     * showMenu and closeMenu share the tag menu, so a reattaching view gets whichever of the two
     * was called last.
     */
    inner class ShowMenuCommand : ViewCommand<SendView>(
            "menu",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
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

    inner class CloseMenuCommand : ViewCommand<SendView>(
            "menu",
            AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.closeMenu()
        }
    }

    /**
     * Each menu label keeps one latest value per setter, the same as the hints above.
     */
    override fun setNewsLabel(text: String) {
        val command = SetNewsLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setNewsLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetNewsLabelCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setNewsLabel",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setNewsLabel(text)
        }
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

    inner class SetArticlesLabelCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setArticlesLabel",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setArticlesLabel(text)
        }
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

    inner class SetLiveStreamLabelCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setLiveStreamLabel",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setLiveStreamLabel(text)
        }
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
     * A SendView method added to the interface needs a matching override here, or this class no
     * longer implements the interface.
     */
    inner class SetSendArticleLabelCommand(
            val text: String
    ) : ViewCommand<SendView>(
            "setSendArticleLabel",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SendView) {
            view.setSendArticleLabel(text)
        }
    }
}
