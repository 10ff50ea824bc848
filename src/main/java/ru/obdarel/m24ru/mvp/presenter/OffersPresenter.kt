/*
 * Drives the offers screen: once the view first attaches and localization supplies its texts, it
 * fetches all offers and favorite offers from the repository and feeds them into two list
 * presenters that the view's lists read through bindView and getCount. The full fetched list is
 * kept in offers, while offersListPresenter.offers holds only offers whose category title is not
 * in OfferFilter.excludedCategories, so filterChanged can re-filter without another fetch. Item
 * clicks from both lists navigate to an offer screen, and the menu, filter, map, refresh and
 * tutorial callbacks from the view update viewState or the router.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.OfferFilter
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.model.repo.IOffersRepo
import ru.obdarel.m24ru.mvp.model.repo.Result
import ru.obdarel.m24ru.mvp.presenter.list.IOfferImageListPresenter
import ru.obdarel.m24ru.mvp.presenter.list.IOffersListPresenter
import ru.obdarel.m24ru.mvp.view.OffersView
import ru.obdarel.m24ru.mvp.view.list.OfferImageItemView
import ru.obdarel.m24ru.mvp.view.list.OfferItemView
import ru.obdarel.m24ru.navigation.Screens
import timber.log.Timber

class OffersPresenter : BaseMvpPresenter<OffersView>() {

    @Inject
    lateinit var offersRepo: IOffersRepo
    @Inject
    lateinit var authRepo: IAuthRepo
    @Inject
    lateinit var router : Router
    @Inject
    lateinit var localization : ILocalization
    @Inject
    lateinit var networkStatus : INetworkStatus
    @Inject
    @field:Named("main")
    lateinit var uiScheduler : Scheduler

    val offersListPresenter = OffersListPresenter()
    val offersImagesListPresenter = OfferImageListPresenter()

    /**
     * Unfiltered result of the last successful offers fetch; filterClick builds its category list
     * from it and filterChanged re-filters it.
     */
    val offers = mutableListOf<Offer>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // View init, labels and both fetches all run inside this callback, so nothing is loaded
        // until localization delivers its texts.
        localization.UI { text ->
            viewState.init()
            viewState.setTitle(text.offers_title)
            viewState.setOffersLabel(text.offers_title)
            viewState.setFilterLabel(text.offers_filter_label)
            viewState.setMapLabel(text.offers_map_label)
            getOffers(true)
            getFavorite(true)
        }

        // The clicked position indexes the filtered list, the same list bindView reads, so the
        // offer opened matches the row shown.
        offersListPresenter.itemClickSubject
            .map { view -> offersListPresenter.offers[view.pos] }
            .subscribe { offer ->
                router.navigateTo(Screens.OfferScreen(offer))
            }

        offersImagesListPresenter.itemClickSubject
            .map { view -> offersImagesListPresenter.offers[view.pos] }
            .subscribe { offer ->
                router.navigateTo(Screens.OfferScreen(offer))
            }

        // Runs only while tutorialShowed is unset; the 500 ms delay happens before switching to
        // the UI scheduler, and filter drops false so showTutorial fires only when isFirstLaunch
        // emits true.
        if (!authRepo.tutorialShowed) {
            authRepo.isFirstLaunch()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(uiScheduler)
                .filter { it }
                .subscribe({
                    viewState.showTutorial()
                }, { Timber.e(it) })
        }
    }

    fun getOffers(forceUpdate : Boolean = false) {
        val disposable = offersRepo.getOffers(forceUpdate)
            .observeOn(uiScheduler)
            .doOnTerminate {
                viewState.hideLoading()
                viewState.hideRefreshing()
            }
            .subscribe({ result ->
                if (result is Result.Loading) {
                    viewState.showLoading()
                } else if (result is Result.Success) {
                    val value = result.value
                    offers.clear()
                    offers.addAll(value)
                    offersListPresenter.offers.clear()
                    // Example: with excludedCategories holding "Food", an offer whose category
                    // title is "Food" stays in offers but leaves the visible list; the match is
                    // exact, case included.
                    offersListPresenter.offers.addAll(value.filter { offer -> !OfferFilter.excludedCategories.contains(offer.category.title)})
                    viewState.updateList()
                    // A successful but empty result triggers a connectivity check, and the
                    // no-network message is shown only when isOnline reports false.
                    if (offers.isEmpty()) {
                        networkStatus.isOnline()
                            .subscribe({ status ->
                                if (!status) {
                                    localization.UISingle { text -> viewState.showMessage(text.no_network) }
                                }
                            }, {Timber.e(it)})
                    }
                }
            }, { Timber.e(it) })
        disposeOnDestroy(disposable)
    }

    fun getFavorite(forceUpdate: Boolean = false) {
        val disposable = offersRepo.getFavorite(forceUpdate)
            .observeOn(uiScheduler)
            .subscribe({ result ->
                if (result !is Result.Loading && result is Result.Success) {
                    val value = result.value
                    offersImagesListPresenter.offers.clear()
                    offersImagesListPresenter.offers.addAll(value)
                    viewState.updateImagesList()
                    if (value.isEmpty()) {
                        viewState.hideOfferImages()
                    } else {
                        viewState.showOfferImages()
                    }
                }
            }, { Timber.e(it) })
        disposeOnDestroy(disposable)
    }

    /**
     * Expects position to lie within offersImagesListPresenter.offers; it reads the favorites
     * list, not the offers list.
     */
    fun imageSlideSelected(position : Int) {
        val offer = offersImagesListPresenter.offers[position]
        viewState.setSlideCategory(offer.category.title)
        viewState.setSlideTitle(offer.title)
    }

    /**
     * showRefreshing is cleared by getOffers' doOnTerminate; getFavorite never hides it.
     */
    fun refresh() {
        viewState.showRefreshing()
        getOffers(true)
        getFavorite(true)
    }

    fun backClick() : Boolean {
        router.exit()
        return true
    }

    fun menuClick() {
        viewState.showMenu()
    }
    fun menuCancel() {
        viewState.closeMenu()
    }
    fun offersClick() {
        viewState.closeMenu()
    }
    fun filterClick() {
        viewState.closeMenu()
        if (offers.isNotEmpty()) {
            // Titles are capitalized before deduplication, so "food" and "Food" become a single
            // "Food" entry.
            val categories = offers.map { offer -> offer.category.title.capitalize() }.distinct()
            localization.UISingle { text -> viewState.showFilter(categories, OfferFilter.excludedCategories, text.offers_filter_ok, text.offers_filter_cancel)
            }
        }
    }
    fun mapClick() {
        viewState.closeMenu()
        // The map receives the filtered list, so excluded categories are left out there as well.
        router.navigateTo(Screens.MapScreen(offersListPresenter.offers))
    }

    /**
     * Replaces the exclusion list that getOffers also reads, then rebuilds the visible list from
     * the cached offers without a network call.
     */
    fun filterChanged(newExcluded : List<String>) {
        viewState.closeFilter()
        OfferFilter.excludedCategories.clear()
        OfferFilter.excludedCategories.addAll(newExcluded)
        offersListPresenter.offers.clear()
        offersListPresenter.offers.addAll(offers.filter { offer -> !OfferFilter.excludedCategories.contains(offer.category.title)})
        viewState.updateList()
    }
    fun filterCancel() {
        viewState.closeFilter()
    }
    fun tutorialFinished() {
        // newRootChain replaces the navigation stack, so the login screen becomes the root.
        router.newRootChain(Screens.LoginScreen())
    }


    /**
     * Declared inner so bindView can use the outer presenter's localization for the bonus label.
     */
    inner class OffersListPresenter : IOffersListPresenter {

        override val itemClickSubject: PublishSubject<OfferItemView> = PublishSubject.create()
        val offers = mutableListOf<Offer>()

        override fun bindView(view: OfferItemView) {
            val offer = offers[view.pos]
            var url = offer.logoUrl
            if (url != null) {
                view.loadImage(url)
            }
            view.setTitle(offer.title)
            view.setCategory(offer.category.title)
            // isBonus is nullable and only true shows the bonus text; otherwise a discount of 15
            // becomes "15%", and a null discount sets an empty label.
            if (offer.isBonus == true) {
                localization.UISingle { text -> view.setDiscount(text.offers_bonus) }
            } else {
                val discount = offer.discount
                if (discount != null) {
                    view.setDiscount("$discount%")
                } else {
                    view.setDiscount("")
                }
            }
            // A null highlight flag is treated as not highlighted.
            view.setHighlighted(offer.isHighlighted ?: false)
        }

        override fun getCount(): Int {
            return offers.size
        }

    }

    class OfferImageListPresenter : IOfferImageListPresenter {

        override val itemClickSubject: PublishSubject<OfferImageItemView> = PublishSubject.create()
        val offers = mutableListOf<Offer>()

        override fun bindView(view: OfferImageItemView) {
            val offer = offers[view.pos]
            // Main image, else the first gallery image, else the logo
            var url = offer.mainImageUrl ?: offer.images?.elementAtOrNull(0) ?: offer.logoUrl
            // With no main image, gallery image or logo, loadImage is not called for this item.
            if (url != null) {
                view.loadImage(url)
            }
        }

        override fun getCount(): Int {
            return offers.size
        }

    }
}
