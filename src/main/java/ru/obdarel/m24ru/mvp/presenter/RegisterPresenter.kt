/*
 * Drives the registration screen: it fills the view's texts from localization on first attach,
 * validates the form and calls the auth repo to register. A birthday picked in the date dialog is
 * kept in selectedBirthday, and registerClick will not go on until it is set. The social buttons
 * open a provider page in the view, and every page change asks the view for the page text. That
 * text is parsed as JSON for a token, which is stored before the screen stack is reset to the card
 * screen. Repo results are observed on the main scheduler and turned into messages or dialogs.
 */
package ru.obdarel.m24ru.mvp.presenter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.common.extension.isEmail
import ru.obdarel.m24ru.mvp.model.entity.Social
import ru.obdarel.m24ru.mvp.model.entity.SocialLoginResponse
import ru.obdarel.m24ru.mvp.model.error.RegistrationFailedException
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.RegisterView
import ru.obdarel.m24ru.navigation.Screens

import timber.log.Timber

class RegisterPresenter : BaseMvpPresenter<RegisterView>() {
    var pendingSocialLogin: Social? = null
    var selectedBirthday: LocalDate? = null

    /**
     * The same pattern formats both the birthday text shown in the view and the string sent to
     * register.
     */
    val formatter: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY")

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

        localization.UI { stringHolder ->
            viewState.apply {
                init()
                setTitle(stringHolder.register_title)
                setNameHint(stringHolder.register_name_hint)
                setEmailHint(stringHolder.register_email_hint)
                setLastNameHint(stringHolder.register_last_name_hint)
                setAgreementLabel(stringHolder.register_agreement_label)
                setBirthdayLabel(stringHolder.register_birthday_label)
                setButtonText(stringHolder.register_button_text)
                setLoginLabelText(stringHolder.register_login_label)
                setLoginText(stringHolder.register_login)
                setSocialLabelText(stringHolder.register_social_label)
            }
        }
    }

    /**
     * Returns true so the caller treats the back press as handled.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }

    fun registerClick(name: String, lastName:String, email: String, agreementCheck: Boolean) {
        // Checks run in order and stop at the first failure: blank fields or a bad email, then a
        // missing birthday, then an unchecked agreement. Each failure shows a message and skips
        // the network call.
        if (name.isBlank() || lastName.isBlank() || email.isBlank() || !email.isEmail()) {
            localization.UI { sh -> viewState.showMessage(sh.register_invalid_data) }
            return
        }
        val birthdayDate = selectedBirthday
        if (birthdayDate == null) {
            localization.UI { sh -> viewState.showMessage(sh.register_invalid_data) }
            return
        }

        if (!agreementCheck) {
            localization.UI { sh -> viewState.showMessage(sh.register_agreement_required_message) }
            return
        }

        // The birthday goes to the server as text in the same pattern the user sees.
        val birthday = formatter.print(birthdayDate)
        authRepo.register(name, lastName, email, birthday)
            .observeOn(uiScheduler)
            .subscribe({
                localization.UI { sh -> viewState.showRegisterSuccess(sh.register_success_message,
                    sh.register_success_ok) }
            }, { err ->
                when (err) {
                    is RegistrationFailedException -> {
                        // Error text from the server is shown as it is when present; otherwise the
                        // generic invalid-data text is used.
                        localization.UI { sh ->
                            err.errorText?.run {
                                viewState.showMessageDialog(this, sh.register_failed_ok)
                            } ?: run {
                                localization.UI { s ->
                                    viewState.showMessageDialog(s.register_invalid_data,
                                        s.register_failed_ok)
                                }
                            }
                        }
                    }
                    is NoNetworkException -> {
                        localization.UI { sh -> viewState.showMessage(sh.no_network) }
                    }
                    else -> localization.UI { sh -> viewState.showMessage(sh.register_error) }
                }
            })
    }

    fun loginClick() {
        router.replaceScreen(Screens.LoginScreen())
    }

    fun birthdaySelected(localDate: LocalDate) {
        viewState.closeBirthdaySelect()
        this.selectedBirthday = localDate
        viewState.setBirthdayText(formatter.print(localDate))
    }

    fun birthdayClick() {
        // With no earlier choice, the picker opens on the same day eighteen years before today.
        viewState.openBirthdaySelect(this.selectedBirthday ?: LocalDate.now().let { it.withYear(it.year - 18) })
    }

    fun birthdaySelectCancel() {
        viewState.closeBirthdaySelect()
    }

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

    fun webPageChanged(url: String) {
        viewState.extractWebPageText()
    }

    /**
     * Called for every page in the social flow, so pages that are not the final JSON response are
     * expected and ignored.
     */
    fun webPageContentExtracted(content: String) {
        val loginResponse: SocialLoginResponse?

        loginResponse = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(SocialLoginResponse::class.java)
                .fromJson(content)
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }

        // A null token covers both a parse failure and JSON without a token, so the method returns
        // quietly in both cases.
        val token = loginResponse?.token
        if (token == null) {
            Timber.d("No login response on page")
            return
        }

        authRepo.setAuthToken(token).observeOn(uiScheduler).subscribe( {
            // newRootChain replaces the whole back stack, so pressing back no longer returns to
            // registration.
            router.newRootChain(Screens.MyCardScreen())
        }, {
            Timber.e(it)
        })
    }

    /**
     * Confirming and dismissing the success dialog both lead to the login screen.
     */
    fun registerSuccessOk() {
        router.replaceScreen(Screens.LoginScreen())
    }

    fun registerSuccessCancel() {
        router.replaceScreen(Screens.LoginScreen())
    }
}
