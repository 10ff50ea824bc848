/*
 * Drives a profile edit screen: it fills the view from the given UserInfo and stored settings,
 * validates and submits the edited profile, and handles logout. onFirstViewAttach seeds the fields
 * isSubscribed, selectedStartScreen and selectedBirthday from the repo and the user data. The
 * click and selection handlers then change those fields, and submitClick sends all three to the
 * repo together with the names. Repo results are observed on the "main" scheduler before they
 * touch the view or the router.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.UserInfo
import ru.obdarel.m24ru.mvp.model.error.RegistrationFailedException
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.ProfileEditView
import ru.obdarel.m24ru.navigation.Screens
import timber.log.Timber

class ProfileEditPresenter(var userInfo: UserInfo) : BaseMvpPresenter<ProfileEditView>() {
    @Inject
    lateinit var authRepo: IAuthRepo

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var networkCache: INetworkCache

    var isSubscribed: Boolean = false
    /**
     * Both parsing the stored birthday and printing it for the view and the repo go through this
     * one pattern, so the text sent on submit has the same shape as the text that was read.
     */
    val formatter: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY")
    var selectedBirthday: LocalDate? = null
    var selectedStartScreen: IAuthRepo.StartScreen = IAuthRepo.StartScreen.NEWS

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI {
            viewState.init()
            viewState.setNameHint(it.profile_edit_name_hint)
            viewState.setLastNameHint(it.profile_edit_last_name_hint)
            viewState.setStartScreenSelectLabel(it.profile_edit_start_screen_label)
            viewState.setStartScreenNewsText(it.profile_edit_start_screen_news_option)
            viewState.setStartScreenOffersText(it.profile_edit_start_screen_offers_option)
            viewState.setSubscriptionLabel(it.profile_edit_subscription_label)
            viewState.setButtonText(it.profile_edit_button_text)
            viewState.setLogoutLabelText(it.profile_edit_logout_label)
            viewState.setLogoutText(it.profile_edit_logout)

            // A birthday string that does not match the pattern makes parseLocalDate throw here,
            // so the name fields below are never filled.
            selectedBirthday = userInfo.birthday?.let {
                formatter.parseLocalDate(it)
            }
            selectedBirthday?.let { viewState.setBirthdayText(formatter.print(it)) }
            // The birthday label is shown only when no date is known; otherwise the date text set
            // above takes its place.
            if (selectedBirthday == null) viewState.setBirthdayLabel(it.profile_edit_birthday_label)

            userInfo.firstName?.let { viewState.setNameText(it) }
            userInfo.lastName?.let { viewState.setLastNameText(it) }
        }

        // These values are seeded so that submitting without touching the controls still sends the
        // stored start screen and subscription rather than the defaults.
        authRepo.getStartScreen()
                .observeOn(uiScheduler)
                .subscribe({ startScreen ->
                    selectedStartScreen = startScreen
                    when (startScreen) {
                        IAuthRepo.StartScreen.NEWS -> viewState.selectStartScreenNews()
                        IAuthRepo.StartScreen.OFFERS -> viewState.selectStartScreenOffers()
                    }
                }, { Timber.e(it) })

        authRepo.getSubscribed()
                .observeOn(uiScheduler)
                .subscribe({ subscribed ->
                    isSubscribed = subscribed
                    viewState.setSubscribed(subscribed)
                }, { Timber.e(it) })

    }

    /**
     * Always reports the back press as handled after leaving the screen.
     */
    fun backClick(): Boolean = true.also { router.exit() }

    fun submitClick(name: String, lastName: String) {
        // Both names must contain a non-space character and a birthday must have been picked;
        // otherwise only the invalid-data message is shown.
        if (name.isNotBlank() && lastName.isNotBlank() && selectedBirthday != null) {
            // mergeWith subscribes to the profile edit, the subscription flag and the start screen
            // together, so their order is not fixed.
            authRepo.editProfile(name, lastName, formatter.print(selectedBirthday))
                    .mergeWith(authRepo.setSubscribed(isSubscribed))
                    .mergeWith(authRepo.setStartScreen(selectedStartScreen))
                    .observeOn(uiScheduler)
                    .doOnSubscribe { uiScheduler.scheduleDirect { viewState.showLoading() } }
                    .doOnTerminate { viewState.hideLoading() }
                    .subscribe({
                        // The network cache is flushed before leaving, so later screens do not
                        // reuse responses loaded before the edit.
                        networkCache.flush()
                        localization.UISingle {
                            viewState.showMessage(it.profile_edit_success_message)
                            // The target is read at completion, so it reflects any start screen
                            // change made while the request ran; the screen is left once the
                            // message has reached it.
                            when (selectedStartScreen) {
                                IAuthRepo.StartScreen.NEWS -> router.newRootChain(Screens.NewsScreen())
                                IAuthRepo.StartScreen.OFFERS -> router.newRootChain(Screens.OffersScreen())
                            }
                        }
                    }, { error ->
                        if (error is RegistrationFailedException) {
                            localization.UI {
                                // A RegistrationFailedException carrying its own text shows that
                                // text; without text, the generic invalid-data message is shown.
                                error.errorText?.let { text ->
                                    viewState.showMessageDialog(text, it.profile_edit_failed_ok)
                                } ?: localization.UI {
                                    viewState.showMessageDialog(
                                            it.profile_edit_invalid_data,
                                            it.profile_edit_failed_ok
                                    )
                                }
                            }
                        } else {
                            // Any other error is only logged, so the user sees no message, though
                            // the loader is still hidden.
                            Timber.e(error)
                        }
                    })
        } else {
            localization.UI { viewState.showMessage(it.profile_edit_invalid_data) }
        }
    }

    fun birthdaySelected(localDate: LocalDate) {
        viewState.closeBirthdaySelect()
        selectedBirthday = localDate
        viewState.setBirthdayText(formatter.print(localDate))
    }

    fun birthdayClick() {
        // Without a picked date the picker opens 18 years before today, with the same month and
        // day; a current year of N opens at N minus 18.
        viewState.openBirthdaySelect(selectedBirthday ?: LocalDate.now().run {
            withYear(year - 18) //meh... hard coded to 18 years.
        })
    }

    fun birthdaySelectCancel() = viewState.closeBirthdaySelect()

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
        // The confirmation is closed first, then the repo logout runs, and only on success is the
        // navigation stack replaced with the registration screen.
        authRepo.logout()
                .observeOn(uiScheduler)
                .doOnSubscribe { viewState.showLoading() }
                .doOnTerminate { viewState.hideLoading() }
                .subscribe({
                    router.newRootChain(Screens.RegistrationScreen())
                }, { Timber.e(it) })
    }

    fun logoutConfirmationCancel() = viewState.hideLogoutConfirmation()

    /**
     * The local choice and the view change only after the repo stores it, so a failed store keeps
     * the previous selection.
     */
    fun newsStartScreenClick() {
        authRepo.setStartScreen(IAuthRepo.StartScreen.NEWS)
                .observeOn(uiScheduler)
                .subscribe({
                    selectedStartScreen = IAuthRepo.StartScreen.NEWS
                    viewState.selectStartScreenNews()
                }, { Timber.d(it) })
    }

    fun offersStartScreenClick() {
        authRepo.setStartScreen(IAuthRepo.StartScreen.OFFERS)
                .observeOn(uiScheduler)
                .subscribe({
                    selectedStartScreen = IAuthRepo.StartScreen.OFFERS
                    viewState.selectStartScreenOffers()
                }, { Timber.d(it) })
    }

    /**
     * This only records the switch state; it reaches the repo when submitClick runs.
     */
    fun subscribedChanged(isSubscribed: Boolean) {
        this.isSubscribed = isSubscribed
    }
}
