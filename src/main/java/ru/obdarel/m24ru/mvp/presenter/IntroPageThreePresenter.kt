/*
 * Lets the user pick a start screen: on first attach it initialises the view and sets the two
 * button labels from localized strings. Each button saves a start-screen choice in the auth repo
 * and then replaces the navigation stack with the news screen. Navigation waits for the save to
 * finish and runs on the main scheduler; a failed save is only logged and no navigation happens.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.IntroPageThreeView
import ru.obdarel.m24ru.navigation.Screens
import timber.log.Timber

class IntroPageThreePresenter: BaseMvpPresenter<IntroPageThreeView>() {
    @Inject
    lateinit var authRepo: IAuthRepo

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.init()

        localization.UI {
            viewState.setCardButtonText(it.intro_card_button)
            viewState.setNewsButtonText(it.intro_news_button)
        }
    }

    /**
     * Both click handlers open NewsScreen as the new root after saving; they differ only in the
     * stored choice, OFFERS versus NEWS.
     */
    fun cardClick() {
        authRepo.setStartScreen(IAuthRepo.StartScreen.OFFERS)
            .observeOn(uiScheduler)
            .subscribe(
                { router.newRootChain(Screens.NewsScreen()) },
                Timber::e
            )
    }

    fun newsClick() {
        authRepo.setStartScreen(IAuthRepo.StartScreen.NEWS)
            .observeOn(uiScheduler)
            .subscribe(
                { router.newRootChain(Screens.NewsScreen()) },
                Timber::e
            )
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }
}
