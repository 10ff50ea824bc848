/*
 * Shows one offer's details screen as the passive view of an OfferPresenter, built by Moxy from
 * the Offer passed in the fragment arguments. The presenter fills the screen through the OfferView
 * setters and show/hide methods, each of which looks up its view by id on every call. User clicks
 * travel back to the presenter through RxBinding subscriptions made in init. Two overlays live in
 * fields, an address picker dialog and an image gallery viewer, and both are opened and closed at
 * the presenter's request.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks
import com.stfalcon.imageviewer.StfalconImageViewer

import javax.inject.Inject
import javax.inject.Named

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.OfferPresenter
import ru.obdarel.m24ru.mvp.view.OfferView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.OffersImagesRVAdapter

class OfferFragment : BaseFragment(), OfferView, BackButtonListener {
    companion object {
        private const val OFFER_KEY = "offer"
        /**
         * Stores the offer as a Parcelable under OFFER_KEY, and the presenter factory below reads
         * it back with the same key. A fragment created without this method has null arguments, so
         * the !! in that factory throws.
         */
        fun newInstance(offer: Offer): OfferFragment {
            val fragment = OfferFragment()
            val args = Bundle()
            args.putParcelable(OFFER_KEY, offer)
            fragment.arguments = args
            return fragment
        }
    }

    @Named("userAgent")
    @Inject
    lateinit var userAgent: String

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    /**
     * moxyPresenter builds the presenter lazily on first access, and the factory injects the
     * presenter's dependencies before returning it.
     */
    val presenter by moxyPresenter {
        val offer = arguments!!.get(OFFER_KEY) as Offer
        OfferPresenter(offer).apply { App.component.inject(this) }
    }

    /**
     * Keeps the last dialog shown by showAddressSelection so hideAddressSelection can dismiss it.
     */
    var addressSelectionDialog: Dialog? = null
    /**
     * Set by viewGallery and cleared by closeGalleryView and onDestroy, so it is non-null only
     * between those calls.
     */
    var galleryViewer: StfalconImageViewer<String>? = null
    // Suppresses the presenter callback when the gallery is dismissed by the fragment itself
    var dismissFix = false

    /**
     * Relies on view!!, so it needs the layout returned by onCreateView. The RecyclerView adapter
     * shares presenter.offersImagesListPresenter, which is why updateImagesList only has to call
     * notifyDataSetChanged.
     */
    override fun init() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(view!!.findViewById(R.id.toolbar))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        view!!.findViewById<RecyclerView>(R.id.rv_images).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_images).adapter =
            OffersImagesRVAdapter(presenter.offersImagesListPresenter).apply { App.component.inject(this) }

        // Every click handler passes no argument, so the presenter itself decides what each click
        // does with the offer data.
        view!!.findViewById<Button>(R.id.btn_map).clicks().subscribe { presenter.mapClick() }
        view!!.findViewById<Button>(R.id.btn_navigator).clicks().subscribe { presenter.navigatorClick() }
        view!!.findViewById<TextView>(R.id.tv_address).clicks().subscribe { presenter.addressClick() }
        view!!.findViewById<TextView>(R.id.tv_promocode).clicks().subscribe { presenter.promocodeClick() }

        view!!.findViewById<ImageView>(R.id.iv_vk).clicks().subscribe { presenter.vkClick() }
        view!!.findViewById<ImageView>(R.id.iv_fb).clicks().subscribe { presenter.fbClick() }
        view!!.findViewById<ImageView>(R.id.iv_inst).clicks().subscribe { presenter.instClick() }
        view!!.findViewById<ImageView>(R.id.iv_yt).clicks().subscribe { presenter.ytClick() }
        view!!.findViewById<ImageView>(R.id.iv_twit).clicks().subscribe { presenter.twClick() }
        view!!.findViewById<ImageView>(R.id.iv_www).clicks().subscribe { presenter.wwwClick() }
    }

    override fun setTitle(text: String) {
        (requireActivity() as AppCompatActivity).supportActionBar?.title = text
    }

    /**
     * Loads the same url twice: sharp with a placeholder into iv_image, and blurred into
     * iv_imageBlur.
     */
    override fun loadImage(url: String) {
        view!!.findViewById<ImageView>(R.id.iv_image)
            .let { imageLoader.loadInto(url, it, R.drawable.placeholder.toString()) }
        view!!.findViewById<ImageView>(R.id.iv_imageBlur).let { imageLoader.loadInto(url, it, blur = true) }
    }

    override fun loadLogo(url: String) {
        view!!.findViewById<ImageView>(R.id.iv_logo)
            .let { imageLoader.loadInto(url, it, R.drawable.placeholder.toString()) }
    }

    override fun setOfferTitle(text: String) {
        view!!.findViewById<TextView>(R.id.tv_title).text = text
    }

    override fun setCategory(text: String) {
        view!!.findViewById<TextView>(R.id.tv_category).text = text
    }

    override fun setDate(text: String) {
        view!!.findViewById<TextView>(R.id.tv_date).text = text
    }

    override fun hideDate() {
        view!!.findViewById<TextView>(R.id.tv_date).visibility = View.GONE
    }

    override fun showOfferBlock() {
        view!!.findViewById<LinearLayout>(R.id.ll_offer).visibility = View.VISIBLE
    }

    override fun hideOfferBlock() {
        view!!.findViewById<LinearLayout>(R.id.ll_offer).visibility = View.GONE
    }

    override fun hidePromocode() {
        view!!.findViewById<TextView>(R.id.tv_promocode).visibility = View.GONE
    }

    override fun setOfferText(text: String) {
        view!!.findViewById<TextView>(R.id.tv_offer).text = text
    }

    override fun setPromocodeText(text: String) {
        view!!.findViewById<TextView>(R.id.tv_promocode).text = text
    }

    override fun setText(text: String) {
        view!!.findViewById<TextView>(R.id.tv_text).text = text
    }

    override fun setAddress(text: String) {
        view!!.findViewById<TextView>(R.id.tv_address).text = text
    }

    override fun hideAddressBlock() {
        view!!.findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
    }

    /**
     * The map and navigator buttons are always hidden or shown as a pair.
     */
    override fun hideAddressButtons() {
        view!!.findViewById<Button>(R.id.btn_map).visibility = View.GONE
        view!!.findViewById<Button>(R.id.btn_navigator).visibility = View.GONE
    }

    override fun showAddressButtons() {
        view!!.findViewById<Button>(R.id.btn_map).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.btn_navigator).visibility = View.VISIBLE
    }

    override fun hideAddressSelectionIcon() {
        view!!.findViewById<ImageView>(R.id.iv_addressDropdown).visibility = View.GONE
    }

    /**
     * Picking an item passes its position in addressList to addressSelected. Closing the dialog
     * with back or an outside touch calls addressSelectionCancel.
     */
    override fun showAddressSelection(addressList: List<String>) {
        addressSelectionDialog = AlertDialog.Builder(requireContext())
            .setItems(addressList.toTypedArray()) { _, index -> presenter.addressSelected(index) }
            .setOnCancelListener { presenter.addressSelectionCancel() }
            .show()
    }

    /**
     * The ?. call makes this do nothing when no dialog was ever shown, and .let { Unit } turns the
     * result into the Unit return type.
     */
    override fun hideAddressSelection() = addressSelectionDialog?.dismiss().let { Unit }

    override fun setMapButtonText(text: String) {
        view!!.findViewById<Button>(R.id.btn_map).text = text
    }

    override fun setNavigatorButtonText(text: String) {
        view!!.findViewById<Button>(R.id.btn_navigator).text = text
    }

    override fun updateImagesList() {
        view!!.findViewById<RecyclerView>(R.id.rv_images).adapter?.notifyDataSetChanged()
    }

    /**
     * Injection runs here, before inflation, so imageLoader is already set when the presenter asks
     * for images. The layout is inflated without a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        App.component.inject(this)
        setHasOptionsMenu(true)
        return View.inflate(context, R.layout.fragment_offer, null)
    }

    /**
     * Forwards each resume so the presenter can act every time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The up arrow enabled in init routes to presenter.backClick, whose Boolean is returned as the
     * handled flag. Any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> presenter.backClick()
        else -> false
    }

    /**
     * dismissFix is set before dismiss so the dismiss listener from viewGallery skips
     * galleryViewDismissed. The presenter therefore does not treat this teardown as the user
     * closing the gallery. The also block clears the field even when no viewer was open.
     */
    override fun onDestroy() {
        super.onDestroy()
        galleryViewer?.apply {
            dismissFix = true
            dismiss()
        }.also { galleryViewer = null }
    }

    /**
     * The builder's callback loads each url into the viewer's ImageView with the placeholder. Page
     * changes report the new position through galleryImageChanged, and a dismiss reports
     * galleryViewDismissed unless dismissFix is set.
     */
    override fun viewGallery(urls: List<String>, index: Int) {
        galleryViewer = StfalconImageViewer.Builder<String>(requireContext(), urls) { view, image ->
            imageLoader.loadInto(image, view, R.drawable.placeholder.toString())
        }.withStartPosition(index)
            .withImageChangeListener { presenter.galleryImageChanged(it) }
            .withDismissListener { if (!dismissFix) presenter.galleryViewDismissed() }
            .show()
    }

    /**
     * Only moves the viewer when its current position differs from index. With no gallery open,
     * this does nothing.
     */
    override fun selectGalleryImage(index: Int) {
        galleryViewer?.apply {
            if (currentPosition() != index) setCurrentPosition(index)
        }
    }

    /**
     * Hides all six social icons at once, while the methods below each hide one.
     */
    override fun hideSocial() {
        view!!.findViewById<ImageView>(R.id.iv_vk).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_fb).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_inst).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_yt).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_twit).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_www).visibility = View.GONE
    }

    override fun hideWww() {
        view!!.findViewById<ImageView>(R.id.iv_www).visibility = View.GONE
    }

    override fun hideVk() {
        view!!.findViewById<ImageView>(R.id.iv_vk).visibility = View.GONE
    }

    override fun hideFb() {
        view!!.findViewById<ImageView>(R.id.iv_fb).visibility = View.GONE
    }

    override fun hideTw() {
        view!!.findViewById<ImageView>(R.id.iv_twit).visibility = View.GONE
    }

    override fun hideYt() {
        view!!.findViewById<ImageView>(R.id.iv_yt).visibility = View.GONE
    }

    override fun hideInst() {
        view!!.findViewById<ImageView>(R.id.iv_inst).visibility = View.GONE
    }

    /**
     * Assigning ClipboardManager.text places a plain text clip on the system clipboard.
     */
    override fun copyTextToClipboard(text: String) {
        this.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            .let { it as ClipboardManager }
            .text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts an ACTION_VIEW intent with the parsed url, so the Android app that handles that URI
     * scheme opens it.
     */
    override fun openExternal(url: String) {
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Unlike onDestroy, this leaves dismissFix alone, so the dismiss listener still runs and,
     * while the flag is false, reports galleryViewDismissed to the presenter.
     */
    override fun closeGalleryView() {
        galleryViewer?.apply { dismiss() }
        galleryViewer = null
    }

    /**
     * Uses the coordinates both as the point and as the query. For example, lat 55.75 and lng
     * 37.62 give geo:55.75,37.62?q=55.75,37.62.
     */
    override fun showNavigator(lat: Double, lng: Double) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng")))
    }

    /**
     * The BackButtonListener hook delegates to the same presenter method as the toolbar up arrow,
     * so both back paths behave the same.
     */
    override fun backClick() = presenter.backClick()

}
