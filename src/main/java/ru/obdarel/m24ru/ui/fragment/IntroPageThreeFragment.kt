/*
 * Shows the last intro page with two text buttons, named card and news, whose labels the presenter
 * sets through setCardButtonText and setNewsButtonText. Clicks on either button are debounced and
 * then passed to presenter.cardClick or presenter.newsClick. Back presses go to the presenter.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.android.synthetic.main.fragment_mudak_intro_page_three.*
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.IntroPageThreePresenter
import ru.obdarel.m24ru.mvp.view.IntroPageThreeView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import java.util.concurrent.TimeUnit

class IntroPageThreeFragment : BaseFragment(), IntroPageThreeView, BackButtonListener {

    val presenter by moxyPresenter { IntroPageThreePresenter().apply { App.component.inject(this) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return View.inflate(context, R.layout.fragment_mudak_intro_page_three, null)
    }

    override fun init() {
        // debounce emits only after 300 ms with no further tap, so a burst of taps gives one
        // cardClick, late by 300 ms; RxJava runs this on its computation scheduler, so the
        // presenter is called off the main thread.
        tv_card.clicks().debounce(300, TimeUnit.MILLISECONDS).subscribe {
            presenter.cardClick()
        }
        // Same debounce as the card button, so a burst of taps gives one newsClick.
        tv_news.clicks().debounce(300, TimeUnit.MILLISECONDS).subscribe {
            presenter.newsClick()
        }
    }

    override fun setCardButtonText(text: String) {
        tv_card.text = text
    }

    override fun setNewsButtonText(text: String) {
        tv_news.text = text
    }

    override fun backClick() = presenter.backClick()

    companion object {
        fun newInstance(): IntroPageThreeFragment = IntroPageThreeFragment()
    }

}
