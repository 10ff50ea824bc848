/*
 * Implements the login view as a proxy that records each presenter call as a command and forwards
 * it to every attached view, so a view that attaches later can be brought up to date from the
 * stored queue. Each override builds a command, lets the queue apply that command's strategy,
 * calls the live views, then lets the queue finish. The inner command classes carry the arguments
 * and a tag, and the strategy uses the tag to decide which earlier commands the new one replaces.
 * The viewCommands queue is shared by all overrides and is replayed through each command's apply.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Acts both as the queue owner through MvpViewState and as a LoginView, so the presenter can call
 * it exactly like a real view.
 */
class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {
    override fun init() {
        InitCommand().apply {
            // beforeApply runs the command's strategy on the queue first, so the command is stored
            // even when no view is attached. For AddToEndSingleStrategy it drops any earlier
            // command tagged "init" and appends this one.
            viewCommands.beforeApply(this)

            // With no view attached, the command stays queued for the next view that attaches. The
            // return leaves the whole override because apply is inline, so afterApply is skipped.
            if (hasNotView()) {
                return
            }

            // views is known to be non-null here because hasNotView just returned false.
            for (view in views!!) {
                view.init()
            }

            // afterApply lets the strategy adjust the queue after delivery; under
            // AddToEndSingleStrategy the command stays queued for later replay.
            viewCommands.afterApply(this)
        }
    }

    /**
     * Follows the same pattern as init. For example, setTitle("A") then setTitle("B") leaves only
     * SetTitleCommand("B") queued, because both carry the tag "setTitle".
     */
    override fun setTitle(text: String) {
        SetTitleCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setTitle(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setEmailHint(text: String) {
        SetEmailHintCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setEmailHint(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setPasswordHint(text: String) {
        SetPasswordHintCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setPasswordHint(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setForgotPasswordText(text: String) {
        SetForgotPasswordTextCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setForgotPasswordText(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setButtonText(text: String) {
        SetButtonTextCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setButtonText(text)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * Under OneExecutionStateStrategy, beforeApply appends the command and afterApply removes it,
     * so a live view shows the message once and it is never replayed. With no view attached, it
     * waits in the queue until one attaches.
     */
    override fun showMessage(text: String) {
        ShowMessageCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.showMessage(text)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * showLoading and hideLoading both tag their commands "loading", so the strategy removes
     * whichever of the pair is queued before adding this one.
     */
    override fun showLoading() {
        ShowLoadingCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.showLoading()
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * For example, showLoading then hideLoading while detached leaves a single HideLoadingCommand
     * to replay, so a reattached view never sees a stale spinner command.
     */
    override fun hideLoading() {
        HideLoadingCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.hideLoading()
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * Password visibility works like loading under the tag "passwordVisibility", so only the
     * latest of hidePassword and showPassword is replayed.
     */
    override fun hidePassword() {
        HidePasswordCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.hidePassword()
            }

            viewCommands.afterApply(this)
        }
    }

    override fun showPassword() {
        ShowPasswordCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.showPassword()
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * This command is kept for replay under AddToEndSingleStrategy, so a view that reattaches
     * receives startSocialLoginFlow again with the last url passed.
     */
    override fun startSocialLoginFlow(url: String) {
        StartSocialLoginFlowCommand(url).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.startSocialLoginFlow(url)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * Like showMessage, this command is removed from the queue once the attached views have
     * received it.
     */
    override fun extractWebPageText() {
        ExtractWebPageTextCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.extractWebPageText()
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setRegisterLabelText(text: String) {
        SetRegisterLabelTextCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setRegisterLabelText(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setRegisterText(text: String) {
        SetRegisterTextCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setRegisterText(text)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun setSocialLabelText(text: String) {
        SetSocialLabelTextCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.setSocialLabelText(text)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * showTutorial is stored like the text setters, so each newly attached view receives it again.
     */
    override fun showTutorial() {
        ShowTutorialCommand().apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            for (view in views!!) {
                view.showTutorial()
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * The first constructor argument is the tag the strategy compares. apply repeats the call on a
     * view when the queue is replayed.
     */
    inner class InitCommand : ViewCommand<LoginView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.init()
        }
    }

    inner class SetTitleCommand(val text: String) :
        ViewCommand<LoginView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setTitle(text)
        }
    }

    inner class SetEmailHintCommand(val text: String) :
        ViewCommand<LoginView>("setEmailHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setEmailHint(text)
        }
    }

    inner class SetPasswordHintCommand(val text: String) :
        ViewCommand<LoginView>("setPasswordHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setPasswordHint(text)
        }
    }

    inner class SetForgotPasswordTextCommand(val text: String) :
        ViewCommand<LoginView>("setForgotPasswordText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setForgotPasswordText(text)
        }
    }

    inner class SetButtonTextCommand(val text: String) :
        ViewCommand<LoginView>("setButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setButtonText(text)
        }
    }

    /**
     * Holds the text so a message queued while detached can still be shown once a view attaches.
     */
    inner class ShowMessageCommand(val text: String) :
        ViewCommand<LoginView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showMessage(text)
        }
    }

    /**
     * The tag here differs from the method name: "loading" is what groups this command with
     * HideLoadingCommand.
     */
    inner class ShowLoadingCommand : ViewCommand<LoginView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<LoginView>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.hideLoading()
        }
    }

    /**
     * The shared "passwordVisibility" tag makes this command and ShowPasswordCommand replace each
     * other in the queue.
     */
    inner class HidePasswordCommand :
        ViewCommand<LoginView>("passwordVisibility", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.hidePassword()
        }
    }

    inner class ShowPasswordCommand :
        ViewCommand<LoginView>("passwordVisibility", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showPassword()
        }
    }

    /**
     * Holds the url so a replay repeats the exact flow request.
     */
    inner class StartSocialLoginFlowCommand(val url: String) :
        ViewCommand<LoginView>("startSocialLoginFlow", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.startSocialLoginFlow(url)
        }
    }

    /**
     * This command takes no arguments, and its strategy alone makes it run once.
     */
    inner class ExtractWebPageTextCommand :
        ViewCommand<LoginView>("extractWebPageText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.extractWebPageText()
        }
    }

    inner class SetRegisterLabelTextCommand(val text: String) :
        ViewCommand<LoginView>("setRegisterLabelText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setRegisterLabelText(text)
        }
    }

    inner class SetRegisterTextCommand(val text: String) :
        ViewCommand<LoginView>("setRegisterText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setRegisterText(text)
        }
    }

    inner class SetSocialLabelTextCommand(val text: String) :
        ViewCommand<LoginView>("setSocialLabelText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setSocialLabelText(text)
        }
    }

    /**
     * Stored under the tag "showTutorial", so repeated calls keep a single queued entry.
     */
    inner class ShowTutorialCommand :
        ViewCommand<LoginView>("showTutorial", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showTutorial()
        }
    }
}
