/*
 * Presenter for a screen that shows an offer's phone, working hours and addresses, and lets the
 * user pick an address and open it on a map or in a navigator. The constructor builds the address
 * list from the offer's main address and its additional addresses, and makes the first entry
 * current. onFirstViewAttach fills the view through the localization callback, and then the click
 * handlers act on that list and on currentAddress. The injected lateinit fields must be set before
 * onFirstViewAttach or any click handler runs, or those calls throw.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.view.OfferAddressView
import ru.obdarel.m24ru.navigation.Screens

class OfferAddressPresenter(
        val offer: Offer
) : BaseMvpPresenter<OfferAddressView>() {

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var localization: ILocalization

    /**
     * The main address comes first, then the additional addresses in their original order; the
     * list may be empty.
     */
    val addresses: List<Address>

    /**
     * This is null only when addresses is empty; addressSelected replaces it.
     */
    var currentAddress: Address?

    init {
        // Only addresses with a non-blank title and two parsable coordinates are kept
        val list = mutableListOf<Address>()
        offer.address?.ifBlank { null }?.let { title ->
            offer.coords?.getOrNull(0)?.toDoubleOrNull()?.let {
                offer.coords?.getOrNull(1)?.toDoubleOrNull()?.let {
                    // The coordinates are read again for storage, so coords ["55.75", "37.61"]
                    // gives lat 55.75 and lng 37.61, while ["55.75"] or ["x", "37.61"] drops the
                    // address.
                    list.add(Address(title, offer.coords!![0].toDouble(), offer.coords!![1].toDouble()))
                }
            }
        }
        offer.additionalAddress?.forEach { offerAddress ->
            offerAddress.title.ifBlank { null }?.let { title ->
                offerAddress.coords?.getOrNull(0)?.toDoubleOrNull()?.let {
                    offerAddress.coords?.getOrNull(1)?.toDoubleOrNull()?.let {
                        // offerAddress.title is the same non-blank title checked above.
                        list.add(Address(offerAddress.title, offerAddress.coords!![0].toDouble(), offerAddress.coords!![1].toDouble()))
                    }
                }
            }
        }
        addresses = list
        currentAddress = addresses.getOrNull(0)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // All view setup runs inside this callback, which supplies the string holder for the
        // labels.
        localization.UI { stringHolder ->
            viewState.init()
            offer.phone?.ifBlank { null }?.let { phone ->
                viewState.setPhoneLabel(stringHolder.offer_phone_label)
                viewState.setPhone(phone)
            }
            offer.workTime?.ifBlank { null }?.let { worktime ->
                viewState.setWorkTime(worktime)
            }
            // With no addresses, the block is hidden, and the size check below is false.
            if (addresses.isNotEmpty()) {
                viewState.setAddress(addresses[0].title)
            } else {
                viewState.hideAddressBlock()
            }
            // A single address is shown without the icon, because there is nothing to choose
            // between.
            if (addresses.size == 1) {
                viewState.hideAddressSelectionIcon()
            }
            viewState.setMapButtonText(stringHolder.offer_map_button)
            viewState.setNavigatorButtonText(stringHolder.offer_navigator_button)
        }
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun addressClick() {
        // The chooser opens only for two or more addresses, matching the icon shown in
        // onFirstViewAttach.
        if (addresses.size > 1) {
            // Titles keep the order of addresses, so the index the chooser returns maps straight
            // back into that list.
            val list = addresses.map { it.title }
            localization.UISingle { stringHolder ->
                viewState.showAddressSelection(list)
            }
        }
    }

    fun addressSelected(index: Int) {
        viewState.hideAddressSelection()
        // The index must be within addresses; an out-of-range value throws
        // IndexOutOfBoundsException before currentAddress changes.
        currentAddress = addresses[index]
        viewState.setAddress(addresses[index].title)
    }

    fun addressSelectionCancel() {
        viewState.hideAddressSelection()
    }

    fun mapClick() {
        // The map receives the whole offer, not the selected address.
        router.navigateTo(Screens.MapScreen(
                listOf(offer)
        ))
    }

    fun navigatorClick() {
        // The selected address; the offer's own coordinates only when no address qualified.
        val lat = currentAddress?.lat ?: offer.coords?.getOrNull(0)?.toDoubleOrNull()
        val lng = currentAddress?.lng ?: offer.coords?.getOrNull(1)?.toDoubleOrNull()
        // Nothing happens unless both coordinates resolve; for example, a blank main title with
        // coords ["55.75", "37.61"] leaves addresses empty but still opens the navigator at 55.75,
        // 37.61.
        if (lat != null && lng != null) {
            viewState.showNavigator(lat, lng)
        }
    }

    fun callClick() {
    }

    /**
     * A display title and its coordinates, created only from entries that passed the parsing
     * checks in init.
     */
    class Address(
            val title: String,
            val lat: Double,
            val lng: Double
    )
}
