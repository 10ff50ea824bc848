/*
 * Opens the login, registration, password restore, card, profile edit, intro and auth screens one
 * at a time with AppHost.open. For each it checks form validation, the server's replies and the
 * screen it navigates to next, against StandInServer with promo users created per test. Server
 * replies are awaited with AppHost.runUntil, and mail the server sends is read back through its
 * /adm/mail endpoint. submitReadsOnTheMainThread wraps a field's text so the test can see which
 * threads read it while a submit is handled.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.net.URL
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.navigation.Screens
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The account and intro screens of the other version, each opened in MainActivity's container by
 * the app's router, against the stand-in promo server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Runs before each test, so every test gets a started server.
     */
    @Before
    fun startServer() = StandInServer.start()

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /**
     * Opens the login screen and logs in as the named promo user, returning the card screen the
     * login leads to.
     */
    private fun logIn(name: String): MyCardFragment {
        AppHost.open(Screens.LoginScreen())
        return shown<LoginFragment>().logIn(name)
    }

    /**
     * Types into the field, whose text then notes each thread that reads it, and clicks the
     * debounced button until its toast: only the main thread read the field.
     */
    private fun Fragment.submitReadsOnTheMainThread(field: Int, text: String, button: Int, toast: Int) {
        // A synchronized set, because the field may be read from threads other than the test's.
        val readers = Collections.synchronizedSet(mutableSetOf<Thread>())
        // Each text set on the field passes through this factory, so every later toString records
        // the reading thread.
        requireView().findViewById<EditText>(field).setEditableFactory(object : Editable.Factory() {
            override fun newEditable(source: CharSequence): Editable = object : SpannableStringBuilder(source) {
                override fun toString() = super.toString().also { readers += Thread.currentThread() }
            }
        })
        type(field, text)
        clickForToast(button, toast)
        // The set must hold the main thread alone. A read on any other thread would add that
        // thread.
        assertEquals(setOf(Looper.getMainLooper().thread), readers)
    }

    @Test
    fun loginChecksTheFormAndOpensTheCard() {
        // Returns the email and password of a new user with this first name. The card later shows
        // that user as "Anna Tester".
        val (email, password) = StandInServer.promoUser("Anna")
        AppHost.open(Screens.LoginScreen())
        val login = shown<LoginFragment>()
        assertEquals(string(R.string.login_title), login.text(R.id.tv_screenTitle))

        // An empty form is refused with a toast.
        login.clickForToast(R.id.btn_login, R.string.login_invalid_data)
        login.type(R.id.et_password, password)
        login.submitReadsOnTheMainThread(R.id.et_email, "anna.example.org", R.id.btn_login, R.string.login_invalid_data)
        login.type(R.id.et_email, email)
        login.type(R.id.et_password, "wrong")
        // A wrong password for a valid address gets the same toast as a malformed form.
        login.clickForToast(R.id.btn_login, R.string.login_invalid_data)

        val field = login.requireView().findViewById<EditText>(R.id.et_password)
        // Each click toggles the password field between shown and hidden.
        login.click(R.id.iv_showPassword)
        assertTrue(field.transformationMethod is HideReturnsTransformationMethod)
        login.click(R.id.iv_showPassword)
        assertTrue(field.transformationMethod is PasswordTransformationMethod)

        login.type(R.id.et_password, password)
        login.click(R.id.btn_login)
        val card = shown<MyCardFragment>()
        assertTrue(AppHost.runUntil { card.text(R.id.tv_name) == "Anna Tester" })
    }

    @Test
    fun registerChecksFieldsBirthdayAndConsent() {
        // Boris's address already exists on the server, so using it triggers the refusal below.
        val (taken, _) = StandInServer.promoUser("Boris")
        AppHost.open(Screens.RegistrationScreen())
        val register = shown<RegisterFragment>()
        assertEquals(string(R.string.register_title), register.text(R.id.tv_screenTitle))

        register.clickForToast(R.id.btn_register, R.string.register_invalid_data)
        register.type(R.id.et_name, "Boris")
        register.type(R.id.et_lastName, "Tester")
        register.submitReadsOnTheMainThread(R.id.et_email, "boris@", R.id.btn_register, R.string.register_invalid_data)
        register.type(R.id.et_email, taken)
        // no birthday yet
        register.clickForToast(R.id.btn_register, R.string.register_invalid_data)

        register.click(R.id.ll_birthday)
        val picker = latestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based: 2 is March, shown as 05.03.1990.
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.runUntil { register.text(R.id.tv_birthday) == "05.03.1990" })
        // With a birthday set, the consent switch is the only thing still missing.
        register.clickForToast(R.id.btn_register, R.string.register_agreement_required_message)

        register.requireView().findViewById<Switch>(R.id.swc_dataAgreement).isChecked = true
        register.click(R.id.btn_register)
        // the server refuses the taken address; its text is shown
        assertTrue(AppHost.runUntil { (latestDialog() as? AlertDialog)?.isShowing == true })
        val refused = latestDialog() as AlertDialog
        assertEquals("Пользователь с таким email уже зарегистрирован",
            refused.findViewById<TextView>(android.R.id.message).text.toString())
        refused.dismiss()

        // nanoTime gives a new address on every run, one the server hasn't seen.
        val email = "new${System.nanoTime()}@example.org"
        register.type(R.id.et_email, email)
        register.click(R.id.btn_register)
        // Waits for a dialog other than the refusal that was dismissed.
        assertTrue(AppHost.runUntil { (latestDialog() as? AlertDialog)?.let { it.isShowing && it != refused } == true })
        val done = latestDialog() as AlertDialog
        assertEquals(string(R.string.register_success_message), done.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(URL("${StandInServer.url}/adm/mail?to=$email").readText().contains("Ваш пароль"))
        // Confirming the success dialog leads back to the login screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shown<LoginFragment>()
    }

    @Test
    fun passwordRestoreFromTheLoginScreenMailsANewPassword() {
        val (email, _) = StandInServer.promoUser("Daria")
        AppHost.open(Screens.LoginScreen())
        shown<LoginFragment>().click(R.id.tv_forgotPassword)
        val restore = shown<PasswordRestoreFragment>()
        assertEquals(string(R.string.password_restore_title), restore.text(R.id.tv_screenTitle))

        // The restore form uses the login screen's invalid-data toast.
        restore.submitReadsOnTheMainThread(R.id.et_email, "daria", R.id.btn_submit, R.string.login_invalid_data)
        restore.type(R.id.et_email, "nobody@example.org")
        // An unknown address gets the error toast, and a known one the success toast, after which
        // the screen returns to login.
        restore.clickForToast(R.id.btn_submit, R.string.password_restore_error)
        restore.type(R.id.et_email, email)
        restore.clickForToast(R.id.btn_submit, R.string.password_restore_success)

        shown<LoginFragment>()
        assertTrue(URL("${StandInServer.url}/adm/mail?to=$email").readText().contains("Ваш новый пароль"))
    }

    /**
     * Starts a submit on the restore and register screens and leaves each screen at once. After
     * waiting, no error may have reached the RxJava error handler from a request that finished
     * after its screen closed.
     */
    @Test
    fun aSubmitStillPendingWhenTheFormIsLeftIsDropped() {
        val errors = Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            AppHost.open(Screens.LoginScreen())
            shown<LoginFragment>().click(R.id.tv_forgotPassword)
            shown<PasswordRestoreFragment>().click(R.id.btn_submit)
            AppHost.top.onBackPressed()
            // Clicks login with an empty form, then goes on to the register screen.
            shown<LoginFragment>().apply { click(R.id.btn_login) }.click(R.id.tv_register)
            shown<RegisterFragment>().click(R.id.btn_register)
            AppHost.top.onBackPressed()
            // Gives pending requests wall time to finish before the main looper is drained.
            Thread.sleep(700)
            AppHost.idle()
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Restores the default error handler so later tests don't report into this list.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun myCardShowsTheUserAndLogsOut() {
        val card = logIn("Vera")
        assertTrue(AppHost.runUntil {
            // The card shows the name, a number starting with 24 and the iv_saveToGpay button.
            card.text(R.id.tv_name) == "Vera Tester" && card.text(R.id.tv_personalNumber).startsWith("24") &&
                card.requireView().findViewById<View>(R.id.iv_saveToGpay).visibility == View.VISIBLE
        })
        assertEquals(string(R.string.card_title), card.text(R.id.tv_screenTitle))
        // the social login's page text comes back through the card's script interface
        val web = card.requireView().findViewById<WebView>(R.id.webView)
        // JavaScript is on, and a MyCardFragment.JavaScriptInterface is registered under the name
        // INTERFACE.
        assertTrue(web.settings.javaScriptEnabled && shadowOf(web).getJavascriptInterface("INTERFACE") is MyCardFragment.JavaScriptInterface)

        card.click(R.id.iv_logout)
        assertTrue(AppHost.runUntil { (latestDialog() as? AlertDialog)?.isShowing == true })
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shown<RegisterFragment>()
    }

    @Test
    fun profileEditFromTheCardChecksAndSavesTheProfile() {
        val card = logIn("Gleb")
        assertTrue(AppHost.runUntil { card.text(R.id.tv_name) == "Gleb Tester" })
        card.click(R.id.iv_edit)
        val edit = shown<ProfileEditFragment>()
        // The edit form loads the profile, including the promo user's birthday.
        assertTrue(AppHost.runUntil { edit.text(R.id.et_name) == "Gleb" && edit.text(R.id.tv_birthday) == "05.03.1990" })

        // A blank name is refused.
        edit.submitReadsOnTheMainThread(R.id.et_name, " ", R.id.btn_submit, R.string.profile_edit_invalid_data)
        edit.type(R.id.et_name, "Глеб")
        edit.clickForToast(R.id.btn_submit, R.string.profile_edit_success_message)
        // the start screen stayed "news", so the news becomes the only screen
        shown<NewsFragment>()
    }

    @Test
    fun introPagesLeadToTheNews() {
        AppHost.open(object : SupportAppScreen() {
            override fun getFragment() = IntroFragment.newInstance()
        })
        val intro = shown<IntroFragment>()
        assertTrue(AppHost.runUntil { AppHost.visibleTexts().contains(string(R.string.intro_page_one_title)) })

        // Jumps to the third page, whose news button leads to the feed.
        intro.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        assertTrue(AppHost.runUntil { AppHost.visibleTexts().contains(string(R.string.intro_news_button)) })
        // The page fragment lives in the intro's child fragment manager. single fails unless it is
        // there exactly once.
        val three = intro.childFragmentManager.fragments.filterIsInstance<IntroPageThreeFragment>().single()
        three.click(R.id.tv_news)
        shown<NewsFragment>()
    }

    @Test
    fun authPagesAreLoginAndRegisterAndBackLeaves() {
        AppHost.open(object : SupportAppScreen() {
            override fun getFragment() = AuthFragment.newInstance()
        })
        val auth = shown<AuthFragment>()
        val tabs = auth.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Waits for two tabs, with the login page shown first.
        assertTrue(AppHost.runUntil { tabs.tabCount == 2 && auth.childFragmentManager.fragments.any { it is LoginFragment } })
        assertEquals(string(R.string.auth_tab_register), tabs.getTabAt(1)!!.text)

        tabs.getTabAt(1)!!.select()
        assertTrue(AppHost.runUntil { auth.childFragmentManager.fragments.any { it is RegisterFragment } })

        // Back leaves the auth screen for the news feed.
        AppHost.top.onBackPressed()
        shown<NewsFragment>()
    }
}
