/*
 * Drives an offer detail screen from a single Offer. At construction it builds the list of usable
 * addresses; on first attach it fills the view with titles, images, date, promocode, address and
 * social links using localized strings. A nested list presenter holds the gallery image URLs,
 * which the image list reads through bindView and getCount, and its click subject opens the
 * gallery at the clicked position. currentAddress is set to the first address, changed by
 * addressSelected and read by navigatorClick. The injected fields are first used in
 * onFirstViewAttach, so injection must happen before the view attaches.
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
import ru.obdarel.m24ru.mvp.view.OfferView
import ru.obdarel.m24ru.mvp.view.list.OfferImageItemView
import ru.obdarel.m24ru.navigation.Screens

class OfferPresenter(
    val offer:Offer

) : BaseMvpPresenter<OfferView>() {
    /**
     * Backs the gallery list: bindView loads the URL at the item's pos, so pos must be below
     * getCount().
     */
    class OfferImageListPresenter : IOfferImageListPresenter {
        val images = mutableListOf<String>()

        override fun bindView(view: OfferImageItemView) {
            view.loadImage(images[view.pos])
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Emits clicked item views; OfferPresenter subscribes to it to open the gallery.
         */
        override val itemClickSubject: PublishSubject<OfferImageItemView> = PublishSubject.create()
    }

    val offersImagesListPresenter=OfferImageListPresenter()

    @Inject
    lateinit var authRepo: IAuthRepo
    @Inject
    lateinit var localization: ILocalization
    @Inject
    lateinit var router: Router
    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    class Address(val title:String, val lat:Double, val lng:Double)

    /**
     * Holds the main address first, then the additional ones in their original order; it can be
     * empty.
     */
    val addresses:List<Address>
    /**
     * Null only when no address qualified; navigatorClick then falls back to the offer's raw
     * coordinates.
     */
    var currentAddress:Address? = null

    init {
        // Only addresses with a non-blank title and parsable coordinates are kept
        addresses= mutableListOf<Address>().also {
            // coords[0] is read as latitude and coords[1] as longitude. For example, ["55.7",
            // "abc"] fails to parse, so this address is dropped.
            offer.address?.takeIf { it.isNotBlank() }?.let { addr->
                    offer.coords?.getOrNull(0)?.toDoubleOrNull()?.let { lat ->
                        offer.coords?.getOrNull(1)?.toDoubleOrNull()?.let { lon ->
                            it.add(Address(addr, lat, lon))
                        }
                    }
                }
            // map is used only for its side effect of appending to the list; its result is
            // discarded.
            offer.additionalAddress?.map { a->
                a.title?.takeIf { it.isNotBlank() }?.let { addr->
                    a.coords?.getOrNull(0)?.toDoubleOrNull()?.let { lat ->
                        a.coords?.getOrNull(1)?.toDoubleOrNull()?.let { lon ->
                            it.add(Address(addr, lat, lon))
                        }
                    }
                }
            }
        }
        currentAddress=addresses.getOrNull(0)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // All view setup runs inside this callback, whose parameter supplies the localized
        // strings.
        localization.UI {

            viewState.init()
            viewState.setTitle(it.offers_title)
            offer.logoUrl?.let { src -> viewState.loadLogo(src) }
            (offer.mainImageUrl ?: offer.images?.getOrNull(0))?.let { url -> viewState.loadImage(url) }
            viewState.setOfferTitle(offer.title)
            viewState.setCategory(offer.category.title)
            if(offer.until!=null) viewState.setDate(offer.until!!) else viewState.hideDate()
            offer.full?.let { text -> viewState.setOfferText(text) }
            // A missing or blank promocode hides the row; otherwise the localized label is shown
            // before the code.
            offer.promocode?.takeIf { it.isNotBlank() }.let { code ->
                if(code!=null) viewState.setPromocodeText("${it.offer_pomocode}: $code") else viewState.hidePromocode()
            } ?: viewState.hidePromocode()
            viewState.setText(offer.short)
            if(addresses.isNotEmpty()){
                viewState.setAddress(addresses[0].title)
            } else{
                viewState.hideAddressBlock()
            }
            // With a single address there is nothing to choose, matching addressClick, which only
            // opens the selection when there are two or more.
            if(addresses.size==1){
                viewState.hideAddressSelectionIcon()
            }

            viewState.setMapButtonText(it.offer_map_button)
            viewState.setNavigatorButtonText(it.offer_navigator_button)
            // Clearing first keeps the list from holding duplicates if this block runs more than
            // once.
            offersImagesListPresenter.images.clear()
            offersImagesListPresenter.images.addAll(offer.images?:listOf())
            viewState.updateImagesList()

            if(offer.url==null) viewState.hideWww()
            // A missing social object hides the whole block; otherwise each absent link hides only
            // its own icon.
            offer.social?.let { s->
                if(s.vk==null) viewState.hideVk()
                if(s.fb==null) viewState.hideFb()
                if(s.tw==null) viewState.hideTw()
                if(s.youtube==null) viewState.hideYt()
                if(s.inst==null) viewState.hideInst()
            } ?: viewState.hideSocial()
        }
        // Passes the full URL list and the clicked position so the gallery opens on that image.
        offersImagesListPresenter.itemClickSubject.subscribe {
            offersImagesListPresenter.images.also { images -> viewState.viewGallery(images, it.pos) }
        }
    }

    /**
     * Login state is checked again on every resume, so the offer block follows log-in changes.
     */
    fun onResume(){
        if(authRepo.isLoggedIn()) viewState.showOfferBlock() else viewState.hideOfferBlock()
    }

    fun promocodeClick(){
        // Uses the same blank check as the display and copies the bare code without its label.
        offer.promocode?.takeIf { it.isNotBlank() }?.let { code ->
            viewState.copyTextToClipboard(code)
            localization.UISingle {
                viewState.showMessage(it.offer_promocode_copied)
            }
        }
    }
    fun backClick(): Boolean {
        router.exit()
        // Returning true tells the caller the back press was handled.
        return true
    }

    fun galleryViewDismissed() {
        viewState.closeGalleryView()
    }

    fun galleryImageChanged(index:Int){
        viewState.selectGalleryImage(index)
    }

    fun addressClick(){
        if(addresses.size>1){
            localization.UISingle{
                viewState.showAddressSelection(addresses.map { a->a.title })
            }
        }
    }
    /**
     * index must be within addresses; otherwise addresses[index] throws. The choice is kept in
     * currentAddress for navigatorClick.
     */
    fun addressSelected(index:Int){
        viewState.hideAddressSelection()
        currentAddress=addresses[index]
        viewState.setAddress(addresses[index].title)
    }
    fun addressSelectionCancel(){
        viewState.hideAddressSelection()
    }

    fun wwwClick(){
        offer.url?.let {
            viewState.openExternal(it)
        }
    }
    fun vkClick(){
        offer.social?.vk?.let {
            viewState.openExternal(it)
        }
    }
    fun fbClick(){
        offer.social?.fb?.let {
            viewState.openExternal(it)
        }
    }
    fun twClick(){
        offer.social?.tw?.let {
            viewState.openExternal(it)
        }
    }
    fun ytClick(){
        offer.social?.youtube?.let {
            viewState.openExternal(it)
        }
    }
    fun instClick(){
        offer.social?.inst?.let {
            viewState.openExternal(it)
        }
    }
    fun mapClick(){
        // The map receives only this offer, wrapped in a one-element list.
        router.navigateTo(Screens.MapScreen(listOf(offer)))
    }
    /**
     * This uses currentAddress, and the offer's own coordinates only when no address qualified.
     */
    fun navigatorClick(){
        (currentAddress?.lat ?: offer.coords?.getOrNull(0)?.toDoubleOrNull())?.let { lat ->
            (currentAddress?.lng ?: offer.coords?.getOrNull(1)?.toDoubleOrNull())?.let { lon ->
                viewState.showNavigator(lat, lon)
            }
        }
    }

}
