/*
 * Shows one Offer as a screen with a collapsing header (image, blurred backdrop, logo, title,
 * category, date) and a three-page tabbed pager for its description, address and media. The Moxy
 * presenter is built from the Offer that newInstance stores in the arguments, and it drives the
 * screen through the MudOfferView callbacks init, initPages, selectTab and the setters. Clicks on
 * the title or back icon, page swipes and the system back button all go back to the presenter. The
 * nested ViewPager2ViewHeightAnimator resizes a pager to blend the heights of neighbouring pages
 * while it scrolls.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding4.view.clicks
import com.rishabhharit.roundedimageview.RoundedImageView

import javax.inject.Inject
import javax.inject.Named

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.MudOfferPresenter
import ru.obdarel.m24ru.mvp.view.MudOfferView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.view.CustomTabLayout

class MudOfferFragment : BaseFragment(), MudOfferView, BackButtonListener {
    companion object {
        private const val OFFER_KEY = "offer"

        /**
         * The presenter reads the Offer back with arguments!!, so a fragment created without this
         * factory throws when its presenter is first built.
         */
        fun newInstance(offer: Offer) =
                MudOfferFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(
                                OFFER_KEY, offer
                        )
                    }
                }
    }

    /**
     * Both injected fields are lateinit and filled by App.component.inject in onCreateView, so
     * reading them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    @field:Named("userAgent")
    lateinit var userAgent: String

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>
    /**
     * The presenter is built from the Offer in the arguments and then injected, so its own
     * dependencies are set before Moxy hands it any view.
     */
    val presenter by moxyPresenter {
        MudOfferPresenter(arguments!!.get(OFFER_KEY) as Offer).apply {
            App.component.inject(this)
        }
    }
    val viewPagerFix =
            ViewPager2ViewHeightAnimator()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must run before any presenter callback such as loadImage or loadLogo, because
        // those use imageLoader.
        App.component.inject(this)
        setHasOptionsMenu(true)
        // With a null parent, the root layout_* attributes of the XML are not applied to the
        // inflated view.
        return View.inflate(context, R.layout.fragment_mudak_offer, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the pager's bottom padding in step with the collapsing app bar
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
                    // The padding equals the app bar's remaining scroll distance. For example,
                    // with totalScrollRange 300 the offset runs from 0 to -300, so the padding
                    // goes from 300 when expanded to 0 when fully collapsed.
                    setPadding(
                            0, 0, 0, appBarLayout.totalScrollRange + verticalOffset
                    )
                }
            }
        })
    }

    override fun init() {
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The screen title and the back icon both call presenter.backClick, and the Boolean it
        // returns is ignored here.
        requireView().findViewById<TextView>(R.id.tv_screenTitle).clicks().subscribe {
            presenter.backClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_back).clicks().subscribe {
            presenter.backClick()
        }

        requireView().findViewById<ViewPager2>(R.id.viewPager)
                .registerOnPageChangeCallback(object :
                        ViewPager2.OnPageChangeCallback() {
                    // Reporting the selected page lets the presenter call selectTab, which
                    // restyles the tabs to match.
                    override fun onPageSelected(position: Int) {
                        presenter.pageSelected(position)
                    }
                })
        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            isNestedScrollingEnabled = false
        }

        requireView().findViewById<CustomTabLayout>(R.id.tabLayout).apply {
            tabRippleColor = null
        }
    }

    override fun initPages(offer: Offer) {
        // With three pages, a limit of 2 keeps every page within reach of the current one, so all
        // three stay alive after they are created.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            isSaveEnabled = false
        }
        // The adapter is set before TabLayoutMediator.attach, because the mediator builds one tab
        // for each adapter item.
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter =
                object : FragmentStateAdapter(this) {
                    // This count has to match the when branches for 0 to 2; any other index
                    // throws.
                    override fun getItemCount(): Int = 3

                    override fun createFragment(position: Int): Fragment =
                            when (position) {
                                0 -> OfferDescriptionFragment.newInstance(offer)
                                1 -> OfferAddressFragment.newInstance(offer)
                                2 -> OfferMediaFragment.newInstance(offer)
                                else -> {
                                    throw RuntimeException("Wrong index")
                                }
                            }
                }
        TabLayoutMediator(requireView().findViewById<CustomTabLayout>(R.id.tabLayout), requireView().findViewById(R.id.viewPager),
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.customView = layoutInflater.inflate(R.layout.offer_tab, null).apply {
                            // Tab labels come from the presenter by position, and the custom view
                            // replaces the default tab content that selectTab later restyles.
                            findViewById<TextView>(R.id.textView).text = presenter.pageTitleAt(position)
                            setBackgroundResource(R.drawable.bg_offer_tab)
                        }
                    }

                }).attach()
    }

    /**
     * Every tab is first set to the black style, and then only the tab at position gets the white
     * style. If position has no tab, getTabAt returns null and all tabs stay unselected.
     */
    override fun selectTab(position: Int) {
        repeat(requireView().findViewById<CustomTabLayout>(R.id.tabLayout).tabCount, {
            (requireView().findViewById<CustomTabLayout>(R.id.tabLayout).getTabAt(it)?.customView?.apply {
                unselectCustomTab(this)
            })
        })
        requireView().findViewById<CustomTabLayout>(R.id.tabLayout).getTabAt(position)?.customView?.let { selectCustomTab(it) }
    }

    private fun selectCustomTab(view: View) {
        view.apply {
            setBackgroundResource(R.drawable.white_r24)
            findViewById<TextView>(R.id.textView).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }

    private fun unselectCustomTab(view: View) {
        view.apply {
            setBackgroundResource(R.drawable.black_r24)
            findViewById<TextView>(R.id.textView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    override fun setTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_screenTitle).text = text
    }

    override fun loadImage(url: String) {
        // Both views load the same url, and only the sharp image is given the placeholder, passed
        // as the resource id turned into a string.
        imageLoader.loadInto(url, requireView().findViewById<RoundedImageView>(R.id.iv_image), R.drawable.placeholder.toString())
        imageLoader.loadInto(url, requireView().findViewById<RoundedImageView>(R.id.iv_imageBlur), null, false, true)
    }

    override fun hideImage() {
        // Both views are hidden together, so no backdrop is left without its image.
        requireView().findViewById<RoundedImageView>(R.id.iv_image).visibility = View.GONE
        requireView().findViewById<RoundedImageView>(R.id.iv_imageBlur).visibility = View.GONE
    }

    override fun loadLogo(url: String) {
        imageLoader.loadInto(url, requireView().findViewById<ImageView>(R.id.iv_logo), R.drawable.placeholder.toString())
    }

    override fun setOfferTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = text
    }

    override fun setCategory(text: String) {
        requireView().findViewById<TextView>(R.id.tv_category).text = text
    }

    override fun setDate(text: String) {
        requireView().findViewById<TextView>(R.id.tv_date).text = text
    }

    override fun hideDate() {
        requireView().findViewById<TextView>(R.id.tv_date).visibility = View.GONE
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * The presenter's result is returned unchanged to whatever dispatches the back press.
     */
    override fun backClick(): Boolean = presenter.backClick()

    /**
     * Sets a pager's height to the measured height of the current page, blended toward the next
     * page's height by the scroll offset.
     */
    class ViewPager2ViewHeightAnimator {

        var viewPager2: ViewPager2? = null
            /**
             * Set [viewPager2] to the [ViewPager2] which needs the height animation.
             */
            set(value) {
                // Assigning the same pager again does nothing, which avoids registering the
                // callback twice. Switching pagers moves the callback from the old one to the new
                // one, and null only detaches it. The property initializer sets the field
                // directly, so this setter never runs while onPageChangeCallback is still
                // uninitialized.
                if (field != value) {
                    field?.unregisterOnPageChangeCallback(onPageChangeCallback)
                    field = value
                    field?.registerOnPageChangeCallback(onPageChangeCallback)
                }
            }

        private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                recalculate(position, positionOffset)
            }
        }

        /**
         * ViewPager2 can use any [RecyclerView.LayoutManager] that is implemented.
         * This function retrieves and checks the [recyclerView.layoutManager], and if it is not
         * a [LinearLayoutManager] it returns null, thus ignoring the animation.
         */
        private fun getLayoutManager(): LinearLayoutManager? {
            // ViewPager2 keeps its RecyclerView as its first child. The safe casts give null for
            // any other child or layout manager, and that skips the resizing.
            val recyclerView = viewPager2?.getChildAt(0) as? RecyclerView
            return recyclerView?.layoutManager as? LinearLayoutManager
        }

        /**
         * This method is called on page scroll events ([ViewPager2.OnPageChangeCallback.onPageScrolled]).
         */
        fun recalculate(position: Int, positionOffset: Float = 0f): LinearLayoutManager? {
            val layoutManager = getLayoutManager()
            // If the page at position is not laid out, the method returns before touching the
            // height.
            val currentView =
                    layoutManager
                            ?.findViewByPosition(position)
                            ?: return layoutManager
            val nextView =
                    layoutManager
                            .findViewByPosition(position + 1)
            // On the last page nextView is null, so the height is just the current page's height.
            val viewPager2 = viewPager2 ?: return layoutManager
            val currentViewHeight = getMeasuredViewHeightFor(currentView)
            viewPager2.apply {
                layoutParams = layoutParams.apply {
                    // For example, a current height of 400, a next height of 600 and an offset of
                    // 0.25 give 400 + (200 × 0.25) = 450. toInt truncates any fraction.
                    height =
                            nextView?.let {
                                val nextViewHeight = getMeasuredViewHeightFor(nextView)
                                (
                                        currentViewHeight
                                                + ((nextViewHeight - currentViewHeight) * positionOffset).toInt()
                                        )
                            } ?: currentViewHeight
                }
                invalidate()
            }
            // The layout manager is returned to the caller, or null when the pager does not use a
            // LinearLayoutManager.
            return layoutManager
        }

        private fun getMeasuredViewHeightFor(currentView: View): Int {
            // Measuring at the page's exact current width with an unspecified height gives its
            // natural content height, whatever the pager's current height is. A page with width 0
            // measures as if it had no width.
            currentView.measure(
                    View.MeasureSpec.makeMeasureSpec(currentView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            return currentView.measuredHeight
        }
    }
}
