/*
 * Shows the user's card (name, personal number, QR image) and offers saving it to a wallet,
 * logout, editing and linking social accounts, as a passive Moxy view: every click goes to
 * MyCardPresenter, which calls the view methods back. Social linking runs in an embedded WebView.
 * startSocialLoginFlow loads a URL, each finished page is reported through webPageChanged, and
 * extractWebPageText injects script that returns the body text through JavaScriptInterface to
 * webPageContentExtracted. init and most view methods use view!!, so they throw if called while no
 * layout exists.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jakewharton.rxbinding4.view.clicks

import java.io.IOException

import javax.inject.Inject

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.MyCardPresenter
import ru.obdarel.m24ru.mvp.view.MyCardView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.activity.MainActivity

class MyCardFragment : BaseFragment(), MyCardView, BackButtonListener {

    /**
     * Filled by App.component.inject in onCreate and used only by loadQrCode; reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    /**
     * Moxy creates the presenter lazily and keeps it across configuration changes; the apply block
     * injects its dependencies before first use.
     */
    val presenter: MyCardPresenter by moxyPresenter {
        MyCardPresenter().apply {
            App.component.inject(this)
        }
    }

    override var hasNav = true
    /**
     * Holds the shown logout dialog so hideLogoutConfirmation can dismiss it; null when no dialog
     * is tracked.
     */
    var logoutConfirmationDialog: Dialog?= null

    inner class JavaScriptInterface {
        @JavascriptInterface
        @Throws(IOException::class)
        fun processContent(aContent: String) {
            presenter.webPageContentExtracted(aContent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        return View.inflate(context, R.layout.fragment_my_card, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun init() {
        // Each view's click stream forwards to its own presenter handler; the save button stays
        // hidden until showGpayButton.
        view!!.findViewById<ImageView>(R.id.iv_saveToGpay).clicks().subscribe { presenter.gpayClick() }
        view!!.findViewById<ImageView>(R.id.iv_logout).clicks().subscribe { presenter.logoutClick() }
        view!!.findViewById<ImageView>(R.id.iv_edit).clicks().subscribe { presenter.editClick() }
        view!!.findViewById<ImageView>(R.id.iv_vk).clicks().subscribe { presenter.vkClick() }
        view!!.findViewById<ImageView>(R.id.iv_fb).clicks().subscribe { presenter.fbClick() }
        view!!.findViewById<ImageView>(R.id.iv_ok).clicks().subscribe { presenter.okClick() }
        view!!.findViewById<ImageView>(R.id.iv_google).clicks().subscribe { presenter.googleClick() }
        view!!.findViewById<ImageView>(R.id.iv_yandex).clicks().subscribe { presenter.yandexClick() }

        // Uses the JVM http.agent property instead of the WebView default user agent.
        view!!.findViewById<WebView>(R.id.webView).settings.userAgentString = System.getProperty("http.agent")
        // JavaScript must be on for the bridge and the javascript: URL in extractWebPageText to
        // run.
        view!!.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        // The name "INTERFACE" must match window.INTERFACE in the script of extractWebPageText.
        view!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(), "INTERFACE")
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun setTitle(text: String) {
        // The safe call only covers a missing title view; a null fragment view still throws at
        // view!!.
        view!!.findViewById<TextView>(R.id.tv_screenTitle)?.text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun setName(text: String) {
        view!!.findViewById<TextView>(R.id.tv_name).text = text
    }

    override fun backClick(): Boolean = presenter.backClick()

    /**
     * Casts the host, so any activity other than MainActivity throws ClassCastException here and
     * in hideLoading.
     */
    override fun showLoading() {
        (requireActivity() as MainActivity).showLoading()
    }

    override fun hideLoading() {
        (requireActivity() as MainActivity).hideLoading()
    }

    override fun loadQrCode(url: String) {
        imageLoader.loadInto(url, view!!.findViewById<ImageView>(R.id.iv_qr))
    }

    override fun setPersonalNumber(text: String) {
        view!!.findViewById<TextView>(R.id.tv_personalNumber).text = text
    }

    override fun showGpayButton() {
        view!!.findViewById<ImageView>(R.id.iv_saveToGpay).visibility = View.VISIBLE
    }

    override fun addToGpay(url: String) {
        // Hands the URL to whichever app handles ACTION_VIEW; with no handler startActivity throws
        // ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    override fun showLogoutConfirmation(text: String, okText: String, cancelText: String) {
        // Both buttons only notify the presenter; the stored reference lets the presenter close
        // the dialog later.
        logoutConfirmationDialog = AlertDialog.Builder(requireContext())
            .setMessage(text)
            .setPositiveButton(okText) {
                _, _ -> presenter.logoutConfirmationOk()
            }
            .setNegativeButton(cancelText) {
                _,_ -> presenter.logoutConfirmationCancel()
            }
            .show()
    }

    override fun hideLogoutConfirmation() {
        // Clearing the field makes a second call a no-op.
        logoutConfirmationDialog?.dismiss()
        logoutConfirmationDialog = null
    }

    override fun setSocialLabel(text: String) {
        view!!.findViewById<TextView>(R.id.tv_socialLabel).text = text
    }

    override fun stopSocialLoginFlow() {
        view!!.findViewById<WebView>(R.id.webView).visibility = View.GONE
    }

    override fun startSocialLoginFlow(url: String) {
        // The client is replaced on every flow start, so only the latest one reports finished
        // pages.
        view!!.findViewById<WebView>(R.id.webView).webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.webPageChanged(url)
            }
        }
        view!!.findViewById<WebView>(R.id.webView).loadUrl(url)
        // The WebView becomes visible only after loading starts; stopSocialLoginFlow hides it
        // again.
        view!!.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
    }

    override fun extractWebPageText() {
        // Hands the page's body text to window.INTERFACE.processContent
        view!!.findViewById<WebView>(R.id.webView).loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);")
    }

    override fun highlightVkButton() {
        // The highlight methods only set a background and nothing here resets it.
        view!!.findViewById<ImageView>(R.id.iv_vk).setBackgroundResource(R.drawable.circle_mudak_purple)
    }

    override fun highlightFbButton() {
        view!!.findViewById<ImageView>(R.id.iv_fb).setBackgroundResource(R.drawable.circle_mudak_purple)
    }

    override fun highlightOkButton() {
        view!!.findViewById<ImageView>(R.id.iv_ok).setBackgroundResource(R.drawable.circle_mudak_purple)
    }

    override fun highlightGoogleButton() {
        view!!.findViewById<ImageView>(R.id.iv_google).setBackgroundResource(R.drawable.circle_mudak_purple)
    }

    override fun highlightYandexButton() {
        view!!.findViewById<ImageView>(R.id.iv_yandex).setBackgroundResource(R.drawable.circle_mudak_purple)
    }

    override fun hideSocialConnectLabel() {
        // Hides only the label; the social buttons remain visible.
        view!!.findViewById<TextView>(R.id.tv_socialLabel).visibility = View.GONE
    }

    companion object {
        fun newInstance() = MyCardFragment()
    }
}
