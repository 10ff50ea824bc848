/*
 * Shows the password restore screen and hands all of its logic to a Moxy presenter through the
 * PasswordRestoreView methods. The presenter fills the title, email hint and button text. Submit
 * taps are debounced and forwarded together with the typed email. Loading is shown by MainActivity
 * and messages appear as toasts.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_password_restore.view.*
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.PasswordRestorePresenter
import ru.obdarel.m24ru.mvp.view.PasswordRestoreView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.activity.MainActivity
import java.util.concurrent.TimeUnit

class PasswordRestoreFragment : BaseFragment(), PasswordRestoreView, BackButtonListener {

    override var hasNav = true

    companion object {
        fun newInstance(): PasswordRestoreFragment = PasswordRestoreFragment()
    }

    /**
     * Injection runs inside the factory lambda, so the presenter's dependencies are set before
     * Moxy hands it to the fragment.
     */
    val presenter by moxyPresenter {
        PasswordRestorePresenter().apply {
            App.component.inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The null parent means the root's XML layout params are not resolved against the
        // container.
        return View.inflate(context, R.layout.fragment_password_restore, null)
    }

    /**
     * Holds the click subscription so onDestroyView can end it.
     */
    private var submitClicks: Disposable? = null

    override fun init() {
        // Debounce fires once 500 ms after the last tap, so quick repeated taps send one submit.
        // The email is read when it fires, not at the tap, back on the main thread; onDestroyView
        // drops a submit still pending when the screen is left.
        submitClicks = view!!.btn_submit.clicks().debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter.submitClick(view!!.et_email.text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The field is null if init never ran, and then this call does nothing.
        submitClicks?.dispose()
    }

    override fun setTitle(text: String) {
        // Like the other setters, view!! requires the view to exist and throws if called after it
        // is destroyed.
        view!!.tv_screenTitle.text = text
    }

    override fun setEmailHint(text: String) {
        view!!.et_email.hint = text
    }

    override fun setButtonText(text: String) {
        view!!.btn_submit.text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        (requireActivity() as MainActivity).showLoading()
    }

    override fun hideLoading() {
        (requireActivity() as MainActivity).hideLoading()
    }

    override fun backClick(): Boolean {
        return presenter.backClick()
    }
}
