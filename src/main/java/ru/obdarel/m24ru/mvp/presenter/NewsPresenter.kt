/*
 * Drives the news screen. On first attach it applies localized labels, fetches the article feed
 * from the repository and splits it into a featured first article, an optional top headline and a
 * list served through the nested list presenter. Feed results are handled on the main scheduler,
 * and the loading and refresh indicators are cleared when the stream terminates. The fields top
 * and first keep the last shown articles so that later clicks can open them. Menu actions close
 * the menu and then either replace the current screen or push a new one through the shared router.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.format.DateTimeFormat

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.model.repo.Result
import ru.obdarel.m24ru.mvp.presenter.list.IArticlesListPresenter
import ru.obdarel.m24ru.mvp.view.NewsView
import ru.obdarel.m24ru.mvp.view.list.ArticleItemView
import ru.obdarel.m24ru.navigation.Screens

import timber.log.Timber

class NewsPresenter : BaseMvpPresenter<NewsView>() {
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
     * Serves the article list: getCount gives the row count and bindView fills a row by its
     * position, while item clicks emitted on itemClickSubject are turned into articles by the
     * outer presenter.
     */
    class NewsListPresenter : IArticlesListPresenter {
        override val itemClickSubject = PublishSubject.create<ArticleItemView>()
        val articles = mutableListOf<Article>()
        override fun bindView(view: ArticleItemView) {
            // view.pos indexes articles directly, so it must lie in 0 until getCount; a null
            // image, title or date leaves that part of the row untouched.
            articles[view.pos].run {
                image?.let { view.loadImage(it) }
                title?.let { view.setTitle(it) }
                date?.let { view.setDate(dateFormat.print(it)) }
            }
        }

        override fun getCount() = articles.size
        /**
         * Day.month.year with a 24-hour hour:minute, the same pattern the outer presenter uses for
         * the first article.
         */
        val dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm")
    }

    val newsListPresenter = NewsListPresenter()
    var top: Article? = null
    var first: Article? = null

    val dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm")

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Labels and the first feed load run inside the localization callback, so getFeed starts
        // only once the strings are available.
        localization.UI { stringHolder ->
            viewState.init()
            getFeed()
            viewState.apply {
                setTitle(stringHolder.nav_news)
                setNewsLabel(stringHolder.news_title)
                setArticlesLabel(stringHolder.articles_title)
                setLiveStreamLabel(stringHolder.live_title)
                setSendArticleLabel(stringHolder.send_title)
            }
        }
        // The position is looked up in the current articles list at click time, so it follows
        // whatever the last successful load stored.
        newsListPresenter.itemClickSubject
            .map {
                newsListPresenter.articles[it.pos]
            }.subscribe {
                router.navigateTo(Screens.ArticleScreen(it))
            }
    }

    /**
     * forceUpdate is passed straight to the repository, and the subscription is registered with
     * disposeOnDestroy so it ends with the presenter.
     */
    private fun getFeed(forceUpdate: Boolean = false) = disposeOnDestroy(articlesRepo.getFeed(forceUpdate)
        .observeOn(uiScheduler)
        .doOnTerminate {
            viewState.run {
                hideLoading()
                hideRefreshing()
            }
        }
        .subscribe({
            when (it) {
              is Result.Loading -> {
                  viewState.showLoading()
              }
              is Result.Success -> {
                  val feedDTO: Feed = it.value
                  Timber.d("getFeed: $feedDTO")
                  val first: Article? = feedDTO.news.firstOrNull()
                  // the first article is shown separately, the rest go to the list
                  val articles = feedDTO.news.takeIf { feedDTO.news.isNotEmpty() }?.subList(1, feedDTO.news.size)
                  val top: Article? = feedDTO.top
                  // With no first article, this.first keeps its previous value and showFirst is
                  // not called.
                  if (first != null) {
                      this.first = first
                      first.title?.let { viewState.setFirstTitle(it) }
                      first.date?.let { viewState.setFirstDate(dateFormat.print(it)) }
                      first.image?.let { viewState.loadFirstImage(it) }
                      viewState.showFirst()
                  }
                  // The top headline is stored and shown only when it has a title; otherwise
                  // hideTop runs and this.top keeps its previous value.
                  top?.title?.let {
                      this.top = top
                      viewState.showTop(it)
                  } ?: viewState.hideTop()

                  if (articles != null) {
                      newsListPresenter.articles.run {
                          clear()
                          addAll(articles)
                      }
                      viewState.updateNewsList()
                  } else {
                      // Reached only when the feed has no news; a no-network message is shown just
                      // when the status check reports offline.
                      networkStatus.isOnline().subscribe({
                          if (!it) {
                              localization.UISingle { stringHolder ->
                                  viewState.showMessage(stringHolder.no_network)
                              }
                          }
                      }, {
                          Timber.e(it)
                      })
                  }
              }
            }
        }, {
            Timber.e(it)
        })
    )

    fun topClick() {
        top?.run {
            router.navigateTo(Screens.ArticleScreen(this))
        }
    }
    fun firstClick() {
        first?.run {
            router.navigateTo(Screens.ArticleScreen(this))
        }
    }
    /**
     * Returning true tells the caller the back press was handled.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    /**
     * The refreshing indicator shown here is hidden again by doOnTerminate in getFeed.
     */
    fun refresh() {
        getFeed(true)
        viewState.showRefreshing()
    }

    fun searchClick() = router.navigateTo(Screens.SearchScreen())

    fun menuClick() = viewState.showMenu()
    fun menuCancel() = viewState.closeMenu()
    /**
     * replaceScreen swaps the current screen instead of stacking it, unlike searchClick and
     * sendClick, which use navigateTo.
     */
    fun newsClick() {
        viewState.closeMenu()
        router.replaceScreen(Screens.NewsScreen())
    }
    fun articlesClick() {
        viewState.closeMenu()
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
    fun tutorialFinished() {

    }
}
