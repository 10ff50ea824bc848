/*
 * Shows an offer's horizontal image strip, its social-link icons and a full-screen gallery, and
 * passes each user action to a Moxy presenter built from the offer in the fragment arguments. The
 * presenter answers through the view methods here: refreshing the list, opening, moving or closing
 * the gallery, hiding icons, showing toasts and opening URLs. Injection runs in onCreateView, and
 * init reads views through requireView, so it needs the inflated layout. The open gallery is kept
 * in a field so that presenter commands can reach it, and dismissFix keeps a teardown dismiss from
 * being reported as a user dismiss.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding4.view.clicks
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import javax.inject.Inject
import javax.inject.Named
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.lockOrientationPortrait
import ru.obdarel.m24ru.common.extension.unlockOrientation
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.OfferMediaPresenter
import ru.obdarel.m24ru.mvp.view.OfferMediaView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.OffersImagesRVAdapter

class OfferMediaFragment : BaseFragment(), OfferMediaView, BackButtonListener {

    companion object {
        private const val OFFER_KEY = "offer"

        /**
         * Stores the offer as a Parcelable under OFFER_KEY, where the presenter factory reads it
         * back through arguments!!, so a fragment created any other way fails when its presenter
         * is first built.
         */
        fun newInstance(offer: Offer): OfferMediaFragment {
            val fragment = OfferMediaFragment()
            val arguments = Bundle()
            arguments.putParcelable(OFFER_KEY, offer)
            fragment.arguments = arguments
            return fragment
        }
    }


    /**
     * Draws each gallery URL into the viewer's ImageView; it is set by App.component.inject in
     * onCreateView.
     */
    @Inject
    lateinit var imageLoader : IImageLoader<ImageView>

    @Inject
    @Named("userAgent")
    lateinit var userAgent: String

    /**
     * Moxy calls this factory when it first creates the presenter, and the presenter gets its own
     * dependencies from App.component before it is returned.
     */
    val presenter by moxyPresenter {
        val offer = arguments!!.get(OFFER_KEY) as Offer
        OfferMediaPresenter(offer).apply {
            App.component.inject(this)
        }
    }

    /**
     * Set only by viewGallery, and cleared again by closeGalleryView and onDestroy.
     */
    var galleryViewer : StfalconImageViewer<String>? = null
    /**
     * Set to true only in onDestroy, before dismissing, so that the dismiss listener does not
     * report a teardown close to the presenter as if the user closed the gallery.
     */
    var dismissFix = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.component.inject(this)
        // Needed so that onOptionsItemSelected receives the toolbar home item.
        setHasOptionsMenu(true)
        return View.inflate(context, R.layout.fragment_offer_media, null)
    }

    override fun init() {
        // The touch listener below casts this layout manager to LinearLayoutManager, so replacing
        // it with another kind would break that cast.
        requireView().findViewById<RecyclerView>(R.id.rv_images).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL, false)
        // The adapter takes its rows from the presenter's list presenter, and updateImagesList
        // tells it to redraw.
        requireView().findViewById<RecyclerView>(R.id.rv_images).adapter = OffersImagesRVAdapter(presenter.offersImagesListPresenter).apply {
            App.component.inject(this)
        }

        // Each social icon forwards its clicks to the matching presenter handler.
        requireView().findViewById<ImageView>(R.id.iv_vk).clicks().subscribe {
            presenter.vkClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_fb).clicks().subscribe {
            presenter.fbClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_inst).clicks().subscribe {
            presenter.instClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_yt).clicks().subscribe {
            presenter.ytClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_twit).clicks().subscribe {
            presenter.twClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_www).clicks().subscribe {
            presenter.wwwClick()
        }

        // The outer pager may only take the swipe once the image list is scrolled to its edge
        requireView().findViewById<RecyclerView>(R.id.rv_images).addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // X position of the last ACTION_DOWN, which each ACTION_MOVE compares against to find
            // the swipe direction.
            var lastX : Int = 0
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> lastX = e.x.toInt()
                    MotionEvent.ACTION_UP -> {
                        lastX = 0
                        // Lifting the finger re-enables the outer pager, so swipes that start
                        // outside the list page normally again.
                        requireActivity().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A finger moving left means the list scrolls toward its end. For example,
                        // a touch down at 300 that moves to 250 gives swipeRight true, and with 5
                        // items the pager is enabled only if position 4 is fully visible. Moving
                        // right, or staying at the same x, enables it only when position 0 is
                        // fully visible.
                        val swipeRight = e.x < lastX
                        requireActivity().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = (
                                (swipeRight && (requireView().findViewById<RecyclerView>(R.id.rv_images).layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == requireView().findViewById<RecyclerView>(R.id.rv_images).adapter!!.itemCount-1) ||
                                        (!swipeRight && (requireView().findViewById<RecyclerView>(R.id.rv_images).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0)
                                )
                    }
                }
                // Never intercepts, so the RecyclerView still scrolls on its own, while this
                // listener only watches the gesture.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
    }

    override fun updateImagesList() {
        requireView().findViewById<RecyclerView>(R.id.rv_images).adapter?.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow returns the presenter's back result, and any other item is left
        // unhandled.
        if (item.itemId == android.R.id.home) {
            return presenter.backClick()
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (galleryViewer != null) {
            // This must come before dismiss, because the dismiss listener reads the flag.
            dismissFix = true
            galleryViewer?.dismiss()
            galleryViewer = null
        }
    }

    override fun viewGallery(urls: List<String>, index: Int) {
        // Lets the gallery rotate, and closeGalleryView locks the screen to portrait again.
        requireActivity().unlockOrientation()
        galleryViewer = StfalconImageViewer.Builder(requireContext(), urls, ImageLoader<String> { imageView, image ->
            imageLoader.loadInto(image, imageView, R.drawable.placeholder.toString())
        }).withStartPosition(index).withImageChangeListener {
            presenter.galleryImageChanged(it)
        }.withDismissListener {
            if (!dismissFix)
                presenter.galleryViewDismissed()
        }.show()
    }

    override fun closeGalleryView() {
        requireActivity().lockOrientationPortrait()
        galleryViewer?.dismiss()
        galleryViewer = null
    }

    override fun selectGalleryImage(index: Int) {
        // The viewer is moved only when it is open and showing a different index, so asking for
        // the position it already shows does nothing.
        if (galleryViewer != null && galleryViewer!!.currentPosition() != index)
            galleryViewer!!.setCurrentPosition(index)
    }

    /**
     * Hides all six icons at once, while the methods below each hide a single icon.
     */
    override fun hideSocial() {
        requireView().findViewById<ImageView>(R.id.iv_vk).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_fb).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_inst).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_yt).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_twit).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_www).visibility = View.GONE
    }

    override fun hideWww() {
        requireView().findViewById<ImageView>(R.id.iv_www).visibility = View.GONE
    }

    override fun hideVk() {
        requireView().findViewById<ImageView>(R.id.iv_vk).visibility = View.GONE
    }

    override fun hideFb() {
        requireView().findViewById<ImageView>(R.id.iv_fb).visibility = View.GONE
    }

    override fun hideTw() {
        requireView().findViewById<ImageView>(R.id.iv_twit).visibility = View.GONE
    }

    override fun hideYt() {
        requireView().findViewById<ImageView>(R.id.iv_yt).visibility = View.GONE
    }

    override fun hideInst() {
        requireView().findViewById<ImageView>(R.id.iv_inst).visibility = View.GONE
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun openExternal(url: String) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(intent)
    }

    /**
     * The activity's back press takes the same presenter path as the toolbar home item.
     */
    override fun backClick() = presenter.backClick()
}
