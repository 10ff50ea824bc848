/*
 * Records IntroView's init and initPages calls, sends them to the attached views and replays them
 * to views that attach later. Under AddToEndSingleStrategy each call is stored once.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `IntroView$$State` : MvpViewState<IntroView>(), IntroView {

    inner class InitCommand :
        ViewCommand<IntroView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroView) {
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


    inner class InitPagesCommand :
        ViewCommand<IntroView>("initPages", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IntroView) {
            view.initPages()
        }
    }

    override fun initPages() {
        val command = InitPagesCommand()
        // initPages is stored apart from init, so a view that attaches later receives both, in the
        // order they were last called.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.initPages()
        }
        viewCommands.afterApply(command)
    }
}
