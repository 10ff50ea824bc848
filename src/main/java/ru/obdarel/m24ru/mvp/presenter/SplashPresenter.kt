/*
 * Drives the splash screen: once the first view attaches it hands a callback to
 * localization.UISingle, and when that callback runs it asks for network status and sends the view
 * to the main screen. All four fields are filled by injection and must be set before the view
 * attaches.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.view.SplashView
import timber.log.Timber

class SplashPresenter : BaseMvpPresenter<SplashView>() {
    @Inject
    lateinit var localization: ILocalization

    @Inject
    lateinit var networkStatus: INetworkStatus

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var castPlayer: ICastPlayer

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // proceed runs only from inside the callback given to UISingle, so the network check
        // starts only after localization has invoked it.
        localization.UISingle {
            proceed()
        }
    }

    private fun proceed() {
        // observeOn moves the result onto the scheduler named "main" before the view state is
        // touched.
        networkStatus
            .isOnline()
            .observeOn(uiScheduler)
            .subscribe(
                { isOnline ->
                    Timber.d("SplashPresenter -> proceed() isOnline: $isOnline")

                    // The online flag is only logged, so navigation happens for both true and
                    // false; an error from isOnline is logged and no navigation follows.
                    viewState.goToMain()
                },
                { Timber.e(it) }
            )
    }
}
