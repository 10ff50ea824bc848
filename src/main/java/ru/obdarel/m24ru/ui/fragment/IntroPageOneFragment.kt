/*
 * Shows the first intro page from a fixed layout, with a Moxy presenter that is built without
 * dependency injection and only handles back presses. init does nothing.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.IntroPageOnePresenter
import ru.obdarel.m24ru.mvp.view.IntroPageOneView
import ru.obdarel.m24ru.ui.BackButtonListener

class IntroPageOneFragment : BaseFragment(), IntroPageOneView, BackButtonListener {
    val presenter by moxyPresenter { IntroPageOnePresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Marks the fragment as taking part in the host's options menu callbacks.
        setHasOptionsMenu(true)
        return View.inflate(context, R.layout.fragment_mudak_intro_page_one, null)
    }

    override fun init() {}

    override fun backClick() = presenter.backClick()

    companion object {
        fun newInstance(): IntroPageOneFragment = IntroPageOneFragment()
    }

}
