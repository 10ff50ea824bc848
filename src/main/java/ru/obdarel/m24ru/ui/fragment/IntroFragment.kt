/*
 * Shows a three-page intro in a ViewPager2 with the ci_indicator page indicator, driven by a Moxy
 * presenter. initPages does all the setup: it builds the pages, then binds the indicator, which
 * needs the adapter in place first. init does nothing, and back presses go to the presenter.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.android.synthetic.main.fragment_mudak_intro.*
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.IntroPresenter
import ru.obdarel.m24ru.mvp.view.IntroView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener

class IntroFragment : BaseFragment(), IntroView, BackButtonListener {
    val presenter by moxyPresenter { IntroPresenter().apply { App.component.inject(this) } }

    companion object {
        fun newInstance(): IntroFragment = IntroFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(context, R.layout.fragment_mudak_intro, null)
    }

    override fun initPages() {
        // With three pages, a limit of 2 on each side keeps every page created, whichever page is
        // showing.
        viewPager.offscreenPageLimit = 2
        // The pager neither saves nor restores its own state, so after recreation it starts again
        // from the first page.
        viewPager.isSaveEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment =
                when (position) {
                    0 -> IntroPageOneFragment.newInstance()
                    1 -> IntroPageTwoFragment.newInstance()
                    2 -> IntroPageThreeFragment.newInstance()
                    else -> throw RuntimeException("Wrong index")
                }

            override fun getItemCount(): Int {
                return 3
            }


        }
        // The indicator takes its page count from the adapter, so this must follow setting the
        // adapter.
        ci_indicator.setViewPager(viewPager)
        // This lets the indicator redraw when the adapter reports data changes.
        viewPager.adapter?.registerAdapterDataObserver(ci_indicator.adapterDataObserver)
    }

    override fun init() {}

    override fun backClick() = presenter.backClick()
}
