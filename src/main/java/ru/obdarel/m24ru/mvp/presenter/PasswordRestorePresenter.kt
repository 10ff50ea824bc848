/*
 * Drives the password-restore screen. On first attach it initializes the view and fills its title,
 * email hint and button text from localization. Submitting checks the email locally, then asks the
 * auth repository to restore the password and handles the result on the injected main scheduler.
 * The injected fields must be set before these methods run.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.common.extension.isEmail
import ru.obdarel.m24ru.mvp.model.error.PasswordRestoreFailedException
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.view.PasswordRestoreView
import timber.log.Timber

class PasswordRestorePresenter : BaseMvpPresenter<PasswordRestoreView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var localization: ILocalization

    /**
     * The field target puts both annotations on the backing field, so the injector picks the
     * scheduler qualified as main.
     */
    @field:[Inject Named("main")]
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var authRepo: IAuthRepo

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        localization.UI {
            viewState.init()
            with(it) {
                viewState.setTitle(password_restore_title)
                viewState.setEmailHint(password_restore_email_hint)
                viewState.setButtonText(password_restore_button_text)
            }
        }
    }

    fun backClick(): Boolean {
       router.exit()
       return true
    }

    fun submitClick(email: String) {
        // Blank input is rejected before isEmail runs, and invalid input never reaches the
        // repository.
        if (email.isBlank() || !email.isEmail()) {
            localization.UISingle {
                viewState.showMessage(it.login_invalid_data)
            }
            return
        }

        authRepo.restorePassword(email)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    localization.UISingle {
                        viewState.showMessage(it.password_restore_success)
                        // The screen is left only on success, once the message has reached it.
                        router.exit()
                    }
                }, {
                    // Only this exception gets a user message; other errors are just logged,
                    // leaving the view unchanged.
                    if (it is PasswordRestoreFailedException) {
                        localization.UISingle {
                            // Inside this lambda, it is the localization object, not the
                            // exception.
                            viewState.showMessage(it.password_restore_error)
                        }
                    } else {
                        Timber.e(it)
                    }
                }
            )
    }
}
