package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.view.MainView
import ru.obdarel.m24ru.navigation.Screens

/**
 * Drives the bottom navigation: opens the News screen first, switches the root screen on a tab click
 * and marks the tab of whatever screen the navigator reports as current.
 */
class MainPresenter : BaseMvpPresenter<MainView>() {
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI { stringHolder ->
            viewState.init()
            viewState.apply {
                setNavNewsTitle(stringHolder.nav_news)
                setNavArticlesTitle(stringHolder.nav_articles)
                setNavLiveTitle(stringHolder.nav_live)
            }
        }
        router.newRootScreen(Screens.NewsScreen())
    }

    fun navNewsClick() = router.replaceScreen(Screens.NewsScreen())

    fun navArticlesClick() = router.replaceScreen(Screens.ArticlesScreen())

    fun navLiveClick() = router.replaceScreen(Screens.LiveScreen())

    /**
     * A key of another screen (article, search, send) leaves the tabs as they are.
     */
    fun screenChanged(screenKey: String?) {
        when (screenKey) {
            Screens.NewsScreen().screenKey -> viewState.run {
                selectNewsNav()
                setNavItemColorsNews()
            }
            Screens.ArticlesScreen().screenKey -> viewState.run {
                selectArticlesNav()
                setNavItemColorsArticles()
            }
            Screens.LiveScreen().screenKey -> viewState.run {
                selectLiveNav()
                setNavItemColorsLive()
            }
        }
        viewState.invalidateNav()
    }

    fun backClick() = router.exit()
}
