/*
 * Records the init command for IntroPageTwoView, sends it to the attached views and replays it to
 * views that attach later. Because of AddToEndSingleStrategy, repeated calls leave one stored
 * init.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `IntroPageTwoView$$State` : MvpViewState<IntroPageTwoView>(), IntroPageTwoView {

    inner class InitCommand :
        ViewCommand<IntroPageTwoView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroPageTwoView) {
            view.init()
        }
    }

    override fun init() {
        val command = InitCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.init()
        }
        viewCommands.afterApply(command)
    }
}
