/*
 * Controls the container that holds the news pages. It applies localized labels on first attach
 * and records which page is selected. On rotation it locks paging and hides navigation and title
 * only while the live page is shown in landscape. The page-selection methods must be called as the
 * user switches pages, so that configurationChanged sees the current page.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.view.NewsRootView

class NewsRootPresenter : BaseMvpPresenter<NewsRootView>() {

    enum class SelectedPage {
        NEWS,
        LIVE,
        SEND
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var articlesRepo: IArticlesRepo

    @Inject
    lateinit var networkStatus: INetworkStatus

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    /**
     * Stays NEWS until one of the page-selection methods changes it.
     */
    private var selectedPage = SelectedPage.NEWS

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI { stringHolder ->
            viewState.init(stringHolder)

            viewState.setTitle(stringHolder.news_title)
        }
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }

    /**
     * Every other case, including landscape on NEWS or SEND, unlocks paging and shows navigation
     * and title again.
     */
    fun configurationChanged(isLandscape: Boolean) {
        if (isLandscape && selectedPage == SelectedPage.LIVE) {
            viewState.run {
                lockPage()
                hideNav()
                hideTitle()
            }
        } else {
            viewState.run {
                unlockPage()
                showNav()
                showTitle()
            }
        }
    }

    fun newsPageSelected() {
        selectedPage = SelectedPage.NEWS
    }

    fun livePageSelected() {
        selectedPage = SelectedPage.LIVE
    }

    fun sendPageSelected() {
        selectedPage = SelectedPage.SEND
    }
}
