/*
 * Runs the email/password and social login screen for a Moxy LoginPresenter: taps go to the
 * presenter as RxBinding click streams, and the presenter calls back through LoginView to set
 * texts, toggle password masking and show loading through MainActivity. Social login loads a URL
 * in an embedded WebView and reports each finished page's URL to the presenter. When asked through
 * extractWebPageText, the WebView runs a script that sends the page body text back through the
 * INTERFACE bridge to webPageContentExtracted. showTutorial runs a two-step Spotlight walkthrough
 * and tells the presenter when the user finishes it. Every view lookup uses requireView, so these
 * calls are valid only while the fragment's view exists.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jakewharton.rxbinding4.view.clicks
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.presenter.LoginPresenter
import ru.obdarel.m24ru.mvp.view.LoginView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.activity.MainActivity

class LoginFragment : BaseFragment(), LoginView, BackButtonListener {

    companion object {

        private val WEB_VIEW_USER_AGENT = ""

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override var hasNav = true

    /**
     * Injection happens inside the factory, before the presenter is returned, so its injected
     * fields are set before Moxy attaches any view to it.
     */
    val presenter by moxyPresenter {
        val loginPresenter = LoginPresenter()
        App.component.inject(loginPresenter)
        loginPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.fragment_login, null)
    }

    /**
     * Holds only the login button subscription, so onDestroyView can dispose it.
     */
    private var loginClicks: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a debounced click that fires after the view is gone from calling
        // requireView, which would throw.
        loginClicks?.dispose()
    }

    override fun init() {
        // debounce emits only after 500 ms without another tap, so taps at 0, 200 and 400 ms give
        // one login call at about 900 ms. Debounce delivers on a background scheduler, so
        // observeOn moves it back to the main thread before the EditTexts are read.
        loginClicks = requireView().findViewById<TextView>(R.id.btn_login)
            .clicks()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter.loginClick(requireView().findViewById<EditText>(R.id.et_email).text.toString(), requireView().findViewById<EditText>(R.id.et_password).text.toString()) }

        // These streams are not debounced, so each tap calls the presenter at once.
        requireView().findViewById<ImageView>(R.id.iv_showPassword).clicks().subscribe { presenter.showPasswordClick() }
        requireView().findViewById<ImageView>(R.id.iv_vk).clicks().subscribe { presenter.vkClick() }
        requireView().findViewById<ImageView>(R.id.iv_fb).clicks().subscribe { presenter.fbClick() }
        requireView().findViewById<ImageView>(R.id.iv_ok).clicks().subscribe { presenter.okClick() }
        requireView().findViewById<ImageView>(R.id.iv_google).clicks().subscribe { presenter.googleClick() }
        requireView().findViewById<ImageView>(R.id.iv_yandex).clicks().subscribe { presenter.yandexClick() }
        requireView().findViewById<TextView>(R.id.tv_register).clicks().subscribe { presenter.registerClick() }
        requireView().findViewById<TextView>(R.id.tv_forgotPassword).clicks().subscribe { presenter.forgotPasswordClick() }

        // JavaScript must be on for the javascript: URL in extractWebPageText and for the bridge
        // to be callable.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        // Replaces the WebView's default user agent with the JVM's http.agent system property.
        requireView().findViewById<WebView>(R.id.webView).settings.userAgentString = System.getProperty("http.agent")
        // The name "INTERFACE" must match window.INTERFACE in the script run by
        // extractWebPageText.
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(), "INTERFACE")
    }

    override fun setTitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_screenTitle).text = text
    }

    override fun setEmailHint(text: String) {
        requireView().findViewById<EditText>(R.id.et_email).hint = text
    }

    override fun setPasswordHint(text: String) {
        requireView().findViewById<EditText>(R.id.et_password).hint = text
    }

    override fun setForgotPasswordText(text: String) {
        val spanned = SpannableString(text)
        // The span covers the whole text, from 0 to its length.
        spanned.setSpan(UnderlineSpan(), 0, spanned.length, 0)
        requireView().findViewById<TextView>(R.id.tv_forgotPassword).text = spanned
    }

    override fun setButtonText(text: String) {
        requireView().findViewById<TextView>(R.id.btn_login).text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    override fun showLoading() {
        (requireActivity() as MainActivity).showLoading()
    }

    override fun hideLoading() {
        (requireActivity() as MainActivity).hideLoading()
    }

    override fun hidePassword() {
        requireView().findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Replacing the masking transformation makes the characters render as typed.
     */
    override fun showPassword() {
        requireView().findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
    }

    override fun startSocialLoginFlow(url: String) {
        // Each call installs a new client in place of the last one, so only the latest flow
        // reports the URLs of pages that finish loading.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.webPageChanged(url)
            }
        }

        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
    }

    override fun extractWebPageText() {
        // Runs in the currently loaded page and passes the innerText of its first body element to
        // processContent; the text arrives later, not as a return value.
        requireView().findViewById<WebView>(R.id.webView).loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);")
    }

    override fun setRegisterLabelText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_registerLabel).text = text
    }

    override fun setRegisterText(text: String) {
        val spanned = SpannableString(text)
        spanned.setSpan(UnderlineSpan(), 0, spanned.length, 0)
        requireView().findViewById<TextView>(R.id.tv_register).text = spanned
    }

    override fun setSocialLabelText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_socialLabel).text = text
    }

    /**
     * Declared inner so it can reach this fragment's presenter.
     */
    inner class JavaScriptInterface {

        /**
         * WebView calls this method on its own background thread, not the main thread, so
         * webPageContentExtracted runs off the main thread.
         */
        @JavascriptInterface
        fun processContent(aContent: String) {
            presenter.webPageContentExtracted(aContent)
        }
    }

    override fun showTutorial() {
        // The edit icon must be visible before it can serve as the second spotlight anchor.
        requireView().findViewById<ImageView>(R.id.iv_edit).visibility = View.VISIBLE

        // Takes the item at index 2, the third one, from the menu view that is expected to be
        // bottomNav's first child.
        val navItemView = (requireActivity().findViewById<BottomNavigationView>(R.id.bottomNav).getChildAt(0) as BottomNavigationMenuView)[2]

        val circle1 = Circle(100f)
        // Because a root is passed, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the later cl_root lookup searches inside it.
        val navTargetOverlay = layoutInflater.inflate(R.layout.spotlight_login_nav_overlay, FrameLayout(requireActivity()))
        val target1 = Target.Builder()
            .setAnchor(navItemView)
            .setShape(circle1)
            .setOverlay(navTargetOverlay)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                }

                override fun onEnded() {
                }
            })
            .build()

        val circle2 = Circle(64f)
        val menuTargetOverlay = layoutInflater.inflate(R.layout.spotlight_login_menu_overlay, FrameLayout(requireActivity()))
        val target2 = Target.Builder()
            .setAnchor(requireView().findViewById<ImageView>(R.id.iv_edit))
            .setShape(circle2)
            .setOverlay(menuTargetOverlay)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                }

                // Hides the edit icon again once the second target's spotlight ends.
                override fun onEnded() {
                    requireView().findViewById<ImageView>(R.id.iv_edit).visibility = View.GONE
                }
            })
            .build()

        // Each spotlight transition takes 1000 ms and eases out with a decelerate factor of 2 over
        // a semi-transparent dark background.
        val spotlight = Spotlight.Builder(requireActivity())
            .setTargets(target1, target2)
            .setBackgroundColorRes(R.color.blackTransparent)
            .setDuration(1000L)
            .setAnimation(DecelerateInterpolator(2f))
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {

                }

                override fun onEnded() {

                }
            })
            .build()

        // Starting shows target1, the bottom-nav item, first.
        spotlight.start()

        navTargetOverlay.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            // Tapping the first overlay moves on to the edit-icon target.
            spotlight.next()
        }

        menuTargetOverlay.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ImageView>(R.id.iv_edit).visibility = View.GONE
                // Tapping the second overlay ends the whole walkthrough, and only this tap reports
                // tutorialFinished to the presenter.
                spotlight.finish()
                presenter.tutorialFinished()
            }
        })
    }

    override fun backClick(): Boolean {
        return presenter.backClick()
    }
}
