/*
 * Records each MyCardView call as a ViewCommand, passes it to every attached view, and keeps it in
 * viewCommands so a view that attaches later can be restored from it. Every override runs the same
 * sequence: create the command, let its strategy rewrite the queue through beforeApply, return if
 * no view is attached, call each view, then call afterApply. Most commands use
 * AddToEndSingleStrategy and keep one entry per command class. The loading, logoutConfirmation and
 * socialFlow pairs use AddToEndSingleTagStrategy, so a show and its hide share one slot.
 * ExtractWebPageTextCommand uses OneExecutionStateStrategy and leaves the queue once it has been
 * applied.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements MyCardView, so the presenter can call this object exactly as it would call a real
 * view.
 */
class `MyCardView$$State` : MvpViewState<MyCardView>(), MyCardView {
    override fun init() {
        val command = InitCommand()
        // The command is queued before the view check, so init is remembered even while no view is
        // attached; any earlier InitCommand is removed first.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command like extractWebPageText stays
        // queued until some view receives it.
        if (hasNotView()) return

        for (view in views) {
            view.init()
        }

        // AddToEndSingleStrategy does nothing in afterApply, so InitCommand stays queued and a
        // reattached view runs init again.
        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(text: String) {
        // Unlike the message in MudOfferView, ShowMessageCommand here uses AddToEndSingleStrategy.
        // The latest message stays queued and is shown again whenever a view attaches.
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setName(text: String) {
        val command = SetNameCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setName(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        // ShowLoadingCommand and HideLoadingCommand both carry the tag "loading", and beforeApply
        // removes any queued command with that tag. So showLoading then hideLoading leaves only
        // HideLoadingCommand.
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        // If hideLoading arrives while no view is attached, it replaces a pending
        // ShowLoadingCommand, so the next view to attach receives only hideLoading.
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun loadQrCode(url: String) {
        // Only the newest QR url is kept: loadQrCode(a) then loadQrCode(b) leaves one
        // LoadQrCodeCommand holding b.
        val command = LoadQrCodeCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadQrCode(url)
        }

        viewCommands.afterApply(command)
    }

    override fun setPersonalNumber(text: String) {
        val command = SetPersonalNumberCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setPersonalNumber(text)
        }

        viewCommands.afterApply(command)
    }

    override fun showGpayButton() {
        // ShowGpayButtonCommand has no hide counterpart, so once called it is replayed on every
        // later attach.
        val command = ShowGpayButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showGpayButton()
        }

        viewCommands.afterApply(command)
    }

    override fun addToGpay(url: String) {
        // AddToGpayCommand stays queued after delivery, so a reattached view receives addToGpay
        // again with the last url.
        val command = AddToGpayCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.addToGpay(url)
        }

        viewCommands.afterApply(command)
    }

    override fun showLogoutConfirmation(text: String, okText: String, cancelText: String) {
        // All three strings travel in one command, so replay shows the dialog with the same texts.
        // The shared "logoutConfirmation" tag lets hideLogoutConfirmation replace this command.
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

    override fun setSocialLabel(text: String) {
        val command = SetSocialLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSocialLabel(text)
        }

        viewCommands.afterApply(command)
    }

    override fun startSocialLoginFlow(url: String) {
        // Under the "socialFlow" tag, startSocialLoginFlow(url) followed by stopSocialLoginFlow
        // leaves only the stop command, so a reattached view does not restart the flow. A second
        // start replaces the first url.
        val command = StartSocialLoginFlowCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.startSocialLoginFlow(url)
        }

