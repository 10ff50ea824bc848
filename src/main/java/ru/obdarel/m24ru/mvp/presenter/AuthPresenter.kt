/*
 * Drives its view: on first attach it passes localized strings to the view and sets the card title
 * from them, and on back it closes the screen through the router.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.view.AuthView

class AuthPresenter: BaseMvpPresenter<AuthView>() {
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var networkStatus: INetworkStatus

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        localization.UI {
            viewState.init(it)
            viewState.setTitle(it.card_title)
        }
    }

    /**
     * Returns true to report the back press as handled after exiting.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }
}
