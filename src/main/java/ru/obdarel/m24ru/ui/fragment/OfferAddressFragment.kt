/*
 * Displays the address details of one offer as a passive view. The presenter is built from the
 * Offer that newInstance put into the arguments. It decides what to show and drives the screen
 * through these setters and show/hide methods. Clicks on the map, navigator, address and phone
 * views go back to the presenter. Choosing an address uses a list dialog that reports the picked
 * index or a cancel to the presenter, and showNavigator hands coordinates to a map app through a
 * geo: URI.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.jakewharton.rxbinding4.view.clicks

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.presenter.OfferAddressPresenter
import ru.obdarel.m24ru.mvp.view.OfferAddressView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener

class OfferAddressFragment : BaseFragment(), OfferAddressView, BackButtonListener {
    /**
     * The factory lambda runs only when Moxy creates the presenter under this tag, and it reads
     * the Offer back from the arguments. The arguments!! fails if the fragment was built without
     * newInstance.
     */
    val presenter: OfferAddressPresenter by moxyPresenter(OfferAddressPresenter::class.java.name + ".presenter") {
        val offer = arguments!!.get(OFFER_KEY) as Offer
        OfferAddressPresenter(offer).apply {
            App.component.inject(this)
        }
    }

    /**
     * Set by showAddressSelection and null until the first call. Each new call replaces the
     * reference, so hideAddressSelection can dismiss only the most recent dialog.
     */
    var addressSelectionDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // Inflating with a null parent means the root view of the layout gets no layout params
        // from the container.
        return View.inflate(context, R.layout.fragment_offer_address, null)
    }

    override fun init() {
        // requireView throws if there is no view yet, so init must run only after onCreateView has
        // returned a view.
        requireView().findViewById<TextView>(R.id.btn_map).clicks().subscribe { presenter.mapClick() }
        requireView().findViewById<TextView>(R.id.btn_navigator).clicks().subscribe { presenter.navigatorClick() }

        requireView().findViewById<TextView>(R.id.tv_address).clicks().subscribe { presenter.addressClick() }
        requireView().findViewById<TextView>(R.id.tv_phone).clicks().subscribe { presenter.callClick() }
    }

    override fun showMessage(text: String) {
    }

    override fun setAddress(text: String) {
        requireView().findViewById<TextView>(R.id.tv_address).setText(text)
    }

    /**
     * Hides both the dropdown icon and the address text, while hideAddressSelectionIcon hides only
     * the icon.
     */
    override fun hideAddressBlock() {
        requireView().findViewById<ImageView>(R.id.iv_addressDropdown).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_address).visibility = View.GONE
    }

    override fun hideAddressButtons() {
        requireView().findViewById<LinearLayout>(R.id.ll_buttons).visibility = View.GONE
    }

    override fun showAddressButtons() {
        requireView().findViewById<LinearLayout>(R.id.ll_buttons).visibility = View.VISIBLE
    }

    override fun hideAddressSelectionIcon() {
        requireView().findViewById<ImageView>(R.id.iv_addressDropdown).visibility = View.GONE
    }

    override fun setWorkTime(text: String) {
        requireView().findViewById<TextView>(R.id.tv_workTime).setText(text)
    }

    override fun setPhoneLabel(text: String) {
        requireView().findViewById<TextView>(R.id.tv_callLabel).setText(text)
    }

    override fun setPhone(text: String) {
        requireView().findViewById<TextView>(R.id.tv_phone).setText(text)
    }

    override fun showAddressSelection(addressList: List<String>) {
        // The index sent to addressSelected is the item's position in addressList. Picking an item
        // closes the dialog, while back or an outside touch cancels it and calls
        // addressSelectionCancel instead.
        addressSelectionDialog = AlertDialog.Builder(requireContext())
                .setItems(addressList.toTypedArray()) { _, index ->
                    presenter.addressSelected(index)
                }
                .setOnCancelListener { presenter.addressSelectionCancel() }
                .show()
    }

    override fun hideAddressSelection() {
        addressSelectionDialog?.dismiss()
    }

    override fun setMapButtonText(text: String) {
        requireView().findViewById<TextView>(R.id.btn_map).setText(text)
    }

    override fun setNavigatorButtonText(text: String) {
        requireView().findViewById<TextView>(R.id.btn_navigator).setText(text)
    }

    override fun showNavigator(lat: Double, lng: Double) {
        // Doubles print with a dot in every locale, so lat 55.75, lng 37.62 gives
        // "geo:55.75,37.62?q=55.75,37.62", and the q part asks the map app to mark that point.
        val uri = "geo:$lat,$lng?q=$lat,$lng"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun backClick() = presenter.backClick()

    companion object {
        private const val OFFER_KEY = "offer"

        // Stores the Offer as a Parcelable under OFFER_KEY, which is where the presenter factory
        // looks for it.
        fun newInstance(offer: Offer) = OfferAddressFragment().apply {
            arguments = Bundle().apply {
                putParcelable(OFFER_KEY, offer)
            }
        }
    }

}
