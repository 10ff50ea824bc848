/*
 * Drives the articles screen by loading the feed from the repository and showing its first article
 * apart, a top item when it has a title, and the remaining articles in a list. Feed results are
 * observed on the main scheduler, and each Result either shows loading or fills the view.
 * ArticlesListPresenter owns the list contents and its click events, which this presenter turns
 * into navigation, using replaceScreen for sections and navigateTo for detail, search and send
 * screens.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.format.DateTimeFormat
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.model.repo.Result
import ru.obdarel.m24ru.mvp.presenter.list.IArticlesListPresenter
import ru.obdarel.m24ru.mvp.view.ArticlesView
import ru.obdarel.m24ru.mvp.view.list.ArticleItemView
import ru.obdarel.m24ru.navigation.Screens
import timber.log.Timber

class ArticlesPresenter : BaseMvpPresenter<ArticlesView>() {

    @Inject
    lateinit var localization: ILocalization

    @Inject
    lateinit var router: Router

    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var networkStatus: INetworkStatus

    @Inject
    lateinit var articlesRepo: IArticlesRepo

    /**
     * Kept from the last successful load so firstClick and topClick can open them; they stay null
     * until a feed supplies them.
     */
    var first: Article? = null
    var top: Article? = null

    val articlesListPresenter = ArticlesListPresenter()

    /**
     * Formats article dates as day.month.year hour:minute for the first article.
     */
    val dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm")

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Labels are set inside the localization callback, which receives the string set as it.
        localization.UI {
            viewState.init()
            getFeed()
            viewState.init()
            getFeed()
            viewState.setTitle(it.articles_title)
            viewState.setNewsLabel(it.news_title)
            viewState.setArticlesLabel(it.articles_title)
            viewState.setLiveStreamLabel(it.live_title)
            viewState.setSendArticleLabel(it.send_title)
        }
        // Each list click carries the item view, whose pos indexes the current articles list to
        // pick the article to open.
        articlesListPresenter.itemClickSubject
            .map { articlesListPresenter.articles[it.pos] }
            .subscribe { router.navigateTo(Screens.ArticleScreen(it)) }
    }

    private fun getFeed(forceUpdate: Boolean = false) {
        // forceUpdate is passed to the repository; refresh sets it true, while the initial load
        // uses false.
        articlesRepo.getFeed(forceUpdate)
            .observeOn(uiScheduler)
            .doOnTerminate {
                viewState.hideLoading()
                viewState.hideRefreshing()
            }
            .subscribe({ result ->
                when (result) {
                    is Result.Loading -> viewState.showLoading()
                    is Result.Success -> {
                        val feed = result.value
                        val firstArticle = feed.articles.firstOrNull()
                        // The first article is shown separately, the list gets the rest
                        val otherArticles = (feed.articles.takeIf { it.isNotEmpty() })?.subList(1, feed.articles.size)
                        if (firstArticle != null) {
                            first = firstArticle
                            firstArticle.title?.apply { viewState.setFirstTitle(this) }
                            firstArticle.date?.apply { viewState.setFirstDate(dateFormat.print(this)) }
                            firstArticle.image?.apply { viewState.loadFirstImage(this) }
                            viewState.showFirst()
                        }
                        // A top item is shown only when it has a title; otherwise the top block is
                        // hidden and the previous top value is kept.
                        feed.top?.title?.let {
                            top = feed.top
                            viewState.showTop(it)
                        } ?: viewState.hideTop()
                        otherArticles?.also {
                            articlesListPresenter.articles.clear()
                            articlesListPresenter.articles.addAll(it)
                            viewState.updateNewsList()
                        }
                    }
                }
            }, Timber::e)
            .disposeOnDestroy()
    }

    fun topClick() {
        top?.let { router.navigateTo(Screens.ArticleScreen(it)) }
    }

    fun firstClick() {
        first?.let { router.navigateTo(Screens.ArticleScreen(it)) }
    }

    /**
     * Always returns true after exiting the router.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    /**
     * Shows the refreshing indicator, which the doOnTerminate step of the forced load hides again.
     */
    fun refresh() {
        getFeed(true)
        viewState.showRefreshing()
    }

    fun searchClick() {
        router.navigateTo(Screens.SearchScreen())
    }

    fun menuClick() {
        viewState.showMenu()
    }

    fun menuCancel() {
        viewState.closeMenu()
    }

    fun newsClick() {
        // replaceScreen swaps the current screen instead of pushing a new one on the stack.
        router.replaceScreen(Screens.NewsScreen())
    }

    fun articlesClick() {
        router.replaceScreen(Screens.ArticlesScreen())
    }

    fun liveClick() {
        viewState.closeMenu()
        router.replaceScreen(Screens.LiveScreen())
    }

    fun sendClick() {
        viewState.closeMenu()
        router.navigateTo(Screens.SendScreen())
    }

    /**
     * Holds the articles shown below the first one and renders each row from its position; getFeed
     * replaces the contents before telling the view to update.
     */
    class ArticlesListPresenter : IArticlesListPresenter {

        val articles = mutableListOf<Article>()
        override val itemClickSubject: PublishSubject<ArticleItemView> = PublishSubject.create()
        val dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm")

        override fun bindView(view: ArticleItemView) {
            val article = articles[view.pos]
            article.image?.apply { view.loadImage(this) }
            article.title?.apply { view.setTitle(this) }
            article.date?.apply { view.setDate(dateFormat.print(this)) }
        }

        override fun getCount() = articles.size

    }
}
