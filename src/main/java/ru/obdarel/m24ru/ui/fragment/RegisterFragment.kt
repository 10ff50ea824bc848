/*
 * Android registration screen that sends user input to a presenter and shows whatever the
 * presenter pushes back through the view methods. Clicks on the form, the birthday row, the login
 * link and the social icons become presenter calls. Social login runs in an embedded WebView:
 * startSocialLoginFlow loads a URL and reports each finished page, and the presenter can then call
 * extractWebPageText. The page body text comes back through a JavaScript bridge, gated by an
 * atomic flag that both the main thread and the bridge thread use.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_register.*

import moxy.ktx.moxyPresenter

import org.joda.time.LocalDate

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.RegisterPresenter
import ru.obdarel.m24ru.mvp.view.RegisterView
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.activity.MainActivity

class RegisterFragment : BaseFragment(), RegisterView, BackButtonListener {

    companion object {
        fun newInstance() = RegisterFragment()
    }

    // Properties

    val presenter by moxyPresenter {
        val presenter = RegisterPresenter()
        App.component.inject(presenter)
        presenter
    }

    override var hasNav = true

    var dateSelectDialog: Dialog? = null

    var successDialog: Dialog? = null

    /**
     * extractWebPageText sets this flag, and startSocialLoginFlow or a successful processContent
     * clears it.
     */
    private val contentRequested = AtomicBoolean(false)

    /**
     * Only the register-button subscription is kept in a field, so it is the only one disposed in
     * onDestroyView.
     */
    private var registerClicks: Disposable? = null

    // Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.fragment_register, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        registerClicks?.dispose()
    }

    override fun init() {
        // debounce emits a click only after 500 ms with no further clicks, so a quick double tap
        // sends one registerClick. debounce emits on a background scheduler, so observeOn moves
        // the read of the EditTexts back to the main thread.
        registerClicks = btn_register.clicks()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.registerClick(
                    et_name.text.toString(),
                    et_lastName.text.toString(),
                    et_email.text.toString(),
                    swc_dataAgreement.isChecked
                )
            }

        // The birthday row and its label both lead to the same presenter call. These subscriptions
        // are not stored, unlike registerClicks.
        ll_birthday.clicks().subscribe {
            presenter.birthdayClick()
        }

        tv_birthday.clicks().subscribe {
            presenter.birthdayClick()
        }

        tv_login.clicks().subscribe {
            presenter.loginClick()
        }

        iv_vk.clicks().subscribe {
            presenter.vkClick()
        }

        iv_fb.clicks().subscribe {
            presenter.fbClick()
        }

        iv_ok.clicks().subscribe {
            presenter.okClick()
        }

        iv_google.clicks().subscribe {
            presenter.googleClick()
        }

        iv_yandex.clicks().subscribe {
            presenter.yandexClick()
        }

        webView.settings.javaScriptEnabled = true
        // Sets the agent to the value of the platform's http.agent system property instead of the
        // WebView's own default.
        webView.settings.userAgentString = System.getProperty("http.agent")
        // The name "INTERFACE" must match window.INTERFACE in the script loaded by
        // extractWebPageText.
        webView.addJavascriptInterface(JavaScriptInterface(), "INTERFACE")
    }

    // Methods

    override fun setTitle(text: String) {
        tv_screenTitle.text = text
    }

    override fun setNameHint(text: String) {
        et_name.hint = text
    }

    override fun setEmailHint(text: String) {
        et_email.hint = text
    }

    override fun setLastNameHint(text: String) {
        et_lastName.hint = text
    }

    override fun setBirthdayLabel(text: String) {
        tv_birthday.text = text
    }

    override fun setAgreementLabel(text: String) {
        swc_dataAgreement.text = text
    }

    override fun setButtonText(text: String) {
        btn_register.text = text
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

    override fun openBirthdaySelect(selectedDate: LocalDate) {
        // DatePickerDialog months start at 0 and Joda months start at 1. Picking March gives month
        // 2, which becomes withMonthOfYear(3).
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val date = LocalDate.now()
                .withYear(year)
                .withMonthOfYear(month + 1)
                .withDayOfMonth(dayOfMonth)
            presenter.birthdaySelected(date)
        }

        // This converts in the other direction: a Joda monthOfYear of 12 opens the picker at month
        // 11.
        dateSelectDialog = DatePickerDialog(
            requireActivity(),
            R.style.DatePicker,
            listener,
            selectedDate.year,
            selectedDate.monthOfYear - 1,
            selectedDate.dayOfMonth
        )

        // Back or an outside tap reports birthdaySelectCancel. Picking a date goes through the
        // listener instead.
        dateSelectDialog?.setOnCancelListener {
            presenter.birthdaySelectCancel()
        }

        dateSelectDialog?.show()
    }

    override fun closeBirthdaySelect() {
        dateSelectDialog?.dismiss()
        // With the field cleared, a second closeBirthdaySelect call does nothing.
        dateSelectDialog = null
    }

    override fun setLoginLabelText(text: String) {
        tv_loginLabel.text = text
    }

    override fun setLoginText(text: String) {
        tv_login.text = SpannableString(text).apply {
            // The underline span covers the whole string, from 0 to its length.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
    }

    override fun setSocialLabelText(text: String) {
        tv_socialLabel.text = text
    }

    override fun setBirthdayText(text: String) {
        tv_birthday.text = text
    }

    override fun startSocialLoginFlow(url: String) {
        // Clearing the flag means a bridge call left over from an earlier flow cannot reach the
        // presenter.
        contentRequested.set(false)
        webView.webViewClient = object : WebViewClient() {
            // This runs for every page load that finishes, so the presenter sees the URL of each
            // page in the flow.
            override fun onPageFinished(view: WebView, url: String) {
                presenter.webPageChanged(url)
            }
        }
        webView.loadUrl(url)
        webView.visibility = View.VISIBLE
    }

    override fun extractWebPageText() {
        // The flag is set before the script is loaded, because the bridge call can arrive on
        // another thread right after loadUrl.
        contentRequested.set(true)
        // A javascript: URL runs in the current page instead of navigating. Here it passes the
        // innerText of the first body element to the bridge.
        webView.loadUrl(
            "javascript:window.INTERFACE.processContent" +
                    "(document.getElementsByTagName('body')[0].innerText);"
        )
    }

    override fun showRegisterSuccess(text: String, okText: String) {
        // OK calls registerSuccessOk, and back or an outside tap calls registerSuccessCancel.
        successDialog = AlertDialog
            .Builder(context)
            .setMessage(text)
            .setPositiveButton(okText, { _, _ -> presenter.registerSuccessOk() })
            .setOnCancelListener { presenter.registerSuccessCancel() }
            .show()
    }

    override fun showMessageDialog(text: String, okText: String) {
        // This dialog is not stored, and both ways of closing it only dismiss it without calling
        // the presenter.
        AlertDialog
            .Builder(context)
            .setMessage(text)
            .setPositiveButton(okText, { dialog, _ -> dialog.dismiss() })
            .setOnCancelListener { dialog -> dialog.dismiss() }
            .show()
    }

    // BackButton Listener

    override fun backClick() = presenter.backClick()

    // JS Interface

    inner class JavaScriptInterface {
        // Without this annotation, page script cannot call the method on API 17 and later.
        @JavascriptInterface
        fun processContent(aContent: String) {
            // processContent runs on a WebView thread, not the main thread. The flag lets through
            // only one delivery per extractWebPageText call, and any other call from page script is
            // dropped.
            if (!contentRequested.compareAndSet(true, false)) {
                return
            }
            presenter.webPageContentExtracted(aContent)
        }
    }
}
