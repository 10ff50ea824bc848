/*
 * Presenter for a user card screen. loadCard fetches the user info, fetches gpay separately when
 * it is missing, and pushes the QR code, number, name, gpay button and linked-social highlights to
 * the view on uiScheduler. The stored userInfo is shared state: editClick, gpayClick and the
 * social clicks do nothing until a load has succeeded. Social linking runs in a view-hosted web
 * flow. A click records pendingSocialLogin and opens the tokenized URL, and each page change asks
 * the view for the page text, which webPageContentExtracted parses. When a token is found, it
 * flushes the cache, reloads the user and highlights the pending button.
 */
package ru.obdarel.m24ru.mvp.presenter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Social
import ru.obdarel.m24ru.mvp.model.entity.SocialLoginResponse
import ru.obdarel.m24ru.mvp.model.entity.UserInfo
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.MyCardView
import ru.obdarel.m24ru.navigation.Screens
import timber.log.Timber

class MyCardPresenter : BaseMvpPresenter<MyCardView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var authRepo: IAuthRepo

    @Inject
    lateinit var networkCache: INetworkCache

    @Inject
    lateinit var localization: ILocalization

    /**
     * Replaced only by successful loads in loadCard or webPageContentExtracted, and null before
     * the first one, so failed reloads keep the previous value.
     */
    var userInfo: UserInfo? = null

    /**
     * Which social flow is in progress. It is read after a successful link to choose the button to
     * highlight, then reset to null.
     */
    var pendingSocialLogin : Social? = null

    @field:[Inject Named("main")]
    lateinit var uiScheduler: Scheduler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI {
            viewState.init()
            viewState.setTitle(it.card_title)
            viewState.setSocialLabel(it.card_social_label)
        }
    }

    /**
     * Reloads on every resume, not just on first attach.
     */
    fun onResume() {
        loadCard()
    }

    fun loadCard() {
        authRepo.getUserInfo()
            .flatMap {
                // The fetched gpay is written into the same UserInfo instance, which is then
                // passed on. An existing gpay skips the second request.
                if (it.gpay == null) {
                    authRepo.getGpay()
                        .map { gpay ->
                            it.gpay = gpay
                            it
                        }
                } else {
                    Single.just(it)
                }
            }
            .observeOn(uiScheduler)
            .doOnSubscribe { viewState.showLoading() }
            .doOnTerminate { viewState.hideLoading() }
            .subscribe(
                { userInfo ->
                    this.userInfo = userInfo
                    userInfo.qrCodeUrl?.let { viewState.loadQrCode(it) }
                    userInfo.personalNumber?.let { viewState.setPersonalNumber(it) }
                    if (userInfo.gpay != null) {
                        viewState.showGpayButton()
                    }
                    "${userInfo.firstName ?: ""} ${userInfo.lastName ?: ""}".trim()
                        .takeIf { it.isNotBlank() }
                        ?.let { viewState.setName(it) }
                    // Each non-null id highlights its button. Null ids never un-highlight a button
                    // that is already highlighted.
                    userInfo.vkId?.let { viewState.highlightVkButton() }
                    userInfo.facebookId?.let { viewState.highlightFbButton() }
                    userInfo.okId?.let { viewState.highlightOkButton() }
                    userInfo.googleId?.let { viewState.highlightGoogleButton() }
                    userInfo.yandexId?.let { viewState.highlightYandexButton() }
                },
                {
                    // Errors are only logged, and the view keeps whatever it showed before.
                    Timber.e(it)
                }
            )
    }

    /**
     * Returning true marks the back press as handled.
     */
    fun backClick(): Boolean {
        router.exit()
        return true
    }


    fun gpayClick() {
        userInfo?.gpay?.let { viewState.addToGpay(it) }
    }

    fun logoutClick() {
        localization.UISingle {
            viewState.showLogoutConfirmation(
                it.card_logout_confirmation_text,
                it.card_logout_confirmation_ok,
                it.card_logout_confirmation_cancel
            )
        }
    }

    fun logoutConfirmationOk() {
        viewState.hideLogoutConfirmation()
        authRepo.logout()
            .observeOn(uiScheduler)
            .doOnSubscribe { viewState.showLoading() }
            .doOnTerminate { viewState.hideLoading() }
            .subscribe(
                {
                    // newRootChain replaces the navigation stack, so back cannot return to this
                    // card.
                    router.newRootChain(Screens.RegistrationScreen())
                },
                {
                    Timber.e(it)
                }
            )
    }

    fun logoutConfirmationCancel() {
        viewState.hideLogoutConfirmation()
    }

    fun editClick() {
        userInfo?.let {
            router.navigateTo(
                Screens.ProfileEditScreen(it)
            )
        }
    }

    fun vkClick() {
        // Ignored before the first successful load and when VK is already linked. The four
        // handlers below follow the same rule for their own id.
        if (userInfo == null || userInfo?.vkId != null)
            return
        pendingSocialLogin = Social.VK
        viewState.startSocialLoginFlow(createSocialFlowUrl(pendingSocialLogin!!.url))
    }

    fun fbClick() {
        if (userInfo == null || userInfo?.facebookId != null)
            return
        pendingSocialLogin = Social.FACEBOOK
        viewState.startSocialLoginFlow(createSocialFlowUrl(pendingSocialLogin!!.url))
    }

    fun okClick() {
        if (userInfo == null || userInfo?.okId != null)
            return
        pendingSocialLogin = Social.OK
        viewState.startSocialLoginFlow(createSocialFlowUrl(pendingSocialLogin!!.url))
    }

    fun googleClick() {
        if (userInfo == null || userInfo?.googleId != null)
            return
        pendingSocialLogin = Social.GOOGLE
        viewState.startSocialLoginFlow(createSocialFlowUrl(pendingSocialLogin!!.url))
    }

    fun yandexClick() {
        if (userInfo == null || userInfo?.yandexId != null)
            return
        pendingSocialLogin = Social.YANDEX
        viewState.startSocialLoginFlow(createSocialFlowUrl(pendingSocialLogin!!.url))
    }

    // Appends the auth token as a query parameter when one is available
    fun createSocialFlowUrl(url: String) =
        authRepo.token?.let {
            url + (if (url.contains("?")) "&" else "?") + "token=${it}"
        } ?: url

    fun webPageChanged(url: String) {
        // The url is ignored, and every page change triggers a text extraction.
        viewState.extractWebPageText()
    }

    @Throws(IOException::class)
    fun webPageContentExtracted(content: String) {
        val response = try {
            // A new Moshi instance is built per call. Any parse failure, such as non-JSON page
            // text, is logged and treated as no response.
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SocialLoginResponse::class.java)
                .fromJson(content)
        } catch (t: Throwable) {
            Timber.e(t)
            null
        }
        // Only a non-null token counts as a completed link. Anything else falls through to the
        // debug log below.
        response?.token?.let {
            localization.UISingle {
                viewState.showMessage(it.profile_edit_social_connect_success)
                viewState.stopSocialLoginFlow()
            }

            // Flushed before the reload below, which must reflect the newly linked account.
            networkCache.flush()

            authRepo.getUserInfo()
                .observeOn(uiScheduler)
                .doOnSubscribe { uiScheduler.scheduleDirect { viewState.showLoading() } }
                .doOnTerminate { viewState.hideLoading() }
                .subscribe(
                    { userInfo ->
                        this.userInfo = userInfo
                        // Only the pending provider's button is highlighted. The rest of the card
                        // is not refreshed from the new userInfo.
                        when (pendingSocialLogin) {
                            Social.VK -> viewState.highlightVkButton()
                            Social.YANDEX -> viewState.highlightYandexButton()
                            Social.FACEBOOK -> viewState.highlightFbButton()
                            Social.OK -> viewState.highlightOkButton()
                            Social.GOOGLE -> viewState.highlightGoogleButton()
                            else -> {}
                        }
                        pendingSocialLogin = null
                    },
                    { Timber.e(it) }
                )

            // Skips the "no response" log once a token has been handled.
            return
        }
        Timber.d("No login response on page")
    }
}
