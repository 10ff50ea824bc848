/*
 * Presenter for an offer's media screen: an image gallery, a website link and links to social
 * networks. On first attach, inside the localization callback, it copies the offer's images into
 * the nested list presenter, refreshes the list, and hides the website button, each missing social
 * button, or the whole social block. It then subscribes to image clicks so the gallery opens at
 * the clicked position. The link handlers open a URL externally only when the offer has one. It
 * also builds a filtered address list and a current address in the same way the address screen
 * does.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.presenter.list.IOfferImageListPresenter
import ru.obdarel.m24ru.mvp.view.OfferMediaView
import ru.obdarel.m24ru.mvp.view.list.OfferImageItemView

class OfferMediaPresenter(
        val offer: Offer
) : BaseMvpPresenter<OfferMediaView>() {

    /**
     * The image list presenter is shared with the view's list, and its images are filled in
     * onFirstViewAttach.
     */
    val offersImagesListPresenter = OfferImageListPresenter()

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var localization: ILocalization
    @Inject
    lateinit var authRepo: IAuthRepo

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI { stringHolder ->
            viewState.init()
            // A null images list gives an empty gallery; addAll appends, and it runs once per
            // presenter because it sits in onFirstViewAttach.
            offersImagesListPresenter.images.addAll(offer.images ?: listOf())
            // The refresh follows addAll so that getCount reports the new size.
            viewState.updateImagesList()
            if (offer.url == null) {
                viewState.hideWww()
            }
            // A null social object hides the whole block; none of the per-network hide calls are
            // made in that case.
            offer.social?.let { social ->
                if (social.vk == null) {
                    viewState.hideVk()
                }
                if (social.fb == null) {
                    viewState.hideFb()
                }
                if (social.tw == null) {
                    viewState.hideTw()
                }
                if (social.youtube == null) {
                    viewState.hideYt()
                }
                if (social.inst == null) {
                    viewState.hideInst()
                }
            } ?: run {
                viewState.hideSocial()
            }
        }
        // Every click passes the full image list and the clicked item's position, which is the
        // index the gallery opens at.
        offersImagesListPresenter.itemClickSubject.subscribe { itemView ->
            viewState.viewGallery(offersImagesListPresenter.images, itemView.pos)
        }
    }

    fun backClick(): Boolean {
        // The gallery is closed before leaving the screen; returning true tells the caller that
        // back was handled.
        viewState.closeGalleryView()
        router.exit()
        return true
    }

    fun galleryViewDismissed() {
        viewState.closeGalleryView()
    }

    fun galleryImageChanged(index: Int) {
        viewState.selectGalleryImage(index)
    }

    /**
     * Holds the main address first, then the additional addresses, keeping only entries with a
     * non-blank title and two coordinates that parse as doubles; it may be empty.
     */
    val addresses: List<Address>

    /**
     * This is the first address, or null when the list is empty.
     */
    var currentAddress: Address?

    init {
        // Only addresses with a non-blank title and two parsable coordinates are kept
        val list = mutableListOf<Address>()
        offer.address?.ifBlank { null }?.let { title ->
            offer.coords?.getOrNull(0)?.toDoubleOrNull()?.let {
                offer.coords?.getOrNull(1)?.toDoubleOrNull()?.let {
                    // For example, coords ["55.75", "37.61"] gives lat 55.75 and lng 37.61, while
                    // a missing or unparseable element drops the address.
                    list.add(Address(title, offer.coords!![0].toDouble(), offer.coords!![1].toDouble()))
                }
            }
        }
        offer.additionalAddress?.forEach { offerAddress ->
            offerAddress.title.ifBlank { null }?.let { title ->
                offerAddress.coords?.getOrNull(0)?.toDoubleOrNull()?.let {
                    offerAddress.coords?.getOrNull(1)?.toDoubleOrNull()?.let {
                        list.add(Address(offerAddress.title, offerAddress.coords!![0].toDouble(), offerAddress.coords!![1].toDouble()))
                    }
                }
            }
        }
        addresses = list
        currentAddress = addresses.getOrNull(0)
    }

    fun wwwClick() {
        // A null url does nothing; the button was already hidden in onFirstViewAttach.
        offer.url?.let { url ->
            viewState.openExternal(url)
        }
    }

    fun vkClick() {
        // A null social object or a null network link does nothing, and the same holds for the
        // other social handlers below.
        offer.social?.vk?.let { url ->
            viewState.openExternal(url)
        }
    }

    fun fbClick() {
        offer.social?.fb?.let { url ->
            viewState.openExternal(url)
        }
    }

    fun twClick() {
        offer.social?.tw?.let { url ->
            viewState.openExternal(url)
        }
    }

    fun ytClick() {
        offer.social?.youtube?.let { url ->
            viewState.openExternal(url)
        }
    }

    fun instClick() {
        offer.social?.inst?.let { url ->
            viewState.openExternal(url)
        }
    }

    class Address(
            val title: String,
            val lat: Double,
            val lng: Double
    )

    /**
     * Serves the image list: getCount sets the number of items, and bindView loads the URL at each
     * item's position.
     */
    class OfferImageListPresenter : IOfferImageListPresenter {
        /**
         * A PublishSubject delivers only to current subscribers, so clicks made before
         * onFirstViewAttach subscribes are not delivered.
         */
        override val itemClickSubject = PublishSubject.create<OfferImageItemView>()

        val images: MutableList<String> = mutableListOf()

        override fun getCount(): Int {
            return images.size
        }

        override fun bindView(view: OfferImageItemView) {
            // view.pos must lie in 0 until getCount(), or the lookup throws
            // IndexOutOfBoundsException.
            val offerImage = images[view.pos]
            view.loadImage(offerImage)
        }
    }
}
