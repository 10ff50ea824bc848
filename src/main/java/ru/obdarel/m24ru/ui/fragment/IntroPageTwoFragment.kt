/*
 * Shows the second intro page as a fragment with a Moxy presenter, and passes back presses to that
 * presenter, returning whatever its backClick returns.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.IntroPageTwoPresenter
import ru.obdarel.m24ru.mvp.view.IntroPageTwoView
import ru.obdarel.m24ru.ui.BackButtonListener

class IntroPageTwoFragment : BaseFragment(), IntroPageTwoView, BackButtonListener {

    companion object {

        fun newInstance(): IntroPageTwoFragment {
            return IntroPageTwoFragment()
        }
    }

    /**
     * Moxy creates this presenter lazily from the factory and keeps it across configuration
     * changes, so a recreated fragment reattaches to the same instance.
     */
    val presenter by moxyPresenter { IntroPageTwoPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes this fragment take part in the host's options-menu callbacks.
        setHasOptionsMenu(true)
        // With a null root, the layout_* attributes on the layout's root view are not applied
        // against any parent.
        return View.inflate(context, R.layout.fragment_mudak_intro_page_two, null)
    }

    override fun init() {

    }

    override fun backClick(): Boolean {
        return presenter.backClick()
    }
}
