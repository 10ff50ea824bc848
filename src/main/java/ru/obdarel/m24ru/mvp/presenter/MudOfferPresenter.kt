/*
 * Drives a single offer screen. When the first view attaches, it fills that view inside the block
 * given to localization.UI, using the localized strings the block receives and fields of the
 * offer. The same block stores three page titles, which pageTitleAt reads by position, so page
 * lookups depend on that block having run. Back clicks exit through the router, and page
 * selections go to the view as tab selections.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.MudOfferView

@InjectViewState
class MudOfferPresenter(val offer: Offer) : BaseMvpPresenter<MudOfferView>() {
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var authRepo: IAuthRepo

    @Inject
    lateinit var localization: ILocalization

    @field:Named("main")
    @Inject
    lateinit var uiScheduler: Scheduler

    /**
     * Filled in description, address, media order, so indexes 0 to 2 map to those pages; the list
     * stays empty until the localization block runs, and any index throws before then.
     */
    val pageTitles = mutableListOf<String>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        localization.UI {
            viewState.init()
            pageTitles.add(it.offer_description_title)
            pageTitles.add(it.offer_address_title)
            pageTitles.add(it.offer_media_title)

            viewState.initPages(offer)

            viewState.setTitle(it.offers_title)

            offer.logoUrl?.let(viewState::loadLogo)
            // Fall back to the first gallery image when there is no main image
            (offer.mainImageUrl ?: offer.images?.getOrNull(0))?.let { image ->
                viewState.loadImage(image)
            } ?: viewState.hideImage()

            viewState.setOfferTitle(offer.title)
            viewState.setCategory(offer.category.title)
            // When until is null the date is hidden.
            offer.until?.let(viewState::setDate) ?: viewState.hideDate()
        }
    }

    /**
     * Back navigation: leaves the current screen.
     *
     * @return always true, the event is consumed
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun pageTitleAt(position: Int) = pageTitles[position]

    fun pageSelected(position: Int) {
        viewState.selectTab(position)
    }
}
