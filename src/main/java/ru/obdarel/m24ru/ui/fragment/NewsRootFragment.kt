/*
 * Hosts a three-page swipe pager (news, live, send) with a tab strip and toolbar, driven by a Moxy
 * presenter that sends view commands back through the NewsRootView methods. onCreateView inflates
 * the binding, then onActivityCreated reports the screen orientation to the presenter. The
 * presenter calls init with localized strings, which wires the page adapter, the tab titles and a
 * page-change callback that reports each selected page back to the presenter. The presenter then
 * toggles the toolbar, the navigation and swiping, and hasNav is shared with the host activity
 * through invalidateNav.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.common.extension.isLandscape
import ru.obdarel.m24ru.databinding.FragmentNewsRootBinding
import ru.obdarel.m24ru.mvp.model.i18n.StringHolder
import ru.obdarel.m24ru.mvp.presenter.NewsRootPresenter
import ru.obdarel.m24ru.mvp.view.MainView
import ru.obdarel.m24ru.mvp.view.NewsRootView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener

class NewsRootFragment : BaseFragment(), NewsRootView, BackButtonListener {
    companion object {
        fun newInstance() = NewsRootFragment()
    }

    private var _viewBinding: FragmentNewsRootBinding? = null
    /**
     * Throws if read before onCreateView assigns the backing field, so every view command relies
     * on the presenter calling it only after the view exists.
     */
    private val viewBinding: FragmentNewsRootBinding
        get() = _viewBinding!!

    override var hasNav: Boolean = true

    val presenter by moxyPresenter {
        // The presenter gets its dependencies injected as it is built, and moxyPresenter keeps the
        // same instance across fragment recreation.
        NewsRootPresenter().apply { App.component.inject(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.component.inject(this)
        _viewBinding = FragmentNewsRootBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs on every activity creation, so after a rotation the presenter receives the new
        // orientation again.
        if (requireContext().isLandscape()) {
            presenter.configurationChanged(true)
        } else {
            presenter.configurationChanged(false)
        }
    }

    override fun init(stringHolder: StringHolder) {
        (activity as? AppCompatActivity)?.setSupportActionBar(viewBinding.toolbar)

        // Positions must agree with the tab titles and the page callback below (0 news, 1 live, 2
        // send). With a count of 3 the else branch cannot be reached.
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> NewsFragment.newInstance()
                1 -> LiveFragment.newInstance()
                2 -> SendFragment.newInstance()
                else -> {
                    throw IndexOutOfBoundsException()
                }
            }
        }

        // attach() builds one tab per adapter item, so only positions 0 to 2 need a title here.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = stringHolder.news_tab_news
                1 -> tab.text = stringHolder.news_tab_live
                2 -> tab.text = stringHolder.news_tab_send
            }
        }.attach()

        // Forwards each page change, whether by swipe or by tab tap, so the presenter can adjust
        // the title or navigation for that page.
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> presenter.newsPageSelected()
                    1 -> presenter.livePageSelected()
                    2 -> presenter.sendPageSelected()
                }
            }
        })
    }

    override fun setTitle(text: String) {
        viewBinding.toolbar.title = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Blocks only swiping; setting the current item in code, as a tab tap does, still switches
     * pages.
     */
    override fun lockPage() {
        viewBinding.viewPager.isUserInputEnabled = false
    }

    override fun unlockPage() {
        viewBinding.viewPager.isUserInputEnabled = true
    }

    override fun hideNav() {
        // The flag is set before invalidateNav so that a refresh reading hasNav sees the new
        // value. If the activity is not a MainView, only the flag changes.
        hasNav = false
        (requireActivity() as? MainView)?.invalidateNav()
    }

    override fun showNav() {
        hasNav = true
        (requireActivity() as? MainView)?.invalidateNav()
    }

    override fun hideTitle() {
        // Hides the tab strip together with the toolbar, leaving just the pager content.
        viewBinding.toolbar.visibility = View.GONE
        viewBinding.tabLayout.visibility = View.GONE
    }

    override fun showTitle() {
        viewBinding.toolbar.visibility = View.VISIBLE
        viewBinding.tabLayout.visibility = View.VISIBLE
    }

    override fun backClick(): Boolean {
        // Returns the presenter's decision, where true means the back press was handled here.
        return presenter.backClick()
    }
}