        viewCommands.afterApply(command)
    }

    override fun stopSocialLoginFlow() {
        val command = StopSocialLoginFlowCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stopSocialLoginFlow()
        }

        viewCommands.afterApply(command)
    }

    override fun extractWebPageText() {
        // OneExecutionStateStrategy queues the command here and afterApply removes it, so
        // extraction runs for the views attached now and is not repeated on reattach.
        val command = ExtractWebPageTextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.extractWebPageText()
        }

        viewCommands.afterApply(command)
    }

    override fun highlightVkButton() {
        // Each highlight method has its own command class. For example, highlightVkButton then
        // highlightFbButton keeps both in the queue, and replay highlights both, Vk first.
        val command = HighlightVkButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.highlightVkButton()
        }

        viewCommands.afterApply(command)
    }

    override fun highlightFbButton() {
        val command = HighlightFbButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.highlightFbButton()
        }

        viewCommands.afterApply(command)
    }

    override fun highlightOkButton() {
        val command = HighlightOkButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.highlightOkButton()
        }

        viewCommands.afterApply(command)
    }

    override fun highlightGoogleButton() {
        val command = HighlightGoogleButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.highlightGoogleButton()
        }

        viewCommands.afterApply(command)
    }

    override fun highlightYandexButton() {
        val command = HighlightYandexButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.highlightYandexButton()
        }

        viewCommands.afterApply(command)
    }

    override fun hideSocialConnectLabel() {
        // hideSocialConnectLabel does not remove a queued SetSocialLabelCommand; replay runs both
        // in the order they were last issued, so set-then-hide ends hidden.
        val command = HideSocialConnectLabelCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideSocialConnectLabel()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The first ViewCommand argument is the tag; AddToEndSingleStrategy matches by class and
     * ignores it.
     */
    inner class InitCommand : ViewCommand<MyCardView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.init()
        }
    }

    inner class SetTitleCommand(val text: String) :
        ViewCommand<MyCardView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.setTitle(text)
        }
    }

    inner class ShowMessageCommand(val text: String) :
        ViewCommand<MyCardView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.showMessage(text)
        }
    }

    inner class SetNameCommand(val text: String) :
        ViewCommand<MyCardView>("setName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.setName(text)
        }
    }

    /**
     * The tag is "loading" rather than the method name, and it must equal HideLoadingCommand's tag
     * for the pair to share one slot in the queue.
     */
    inner class ShowLoadingCommand() : ViewCommand<MyCardView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand() : ViewCommand<MyCardView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.hideLoading()
        }
    }

    inner class LoadQrCodeCommand(val url : String) : ViewCommand<MyCardView>("loadQrCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.loadQrCode(url)
        }
    }

    inner class SetPersonalNumberCommand(val text : String) : ViewCommand<MyCardView>("setPersonalNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.setPersonalNumber(text)
        }
    }

    inner class ShowGpayButtonCommand() : ViewCommand<MyCardView>("showGpayButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.showGpayButton()
        }
    }

    inner class AddToGpayCommand(val url : String) : ViewCommand<MyCardView>("addToGpay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.addToGpay(url)
        }
    }

    /**
     * This tag must equal the tag of HideLogoutConfirmationCommand for the show/hide pair to
     * replace each other.
     */
    inner class ShowLogoutConfirmationCommand(val text: String, val okText: String, val cancelText: String) :
        ViewCommand<MyCardView>("logoutConfirmation", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.showLogoutConfirmation(text, okText, cancelText)
        }
    }

    inner class HideLogoutConfirmationCommand() :
        ViewCommand<MyCardView>("logoutConfirmation", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.hideLogoutConfirmation()
        }
    }

    inner class SetSocialLabelCommand(val text: String) :
        ViewCommand<MyCardView>("setSocialLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.setSocialLabel(text)
        }
    }

    /**
     * The tag "socialFlow" is shared with StopSocialLoginFlowCommand; changing either string would
     * let a stale start be replayed after a stop.
     */
    inner class StartSocialLoginFlowCommand(val url: String) :
        ViewCommand<MyCardView>("socialFlow", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.startSocialLoginFlow(url)
        }
    }

    inner class StopSocialLoginFlowCommand :
        ViewCommand<MyCardView>("socialFlow", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.stopSocialLoginFlow()
        }
    }

    /**
     * This is the only command in this class that uses OneExecutionStateStrategy, so it is the
     * only one removed from the queue after it is applied.
     */
    inner class ExtractWebPageTextCommand :
        ViewCommand<MyCardView>("extractWebPageText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.extractWebPageText()
        }
    }

    inner class HighlightVkButtonCommand :
            ViewCommand<MyCardView>("highlightVkButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.highlightVkButton()
        }
    }

    inner class HighlightFbButtonCommand :
            ViewCommand<MyCardView>("highlightFbButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.highlightFbButton()
        }
    }

    inner class HighlightOkButtonCommand :
            ViewCommand<MyCardView>("highlightOkButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.highlightOkButton()
        }
    }

    inner class HighlightGoogleButtonCommand :
            ViewCommand<MyCardView>("highlightGoogleButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.highlightGoogleButton()
        }
    }

    inner class HighlightYandexButtonCommand :
            ViewCommand<MyCardView>("highlightYandexButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.highlightYandexButton()
        }
    }

    inner class HideSocialConnectLabelCommand :
            ViewCommand<MyCardView>("hideSocialConnectLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyCardView) {
            view.hideSocialConnectLabel()
        }
    }
}
