/*
 * Runs the login screen: once a view attaches, it fills in the localized texts and may show the
 * tutorial on a first launch, and then it reacts to taps. Email login checks the fields locally
 * before it calls IAuthRepo.login. Social login opens a provider URL in the view. Each time the
 * page changes, the view is asked for the page text, and that text is parsed as JSON that may hold
 * a token. Both login paths end the same way, with newRootChain to the card screen. The tutorial
 * check depends on authRepo.tutorialShowed, which only tutorialFinished sets.
 */
package ru.obdarel.m24ru.mvp.presenter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.common.extension.isEmail
import ru.obdarel.m24ru.mvp.model.entity.Social
import ru.obdarel.m24ru.mvp.model.entity.SocialLoginResponse
import ru.obdarel.m24ru.mvp.model.error.LoginFailedException
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.LoginView
import ru.obdarel.m24ru.navigation.Screens

import timber.log.Timber

class LoginPresenter : BaseMvpPresenter<LoginView>() {
    /**
     * Each social button sets this to its provider before the web flow starts, so it holds the
     * provider chosen last.
     */
    var pendingSocialLogin: Social? = null

    /**
     * The password field starts masked; showPasswordClick toggles it.
     */
    var isPasswordShown = false

    @Inject
    lateinit var authRepo: IAuthRepo

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // All the texts are pushed from the one string holder, and init runs inside the same
        // callback before the setters.
        localization.UI { stringHolder ->
            viewState.apply {
                init()
                setTitle(stringHolder.login_title)
                setEmailHint(stringHolder.login_email_hint)
                setPasswordHint(stringHolder.login_password_hint)
                setForgotPasswordText(stringHolder.login_forgot_password)
                setButtonText(stringHolder.login_button_text)
                setRegisterLabelText(stringHolder.login_register_label)
                setRegisterText(stringHolder.login_register)
                setSocialLabelText(stringHolder.login_social_label)
            }
        }

        // The tutorial the offers screen starts goes on here, under the same condition.
        if (!authRepo.tutorialShowed) {
            // The flag is delayed 500 ms and moved to the UI scheduler, and only a true value
            // passes the filter, so a false value shows nothing. Errors are only logged. Because
            // tutorialShowed stays false until tutorialFinished, this check runs again on every
            // first attach until the tutorial is finished.
            authRepo.isFirstLaunch()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(uiScheduler)
                .filter { it }
                .subscribe({
                    viewState.showTutorial()
                }, { Timber.e(it) })
        }
    }

    fun backClick(): Boolean {
        router.exit()
        return true
    }

    /**
     * Blank fields or a malformed email are reported without asking the server. On success the
     * card becomes the only screen in the chain.
     */
    fun loginClick(email: String, password: String) {
        // A blank password or an email that is blank or malformed, such as "   ", shows the
        // invalid-data message and returns before any request is made.
        if (email.isBlank() || !email.isEmail() || password.isBlank()) {
            localization.UISingle { viewState.showMessage(it.login_invalid_data) }
            return
        }

        // doOnSubscribe sits below observeOn, so it runs on the thread that subscribes;
        // scheduleDirect posts showLoading to the UI scheduler. doOnTerminate runs on both success
        // and error, so the loading indicator is hidden either way. Errors other than the two
        // known types are only logged.
        authRepo.login(email, password)
            .observeOn(uiScheduler)
            .doOnSubscribe { uiScheduler.scheduleDirect { viewState.showLoading() } }
            .doOnTerminate { viewState.hideLoading() }
            .subscribe({
                // newRootChain clears the back stack, so pressing back from the card cannot return
                // to login.
                router.newRootChain(Screens.MyCardScreen())
            }, { err ->
                when (err) {
                    is LoginFailedException -> localization.UISingle { viewState.showMessage(it.login_invalid_data) }
                    is NoNetworkException -> localization.UISingle { viewState.showMessage(it.no_network) }
                    else -> Timber.e(err)
                }
            })
    }

    fun showPasswordClick() {
        isPasswordShown = !isPasswordShown
        if (isPasswordShown) viewState.showPassword() else viewState.hidePassword()
    }

    fun registerClick() {
        // replaceScreen swaps login for registration, while forgotPasswordClick uses navigateTo
        // and keeps login underneath.
        router.replaceScreen(Screens.RegistrationScreen())
    }

    fun forgotPasswordClick() {
        router.navigateTo(Screens.PasswordRestoreScreen())
    }

    /**
     * The result of the flow comes back through webPageChanged and webPageContentExtracted, not
     * through this method.
     */
    fun vkClick() {
        pendingSocialLogin = Social.VK
        viewState.startSocialLoginFlow(Social.VK.url)
    }

    fun fbClick() {
        pendingSocialLogin = Social.FACEBOOK
        viewState.startSocialLoginFlow(Social.FACEBOOK.url)
    }

    fun okClick() {
        pendingSocialLogin = Social.OK
        viewState.startSocialLoginFlow(Social.OK.url)
    }

    fun googleClick() {
        pendingSocialLogin = Social.GOOGLE
        viewState.startSocialLoginFlow(Social.GOOGLE.url)
    }

    fun yandexClick() {
        pendingSocialLogin = Social.YANDEX
        viewState.startSocialLoginFlow(Social.YANDEX.url)
    }

    /**
     * The url argument is not used; every page change asks the view for the page text.
     */
    fun webPageChanged(url: String) {
        viewState.extractWebPageText()
    }

    /**
     * A page carrying {"user_token": ...} ends the social login: the token is stored and the card
     * becomes the only screen. Any other page is ignored.
     */
    fun webPageContentExtracted(content: String) {
        // A Moshi instance is built on each call. A page that is not JSON throws, which is logged
        // and treated as null, so ordinary pages end at the token check.
        val token = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(SocialLoginResponse::class.java)
                .fromJson(content)
                ?.token
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }

        if (token == null) {
            Timber.d("No login response on page")
            return
        }

        // Only after the token is stored does the card become the root. If storing fails, the
        // error is logged and the screen stays as it is.
        authRepo.setAuthToken(token).observeOn(uiScheduler).subscribe({
            router.newRootChain(Screens.MyCardScreen())
        }, {
            Timber.e(it)
        })
    }

    fun tutorialFinished() {
        // Once this is set, the first-launch check in onFirstViewAttach is skipped.
        authRepo.tutorialShowed = true
    }
}
