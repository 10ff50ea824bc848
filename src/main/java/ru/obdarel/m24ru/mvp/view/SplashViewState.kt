/*
 * Records each goToMain call as a Moxy command and forwards it to every attached splash view.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun goToMain() {
        val command = GoToMainCommand()
        viewCommands.beforeApply(command)

        // With no view attached, the command remains queued, and Moxy applies it when a view
        // attaches.
        if (hasNotView()) return

        for (view in views) {
            view.goToMain()
        }

        viewCommands.afterApply(command)
    }

    inner class GoToMainCommand : ViewCommand<SplashView>(
            "goToMain",
            AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: SplashView) {
            view.goToMain()
        }
    }
}
