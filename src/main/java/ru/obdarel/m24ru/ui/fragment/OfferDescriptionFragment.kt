/*
 * Displays an offer's description, promo code, discount and an optional action button. The
 * presenter is built from the Offer stored in the arguments. It fills in the texts, toggles the
 * blocks and reacts to clicks on the promo code and the action button. It can also ask the view to
 * copy text to the clipboard, show a short snackbar, or open a URL in another app. The presenter
 * hears about every resume of the fragment, and the toolbar home item is routed to its backClick.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding4.view.clicks

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.presenter.service.OfferDescriptionPresenter
import ru.obdarel.m24ru.mvp.view.OfferDescriptionView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener

class OfferDescriptionFragment : BaseFragment(), OfferDescriptionView, BackButtonListener {
    /**
     * As with the address screen, the Offer comes from the arguments set by newInstance. The !!
     * fails if those arguments are missing.
     */
    val presenter: OfferDescriptionPresenter by moxyPresenter(OfferDescriptionPresenter::class.java.name + ".presenter") {
        val offer = arguments!!.get(OFFER_KEY) as Offer
        OfferDescriptionPresenter(offer).apply {
            App.component.inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return View.inflate(context, R.layout.fragment_offer_description, null)
    }

    override fun onResume() {
        super.onResume()
        // This is called after super on every resume, not only the first, so the presenter can
        // refresh the screen each time the fragment comes back to the foreground.
        presenter.onResume()
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tv_promocode).clicks().subscribe { presenter.promocodeClick() }
        requireView().findViewById<TextView>(R.id.tv_actionButton).clicks().subscribe { presenter.actionButtonClick() }
    }

    override fun showOfferBlock() {
        requireView().findViewById<LinearLayout>(R.id.ll_offer).visibility = View.VISIBLE
    }

    override fun hideOfferBlock() {
        requireView().findViewById<LinearLayout>(R.id.ll_offer).visibility = View.GONE
    }

    override fun hidePromocode() {
        requireView().findViewById<TextView>(R.id.tv_promocode).visibility = View.GONE
    }

    override fun setOfferText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_offer).setText(text)
    }

    override fun setPromocodeText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_promocode).setText(text)
    }

    override fun setDiscountText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_discount).setText(text)
    }

    override fun hideDiscount() {
        requireView().findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
    }

    override fun setText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_text).setText(text)
    }

    override fun showActionButton(text: String) {
        // showActionButton both shows the button and sets its label, while hideActionButton only
        // hides it and leaves the old text in place.
        requireView().findViewById<TextView>(R.id.tv_actionButton).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_actionButton).setText(text)
    }

    override fun hideActionButton() {
        requireView().findViewById<TextView>(R.id.tv_actionButton).visibility = View.GONE
    }

    /**
     * For the home item the presenter's Boolean is returned as the "consumed" result. Every other
     * item returns false so other handlers can process it.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> presenter.backClick()
        else -> false
    }

    override fun copyTextToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current clipboard content with the given plain text.
        clipboard.setText(text)
    }

    override fun showMessage(text: String) {
        // The snackbar is attached to the fragment's root view. The black background and white
        // text come from the app's color resources.
        val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT)
        snackbar.setBackgroundTint(resources.getColor(R.color.black))
        snackbar.setTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    override fun openExternal(url: String) {
        // The URL is parsed exactly as given, so its scheme decides which app receives the
        // ACTION_VIEW intent.
        val httpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(httpIntent)
    }

    override fun backClick() = presenter.backClick()

    companion object {
        private const val OFFER_KEY = "offer"

        // Puts the Offer into the arguments under OFFER_KEY, where the presenter factory reads it
        // back.
        fun newInstance(offer: Offer) = OfferDescriptionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(OFFER_KEY, offer)
            }
        }
    }
}
