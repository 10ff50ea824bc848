/*
 * Records IntroPageThreeView calls as commands, sends them to the attached views and replays them
 * to views that attach later. Under AddToEndSingleStrategy each kind of command is stored once, so
 * only the latest card and news button texts are kept.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `IntroPageThreeView$$State` : MvpViewState<IntroPageThreeView>(), IntroPageThreeView {

    inner class InitCommand :
        ViewCommand<IntroPageThreeView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroPageThreeView) {
            view.init()
        }
    }

    override fun init() {
        val command = InitCommand()
        // The command is stored even with no view attached, and the early return below skips only
        // the live delivery.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.init()
        }
        viewCommands.afterApply(command)
    }


    inner class SetCardButtonTextCommand(val text: String) :
        ViewCommand<IntroPageThreeView>("setCardButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroPageThreeView) {
            view.setCardButtonText(text)
        }
    }

    override fun setCardButtonText(text: String) {
        val command = SetCardButtonTextCommand(text)
        // Calling this with Pay and then with Card leaves one stored command holding Card, which a
        // view that attaches later receives.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardButtonText(text)
        }
        viewCommands.afterApply(command)
    }


    inner class SetNewsButtonTextCommand(val text: String) :
        ViewCommand<IntroPageThreeView>("setNewsButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroPageThreeView) {
            view.setNewsButtonText(text)
        }
    }

    override fun setNewsButtonText(text: String) {
        val command = SetNewsButtonTextCommand(text)
        // Stored apart from the card text, because a command is replaced only by a later command
        // of its own kind.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNewsButtonText(text)
        }
        viewCommands.afterApply(command)
    }

}
