/*
 * Drives an offer detail screen from one Offer. On first attach it fills the view with the texts,
 * promocode, discount and action button. onResume shows or hides the offer block by login state.
 * The click handlers copy the promocode, open the action URL or leave the screen. The injected
 * fields must be set before the view attaches, because onFirstViewAttach reads localization and a
 * lateinit field read too early throws.
 */
package ru.obdarel.m24ru.mvp.presenter.service

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.presenter.BaseMvpPresenter
import ru.obdarel.m24ru.mvp.view.OfferDescriptionView

class OfferDescriptionPresenter(val offer: Offer) :
    BaseMvpPresenter<OfferDescriptionView>() {

    class Address(val title: String, val lat: Double, val lng: Double)

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var authRepo: IAuthRepo
    /**
     * The field: target puts both annotations on the backing field so the injector can set it, and
     * the qualifier picks the Scheduler binding named main.
     */
    @field:[Inject Named("main")]
    lateinit var uiScheduler: Scheduler
    @Inject
    lateinit var localization: ILocalization

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // All setup runs inside this callback, so nothing reaches the view until localization
        // hands over uiText.
        localization.UI { uiText ->
            viewState.init()
            offer.full?.let { viewState.setOfferText(it) }
            // A null or blank promocode hides the row. For a code SALE10 the row reads the
            // offer_pomocode label, a colon, a space and SALE10.
            offer.promocode?.takeIf { it.isNotBlank() }?.let {
                viewState.setPromocodeText("${uiText.offer_pomocode}: $it")
            } ?: viewState.hidePromocode()

            // A null isBonus counts as not a bonus. A discount of 15 shows as 15%, while a missing
            // discount clears the text rather than hiding the view.
            if (offer.isBonus == true) {
                viewState.hideDiscount()
            } else offer.discount?.let { viewState.setDiscountText("$it%") } ?: viewState.setDiscountText("")

            // With no action button nothing is called here, so this method never hides the button
            // itself.
            offer.actionButton?.let { viewState.showActionButton(it.title) }

            viewState.setText(offer.short)
        }
    }

    /**
     * The login state is checked again on each call, so a login or logout elsewhere shows up when
     * the screen comes back.
     */
    fun onResume() {
        if (authRepo.isLoggedIn()) {
            viewState.showOfferBlock()
        } else {
            viewState.hideOfferBlock()
        }
    }

    fun promocodeClick() {
        // Uses the same non-blank check as the promocode row, so a tap when no code is shown does
        // nothing.
        offer.promocode?.takeIf { it.isNotBlank() }?.let {
            viewState.copyTextToClipboard(it)
            localization.UISingle {
                viewState.showMessage(it.offer_promocode_copied)
            }
        }
    }

    /**
     * Returning true tells the caller that the back press was handled.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun actionButtonClick() {
        // If either the button or its URL is missing, the tap does nothing.
        offer.actionButton?.url?.let {
            viewState.openExternal(it)
        }
    }
}
