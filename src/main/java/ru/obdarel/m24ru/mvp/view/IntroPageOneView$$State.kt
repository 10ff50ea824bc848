/*
 * Records the init command for IntroPageOneView, sends it to the attached views and replays it to
 * views that attach later. Because of AddToEndSingleStrategy, repeated calls leave one stored
 * init.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `IntroPageOneView$$State` : MvpViewState<IntroPageOneView>(), IntroPageOneView {

    inner class InitCommand :
        ViewCommand<IntroPageOneView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroPageOneView) {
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
