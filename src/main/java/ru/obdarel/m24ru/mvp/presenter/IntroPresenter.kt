/*
 * On first view attach it calls init and then initPages on the view; back exits the current screen
 * through the router and reports it handled.
 */
package ru.obdarel.m24ru.mvp.presenter

import javax.inject.Inject
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.view.IntroView

class IntroPresenter: BaseMvpPresenter<IntroView>() {
    @Inject
    lateinit var router: Router

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.init()
        viewState.initPages()
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }
}
