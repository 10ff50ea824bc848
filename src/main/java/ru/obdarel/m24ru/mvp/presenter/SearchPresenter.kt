/*
 * Searches articles by text and shows the results with the news list presenter. query stores the
 * text and refresh reuses it; both call search, which cancels the previous request and either
 * clears the list for blank text or asks IArticlesRepo. showResult is the single place that fills
 * the list and chooses between the list and the empty caption. A tap on a row is mapped to the
 * article at that position, which the router then opens.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.view.SearchView
import ru.obdarel.m24ru.navigation.Screens

import timber.log.Timber

class SearchPresenter : BaseMvpPresenter<SearchView>() {
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var articlesRepo: IArticlesRepo

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    /**
     * The results, listed as the news feed lists its rows.
     */
    val articlesListPresenter = NewsPresenter.NewsListPresenter()

    /**
     * The text last asked for; refresh repeats it.
     */
    private var query = ""
    /**
     * The running request, kept so the next search can dispose it.
     */
    private var searchDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI { stringHolder ->
            viewState.init()
            viewState.apply {
                setTitle(stringHolder.search_title)
                setHint(stringHolder.search_hint)
            }
            // The list starts empty while query is still "", so the caption for an empty query is
            // shown.
            showResult(listOf())
        }
        // The position indexes the list as it is now, which showResult refills in place.
        articlesListPresenter.itemClickSubject
            .map { articlesListPresenter.articles[it.pos] }
            .subscribe { router.navigateTo(Screens.ArticleScreen(it)) }
            .disposeOnDestroy()
    }

    fun query(text: String) {
        query = text
        search()
    }

    fun refresh() {
        // If the text is blank, search hides the refresh indicator again right away.
        viewState.showRefreshing()
        search()
    }

    /**
     * A newer query cancels the one still running, so only the latest text fills the list.
     */
    private fun search() {
        // doFinally also runs on dispose, so a cancelled search hides its loading and refresh
        // indicators.
        searchDisposable?.dispose()
        // Blank text, such as "  ", clears the results without a request.
        if (query.isBlank()) {
            viewState.hideRefreshing()
            showResult(listOf())
            return
        }
        searchDisposable = articlesRepo.search(query)
            .observeOn(uiScheduler)
            .doOnSubscribe { viewState.showLoading() }
            .doFinally {
                viewState.hideLoading()
                viewState.hideRefreshing()
            }
            .subscribe({ showResult(it) }, { Timber.e(it) })
        searchDisposable?.disposeOnDestroy()
    }

    /**
     * An empty list shows the caption: the one for an empty query or the one for no matches.
     */
    private fun showResult(articles: List<Article>) {
        viewState.hideInitialLoading()
        // The list is changed in place, with clear then addAll, and updateArticlesList follows.
        articlesListPresenter.articles.run {
            clear()
            addAll(articles)
        }
        viewState.updateArticlesList()
        if (articles.isEmpty()) {
            // The caption depends on query at the time of the call: blank text gives
            // search_empty_caption, and any other text gives the no-matches caption.
            localization.UISingle { stringHolder ->
                viewState.setEmptyCaption(
                    if (query.isBlank()) stringHolder.search_empty_caption else stringHolder.search_empty_result_caption
                )
            }
            viewState.hideArticles()
            viewState.showEmptyCaption()
        } else {
            viewState.hideEmptyCaption()
            viewState.showArticles()
        }
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }
}
