/*
 * Shows a grid of offers under an image slider and passes all user actions to a Moxy presenter,
 * which drives the screen back through the view methods. init wires the grid, the slider, its dot
 * indicator, pull-to-refresh and the menu button to presenter calls. The presenter then pushes
 * titles, list refreshes, loading and refreshing states, the menu bottom sheet, the category
 * filter dialog and a two-step spotlight tutorial. The nested bottom sheet gets its presenter and
 * labels from the fragment, either before or after its own view exists. The filter travels both
 * ways as a list of lowercase excluded category names.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle

import me.relex.circleindicator.CircleIndicator3

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.isLandscape
import ru.obdarel.m24ru.common.extension.isTablet
import ru.obdarel.m24ru.mvp.presenter.OffersPresenter
import ru.obdarel.m24ru.mvp.view.OffersView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.OffersRVAdapter
import ru.obdarel.m24ru.ui.adapter.OffersSliderRVAdapter

class OffersFragment : BaseFragment(), OffersView, BackButtonListener {

    /**
     * Menu sheet with three tappable labels that forward to the presenter. Label values are kept
     * in fields, so a value set before the view exists is applied later in onActivityCreated.
     */
    class BottomSheet : BottomSheetDialogFragment() {

        companion object {
            const val TAG = "OffersMenuBottomSheet"
        }

        /**
         * Null until the fragment's init assigns it. While it is null, the safe calls below drop
         * clicks.
         */
        var presenter: OffersPresenter? = null

        /**
         * Writes to the TextView only when the view exists. Otherwise the value is stored and
         * applied in onActivityCreated.
         */
        var offersLabel: String? = null
            set(value) {
                if (view != null) {
                    requireView().findViewById<TextView>(R.id.tv_offers).text = value
                }
                field = value
            }

        var filterLabel: String? = null
            set(value) {
                if (view != null) {
                    requireView().findViewById<TextView>(R.id.tv_filter).text = value
                }
                field = value
            }

        var mapLabel: String? = null
            set(value) {
                if (view != null) {
                    requireView().findViewById<TextView>(R.id.tv_map).text = value
                }
                field = value
            }

        /**
         * Runs only from onCancel, when the user cancels the sheet. A programmatic dismiss from
         * closeMenu does not trigger it.
         */
        var cancelListener: (() -> Unit)? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Makes the dialog window background transparent, so only the inflated layout's own
            // background shows.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return inflater.inflate(
                R.layout.bottomsheet_offers_menu,
                container, false
            )
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Only the offers item gets this background here. The filter and map items keep the
            // layout's styling.
            requireView().findViewById<TextView>(R.id.tv_offers)
                .setBackgroundResource(R.drawable.mudak_yellow_r24)
            // Each click stream forwards to the matching presenter method through the nullable
            // presenter reference.
            requireView().findViewById<TextView>(R.id.tv_offers)
                .clicks()
                .subscribe {
                    presenter?.offersClick()
                }
            requireView().findViewById<TextView>(R.id.tv_filter)
                .clicks()
                .subscribe {
                    presenter?.filterClick()
                }
            requireView().findViewById<TextView>(R.id.tv_map)
                .clicks()
                .subscribe {
                    presenter?.mapClick()
                }
            // Applies labels the fragment set before the view existed. A null label leaves the
            // text from the layout.
            offersLabel?.also {
                requireView().findViewById<TextView>(R.id.tv_offers).text = it
            }
            filterLabel?.also {
                requireView().findViewById<TextView>(R.id.tv_filter).text = it
            }
            mapLabel?.also {
                requireView().findViewById<TextView>(R.id.tv_map).text = it
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            cancelListener?.invoke()
        }
    }

    companion object {
        fun newInstance() = OffersFragment()
    }

    override var hasNav = true

    /**
     * Created by the Moxy delegate, and injected through App.component before the fragment uses
     * it.
     */
    val presenter by moxyPresenter {
        OffersPresenter().apply {
            App.component.inject(this)
        }
    }

    /**
     * Lazy, so it is built on first access in init, when the presenter's list presenter is already
     * available.
     */
    val offersAdapter by lazy {
        OffersRVAdapter(presenter.offersListPresenter).apply {
            App.component.inject(this)
        }
    }

    val offersImagesAdapter by lazy {
        OffersSliderRVAdapter(presenter.offersImagesListPresenter).apply {
            App.component.inject(this)
        }
    }

    /**
     * Wraps the offers grid. It stays null until init runs, so showLoading and hideLoading do
     * nothing before that.
     */
    var offersSkeleton: Skeleton? = null

    var bottomSheet: BottomSheet? = null
    var filterDialog: Dialog? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        App.component.inject(this)
        return View.inflate(context, R.layout.fragment_offers, null)
    }

    override fun init() {
        // If a sheet with this tag is already in the child fragment manager, it is dismissed and
        // reused; otherwise a new one is created. In both cases the presenter and cancel listener
        // are set again below.
        bottomSheet = (childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet)
            ?.also(BottomSheet::dismiss) ?: BottomSheet()


        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = {
            presenter.menuCancel()
        }
        // Portrait phones get 2 columns. Landscape or tablet devices get 5.
        val columns = if(requireContext().isLandscape() || requireContext().isTablet()) 5 else 2
        requireView().findViewById<RecyclerView>(R.id.rv_offers).layoutManager =
            GridLayoutManager(activity, columns)
        requireView().findViewById<RecyclerView>(R.id.rv_offers).adapter = offersAdapter
        // Shows 12 placeholder item_offer rows over the grid until hideLoading switches back to
        // the real items.
        offersSkeleton = requireView().findViewById<RecyclerView>(R.id.rv_offers)
            .applySkeleton(R.layout.item_offer, 12)
        requireView().findViewById<ViewPager2>(R.id.imagesViewPager).adapter = offersImagesAdapter

        // Each selected page index goes to the presenter, which can answer with setSlideCategory
        // and setSlideTitle.
        requireView().findViewById<ViewPager2>(R.id.imagesViewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.imageSlideSelected(position)
            }
        })

        // Binds the dots to the pager. The data observer below keeps the dot count in step with
        // notifyDataSetChanged calls from updateImagesList.
        requireView().findViewById<CircleIndicator3>(R.id.ci_indicator).setViewPager(requireView().findViewById<ViewPager2>(R.id.imagesViewPager))
        offersImagesAdapter.registerAdapterDataObserver(requireView().findViewById<CircleIndicator3>(
            R.id.ci_indicator).adapterDataObserver)
        // A pull starts a refresh. The presenter is expected to end it through hideRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
            .setOnRefreshListener { presenter.refresh() }

        requireView()
            .findViewById<ImageView>(R.id.iv_menu)
            .clicks()
            .subscribe {
                presenter.menuClick()
            }
    }

    override fun setTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_screenTitle)?.text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun setSlideCategory(text: String) {
        // capitalize upper-cases only the first character, so "food" becomes "Food".
        requireView().findViewById<TextView>(R.id.tv_slideCategory).text = text.capitalize()
    }

    override fun setSlideTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_slideTitle).text = text
    }

    override fun updateList() {
        // Rebinds the whole grid from the list presenter's current data.
        requireView().findViewById<RecyclerView>(R.id.rv_offers)?.adapter?.notifyDataSetChanged()
    }

    override fun updateImagesList() {
        requireView().findViewById<ViewPager2>(R.id.imagesViewPager).adapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        offersSkeleton?.showSkeleton()
    }

    override fun hideLoading() {
        offersSkeleton?.showOriginal()
    }

    override fun hideRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
    }

    override fun showRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true
    }

    override fun showMenu() {
        // The sheet is shown only while it is not added once pending transactions have run, so
        // repeated calls from the presenter do not add the same fragment twice.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.takeIf { !it.isAdded }?.show(childFragmentManager, BottomSheet.TAG)
    }

    override fun closeMenu() {
        // Dismisses only a sheet that is currently visible, so calling this when no sheet is
        // showing does nothing.
        bottomSheet?.takeIf(BottomSheet::isVisible)?.dismiss()
    }

    /**
     * Goes through the sheet's setter, so it works whether or not the sheet's view has been
     * created yet.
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
        // An item starts checked unless its lowercase name is among the excluded names. For
        // example, categories ["Food","Travel"] with excluded ["travel"] gives [true,false].
        val checked = categories
            .map { it.lowercase() !in excludedCategories }
            .toMutableList()
        // Each toggle updates checked. OK sends the unchecked categories, lowercased, as the new
        // excluded list: unchecking Food in the example sends ["food","travel"]. Cancel and a
        // dismiss by back or outside tap both call filterCancel. The dialog is kept so closeFilter
        // can dismiss it.
        filterDialog = AlertDialog.Builder(requireContext(), R.style.OffersFilter)
            .setMultiChoiceItems(
                categories.toTypedArray(),
                checked.toBooleanArray()
            ) { _, i, newState ->
                checked[i] = newState
            }
            .setPositiveButton(okButtonText) { _, _ ->
                presenter.filterChanged(
                    categories
                        .filterIndexed { i, _ -> checked[i].not() }
                        .map { it.lowercase() }
                )
            }
            .setNegativeButton(cancelButtonText) { _, _ ->
                presenter.filterCancel()
            }
            .setOnCancelListener {
                presenter.filterCancel()
            }
            .show()
    }

    /**
     * Runs two spotlight steps: first on a bottom navigation item, then on the menu button.
     * Tapping the first overlay moves to the next step, and tapping the second ends the tutorial.
     */
    override fun showTutorial() {
        val navTargetOverlay = layoutInflater
            .inflate(R.layout.spotlight_offers_nav_overlay, FrameLayout(requireActivity()))
        // Anchors on index 1 of the menu view, the second navigation item. This relies on the
        // activity's bottom navigation having the menu view as its first child.
        val target1 =
            Target.Builder()
                .setAnchor(
                    (requireActivity().findViewById<BottomNavigationView>(R.id.bottomNav)
                        .getChildAt(0) as BottomNavigationMenuView)[1])
                .setShape(Circle(100f))
                .setOverlay(navTargetOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {}
                    override fun onEnded() {}
                })
                .build()
        val menuTargetOverlay = layoutInflater
            .inflate(R.layout.spotlight_offers_menu_overlay, FrameLayout(requireActivity()))
        val target2 = Target.Builder()
            .setAnchor(requireView().findViewById<ImageView>(R.id.iv_menu))
            .setShape(Circle(64f))
            .setOverlay(menuTargetOverlay)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
            .build()

        val spotlight = Spotlight.Builder(requireActivity())
            .setTargets(target1, target2)
            .setBackgroundColorRes(R.color.blackTransparent)
            .setDuration(1000L)
            .setAnimation(DecelerateInterpolator(2f))
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
            .build()
        // Starts the spotlight before the overlay click listeners are set. The listeners go on
        // each overlay's cl_root.
        spotlight.start()
        navTargetOverlay.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            spotlight.next()
        }
        menuTargetOverlay.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            // The presenter hears tutorialFinished only when the user taps the last overlay.
            presenter.tutorialFinished()
            spotlight.finish()
        }
    }

    /**
     * The slider and its title block are always shown and hidden together.
     */
    override fun showOfferImages() {
        requireView().findViewById<ViewPager2>(R.id.imagesViewPager).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
    }

    override fun hideOfferImages() {
        requireView().findViewById<ViewPager2>(R.id.imagesViewPager).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
    }


    /**
     * Clearing the reference means a repeated closeFilter does nothing.
     */
    override fun closeFilter() {
        filterDialog?.dismiss()
        filterDialog = null
    }

    /**
     * Back handling goes entirely to the presenter.
     */
    override fun backClick() = presenter.backClick()
}
