/*
 * Shows a list of offers on a Google map as custom-drawn markers and passes every user action to a
 * MapPresenter, which drives the screen back through the MapView methods. The offers come from the
 * fragment arguments and are given to the presenter when it is created. init attaches or reuses a
 * SupportMapFragment, stores the GoogleMap once it is ready, and only then calls
 * presenter.mapReady. Until then, marker and camera calls find map null and do nothing. Three
 * nested bottom sheets (menu, details, offer selection) share the same presenter and report a
 * swipe, back press or outside tap through cancelListener.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.dpToPx
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.MapPresenter
import ru.obdarel.m24ru.mvp.view.MapView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import com.bumptech.glide.Glide

class MapFragment: BaseFragment(), MapView, BackButtonListener {
    companion object {
        private const val OFFERS_KEY = "offers"

        /**
         * Glide scales each logo to fit a 64x64 px box before it is drawn into the 96x96 px marker
         * bitmap, so a square logo leaves (96-64)/2 = 16 px of background on every side.
         * MARKER_TEXT_SIZE_DP is in dp and is converted with dpToPx.
         */
        private const val MARKER_LOGO_SIZE = 64
        private const val MARKER_SIZE = 96
        private const val MARKER_TEXT_SIZE_DP = 14

        /**
         * putParcelableArrayList needs an ArrayList, so any List implementation is copied into
         * one. This is why Offer must be Parcelable.
         */
        fun newInstance(offers: List<Offer>) = MapFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(OFFERS_KEY,offers.toCollection(ArrayList()))
            }
        }
    }

    /**
     * Moxy builds this presenter once and keeps it across view recreation, so the arguments are
     * read only on first creation. Its dependencies are injected before anything else uses it.
     */
    val presenter by moxyPresenter(){
        val offers = arguments!![OFFERS_KEY] as List<Offer>
        MapPresenter(offers).apply {
            App.component.inject(this)
        }
    }

    /**
     * Set by the inject call in onCreateView and passed on to DetailsBottomSheet in showDetails.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>
    /**
     * Stays null until the getMapAsync callback in init runs. Every map call below uses ?. so it
     * does nothing before then.
     */
    var map: GoogleMap? = null
    var bottomSheet: MenuBottomSheet? = null
    var filterDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs before the view exists, so imageLoader is already set when init or
        // showDetails read it.
        App.component.inject(this)
        return View.inflate(context, R.layout.fragment_map, null)
    }

    override fun init() {
        // A menu sheet restored under this tag is dismissed and reused instead of being added
        // twice. Its presenter and listener are plain fields that are not saved, so they are wired
        // again on every init.
        bottomSheet = (childFragmentManager.findFragmentByTag(MenuBottomSheet.TAG) as? MenuBottomSheet)
            ?.also { it.dismiss() } ?: MenuBottomSheet()
        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = { presenter.menuCancel() }

        ((childFragmentManager.findFragmentByTag("map") as? SupportMapFragment)
            ?: (SupportMapFragment().also { childFragmentManager
                .beginTransaction()
                .replace(R.id.fl_map,it,"map")
                .commit()
                // Running the commit immediately attaches the new SupportMapFragment to fl_map now
                // instead of on a later frame.
                childFragmentManager.executePendingTransactions() }))
            .getMapAsync {
                // The map is stored before mapReady so that marker and camera calls made by the
                // presenter in response can reach it.
                map = it
                presenter.mapReady()
                // Every marker added here carries a Pair(lat, lng) tag, which the cast relies on.
                // Returning false keeps the map's default click behaviour of moving the camera to
                // the marker.
                it.setOnMarkerClickListener {
                    (it.tag as Pair<Double,Double>).let { (lat,lng) -> presenter.markerClick(lat,lng) }
                    false
                }
            }

        requireView().findViewById<ImageView>(R.id.iv_menu).clicks().subscribe { presenter.menuClick() }
        requireView().findViewById<ImageView>(R.id.iv_back).clicks().subscribe { presenter.backClick() }
        // Tapping the title behaves the same as the back arrow.
        requireView().findViewById<TextView>(R.id.tv_screenTitle).clicks().subscribe { presenter.backClick() }
    }

    override fun setTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_screenTitle).text = text
    }

    override fun clearMarkers() {
        map?.clear()
    }

    /**
     * Draws the number centred on the circle background, and the result becomes the marker icon.
     * center is 96/2 = 48.
     */
    override fun showMarker(lat: Double, lng: Double, number: Int) {
        val canvas = Canvas()
        val bmp = Bitmap.createBitmap(MARKER_SIZE, MARKER_SIZE, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bmp)
        drawMarkerBackgroundOnCanvas(canvas)
        val textPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.mudak_purple, null)
            textSize = requireContext().dpToPx(MARKER_TEXT_SIZE_DP)
        }
        val numberText = number.toString()
        val bounds = Rect().apply { textPaint.getTextBounds(numberText,0,numberText.length,this) }
        val center = (MARKER_SIZE.toDouble()/2).toFloat()
        val xText = center-bounds.exactCenterX()
        // Text is drawn from its baseline, so the offsets use the measured glyph box. For bounds
        // left 2, right 30, top -20, bottom 0, exactCenterX is 16 and exactCenterY is -10, giving
        // x = 32 and y = 58, which centres the glyphs at 48,48.
        val yText = center-bounds.exactCenterY()
        canvas.drawText(numberText,xText,yText,textPaint)
        // The tag is read back by the marker click listener in init.
        map?.addMarker(MarkerOptions().position(LatLng(lat,lng)).icon(BitmapDescriptorFactory.fromBitmap(bmp)))
            ?.tag = Pair(lat,lng)
    }

    /**
     * The marker is added only when Glide delivers the logo, so logo markers can appear after
     * numbered ones and in any order.
     */
    override fun showMarker(lat: Double, lng: Double, url: String) {
        Glide
            .with(requireContext())
            .asBitmap()
            .override(MARKER_LOGO_SIZE,MARKER_LOGO_SIZE)
            .fitCenter()
            .load(url)
            .into(object : CustomTarget<Bitmap>(){
                // The logo is only drawn into a new bitmap inside onResourceReady, so there is no
                // view to reset when Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val canvas = Canvas()
                    val bmp = Bitmap.createBitmap(MARKER_SIZE, MARKER_SIZE, Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(bmp)
                    drawMarkerBackgroundOnCanvas(canvas)
                    val source = Rect(0,0,resource.width,resource.height)
                    // The logo is centred around 48,48 using integer halves. A 64x64 logo maps to
                    // 16..80. A 63 px wide logo maps to 17..79, which is 62 px wide and slightly
                    // scaled.
                    val edge = MARKER_SIZE/2
                    val dest = Rect(
                        edge-source.width()/2,
                        edge-source.height()/2,
                        edge+source.width()/2,
                        edge+source.height()/2
                    )
                    canvas.drawBitmap(resource,source,dest,null)
                    map?.addMarker(MarkerOptions()
                        .position(LatLng(lat,lng))
                        .icon(BitmapDescriptorFactory.fromBitmap(bmp)))
                        ?.tag = Pair(lat,lng)
                }
            })
    }

    /**
     * With no clip set, clipBounds equals the whole 96x96 bitmap, so the drawable is stretched to
     * fill it. If the drawable cannot be loaded, the marker has no background.
     */
    private fun drawMarkerBackgroundOnCanvas(canvas: Canvas) {
        ResourcesCompat.getDrawable(resources,R.drawable.gray_circle_64_with_border, null)
            ?.apply {
                bounds = canvas.clipBounds
                draw(canvas)
            }
    }

    /**
     * LatLngBounds.Builder.build throws on an empty builder, so markersCoords must hold at least
     * one point. moveCamera with newLatLngBounds also needs the map view to be laid out already.
     * The padding is 16 dp.
     */
    override fun setBounds(markersCoords: List<Pair<Double, Double>>) {
        val bounds = LatLngBounds.builder()
        markersCoords.forEach { bounds.include(LatLng(it.first, it.second)) }
        val update = CameraUpdateFactory.newLatLngBounds(bounds.build(),requireContext().dpToPx(16).toInt())
        map?.moveCamera(update)
    }

    override fun showMenu() {
        // Pending show or dismiss transactions are applied first so isAdded is current. Showing an
        // already added fragment again would throw.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.takeIf { !it.isAdded }?.show(childFragmentManager, MenuBottomSheet.TAG)
    }

    override fun closeMenu() {
        bottomSheet?.takeIf { it.isVisible }?.dismiss()
    }

    /**
     * Label setters store the text on the sheet even when it is not shown. The sheet's own setters
     * apply it once its view exists.
     */
    override fun setOffersLabel(text: String) {
        bottomSheet?.offersLabel = text
    }

    override fun setFilterLabel(text: String) {
        bottomSheet?.filterLabel = text
    }

    override fun setMapLabel(text: String) {
        bottomSheet?.mapLabel = text
    }

    override fun showFilter(
        categories: List<String>,
        excludedCategories: List<String>,
        okButtonText: String,
        cancelButtonText: String
    ) {
        // A category is ticked unless its lowercase form is in excludedCategories, so excluded
        // names are expected in lowercase. Categories ["Food","Cinema"] with excluded ["food"]
        // give [false, true].
        val checked = categories
            .map { !excludedCategories.contains(it.lowercase()) }
            .toMutableList()
        // The dialog is kept so closeFilter can dismiss it. OK reports the lowercase names of
        // unticked items: unticking "Cinema" in the example above sends ["food","cinema"]. Cancel
        // and back or outside taps both go to filterCancel.
        filterDialog = AlertDialog.Builder(requireContext(), R.style.OffersFilter)
            .setMultiChoiceItems(categories.toTypedArray(),checked.toBooleanArray()) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(okButtonText) { _, _ ->
                presenter.filterChanged(
                    categories
                        .filterIndexed{ index, _ -> !checked[index] }
                        .map { it.lowercase() })
            }
            .setNegativeButton(cancelButtonText){ _, _ -> presenter.filterCancel() }
            .setOnCancelListener { presenter.filterCancel() }
            .show()
    }

    override fun closeFilter() {
        filterDialog?.dismiss()
        filterDialog = null
    }

    override fun centerOnLocation(lat: Double, lng: Double) {
        // Zoom level 15 is a fixed street-scale view around the point.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat,lng),15f))
    }

    override fun showMessage(text: String) {
        Toast.makeText(context,text,Toast.LENGTH_SHORT).show()
    }

    override fun showDetails(
        discount: String,
        title: String,
        category: String,
        imageUrl: String?,
        buttonTitle: String
    ) {
        // An existing details sheet is dismissed and reused, then refilled. Property setters
        // update its views if they exist; otherwise the values wait for onActivityCreated.
        val bs = (childFragmentManager
            .findFragmentByTag(DetailsBottomSheet.TAG) as? DetailsBottomSheet)
            ?.also { it.dismiss() }
            ?: DetailsBottomSheet()
        bs.apply {
            presenter = this@MapFragment.presenter
            cancelListener = { this@MapFragment.presenter.detailsCancel() }
            // imageLoader is assigned before imageUrl because the imageUrl setter loads the image
            // only when a loader is present.
            imageLoader = this@MapFragment.imageLoader
            this.discount = discount
            this.title = title
            this.category = category
            this.imageUrl = imageUrl
            this.detailsLabel = buttonTitle
        }
        // The sheet is shown only when it is not already visible. An updated visible sheet gets
        // its new values through its setters.
        if(!bs.isVisible) bs.show(childFragmentManager,DetailsBottomSheet.TAG)
    }

    override fun closeDetails() {
        val bs = childFragmentManager.findFragmentByTag(DetailsBottomSheet.TAG) as? DetailsBottomSheet
        bs?.dismiss()
    }

    override fun showOfferSelection(addressText: String?, offerTitles: List<String>) {
        val bs = (childFragmentManager
            .findFragmentByTag(OfferSelectionBottomSheet.TAG) as? OfferSelectionBottomSheet)
            ?.also { it.dismiss() }
            ?: OfferSelectionBottomSheet()
        bs.apply {
            presenter = this@MapFragment.presenter
            items = offerTitles
            this.addressText = addressText
        }
        if(!bs.isVisible) bs.show(childFragmentManager, OfferSelectionBottomSheet.TAG)
    }

    override fun closeOfferSelection() {
        val bs = childFragmentManager.findFragmentByTag(OfferSelectionBottomSheet.TAG) as? OfferSelectionBottomSheet
        bs?.dismiss()
    }

    /**
     * The geo URI centres on the point and puts a query pin at the same coordinates for whichever
     * app handles ACTION_VIEW.
     */
    override fun showNavigator(lat: Double, lng: Double) {
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .apply { data = Uri.parse("geo:$lat,$lng?q=$lat,$lng") })
    }

    /**
     * Back presses from the host go straight to the presenter, and its result is returned as is.
     */
    override fun backClick() = presenter.backClick()

    class MenuBottomSheet: BottomSheetDialogFragment(){
        companion object { const val TAG = "MapMenuBottomSheet" }

        var presenter: MapPresenter? = null

        var offersLabel: String? = null
            set(value) {
                // The view is written only when it exists. Values set earlier are applied in
                // onActivityCreated.
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_offers).text = value
                field = value
            }

        var filterLabel: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_filter).text = value
                field = value
            }

        var mapLabel: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_map).text = value
                field = value
            }

        var cancelListener: (()->Unit)? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return inflater.inflate(R.layout.bottomsheet_offers_menu, container, false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // The map entry gets its own background, unlike the offers and filter entries.
            requireView().findViewById<TextView>(R.id.tv_map).setBackgroundResource(R.drawable.mudak_yellow_r24)
            requireView().findViewById<TextView>(R.id.tv_offers).clicks().subscribe { presenter?.offersClick() }
            requireView().findViewById<TextView>(R.id.tv_filter).clicks().subscribe { presenter?.filterClick() }
            requireView().findViewById<TextView>(R.id.tv_map).clicks().subscribe { presenter?.mapClick() }
            // Copies labels that were set before the view existed.
            if(offersLabel!=null) requireView().findViewById<TextView>(R.id.tv_offers).text = offersLabel
            if(filterLabel!=null) requireView().findViewById<TextView>(R.id.tv_filter).text = filterLabel
            if(mapLabel!=null) requireView().findViewById<TextView>(R.id.tv_map).text = mapLabel
        }

        // onCancel runs on back, outside tap or swipe, but not on dismiss() calls. Because of
        // that, closeMenu does not trigger menuCancel.
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            cancelListener?.invoke()
        }
    }

    class DetailsBottomSheet: BottomSheetDialogFragment() {
        companion object { const val TAG = "MapDetailsBottomSheet" }

        var presenter: MapPresenter? = null
        var imageLoader: IImageLoader<ImageView>? = null
        var discount: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_discount).text = value
                field = value
            }
        var title: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_title).text = value
                field = value
            }
        var category: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_category).text = value
                field = value
            }
        var detailsLabel: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_openDetails).text = value
                field = value
            }
        /**
         * The image is loaded at once only when both the view and the loader exist. Otherwise
         * onActivityCreated loads it later.
         */
        var imageUrl: String? = null
            set(value) {
                if(view!=null && imageLoader!=null)
                    imageLoader!!
                        .loadInto(
                            value,
                            requireView().findViewById<ImageView>(R.id.iv_image),R.drawable.placeholder.toString())
                field = value
            }
        var cancelListener: (()->Unit)? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return inflater.inflate(R.layout.bottomsheet_map_details, container, false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Both buttons act on whichever offer the presenter currently holds. The sheet passes
            // no data with the click.
            requireView().findViewById<ImageView>(R.id.iv_navigator).clicks().subscribe { presenter?.navigatorClick() }
            requireView().findViewById<TextView>(R.id.tv_openDetails).clicks().subscribe { presenter?.openDetailsClick() }
            discount?.let{ requireView().findViewById<TextView>(R.id.tv_discount).text = it }
            category?.let { requireView().findViewById<TextView>(R.id.tv_category).text = it }
            title?.let { requireView().findViewById<TextView>(R.id.tv_title).text = it }
            detailsLabel?.let { requireView().findViewById<TextView>(R.id.tv_openDetails).text = it }
            // Without an image or a loader the previous image is cleared
            imageUrl
                ?.takeIf { imageLoader!=null }
                ?.let {
                    imageLoader!!
                        .loadInto(
                            it,
                            requireView().findViewById<ImageView>(R.id.iv_image),R.drawable.placeholder.toString()) }
                ?: run{ requireView().findViewById<ImageView>(R.id.iv_image).setImageDrawable(null) }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            cancelListener?.invoke()
        }
    }

    class OfferSelectionBottomSheet: BottomSheetDialogFragment() {
        companion object { const val TAG = "MapOfferSelectionBottomSheet" }

        var presenter: MapPresenter? = null
        /**
         * Setting items refreshes the list at once. Notifying an adapter not yet attached to a
         * RecyclerView has no effect.
         */
        var items: List<String>? = null
            set(value) {
                field = value
                adapter.notifyDataSetChanged()
            }
        var addressText: String? = null
            set(value) {
                if(view!=null) requireView().findViewById<TextView>(R.id.tv_address).text = value
                field = value
            }

        var cancelListener: (()->Unit)? = null

        private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return OfferItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_offer_select, parent, false))
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // items!! holds here because getItemCount returns 0 when items is null, so no bind
                // happens then.
                val item = items!![position]
                (holder as OfferItemViewHolder).run {
                    bind(item)
                    // The listener is set again on every bind and captures the current item, so a
                    // recycled holder reports the title it now shows.
                    containerView.setOnClickListener { presenter?.offerSelectionItemClick(item) }
                }
            }

            override fun getItemCount() = items?.size ?: 0

            // Wraps a row view and writes the title text into it.
            inner class OfferItemViewHolder(override val containerView: View):
                RecyclerView.ViewHolder(containerView), LayoutContainer{
                fun bind(item: String){
                    containerView.findViewById<TextView>(R.id.tv_title).text = item
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return inflater.inflate(R.layout.bottomsheet_map_offer_select, container, false)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Applies an address set before the view existed. The list is bound to the same
            // adapter on every view creation.
            addressText?.let { requireView().findViewById<TextView>(R.id.tv_address).text = it }
            requireView().findViewById<RecyclerView>(R.id.rv_offers).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rv_offers).adapter = adapter
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // Called only when the user cancels the sheet. closeOfferSelection uses dismiss and
            // does not trigger it.
            cancelListener?.invoke()
        }
    }
}
