/*
 * Tracks whether the device is online and publishes it through a BehaviorSubject. Internet polling
 * runs until it reports online, then hands over to network connectivity events, which hand back to
 * polling once the network is not connected. Each handover disposes the current subscription
 * first, and errors in either restart polling.
 */
package ru.obdarel.m24ru.ui.network

import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.github.pwittchen.reactivenetwork.library.rx3.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx3.ReactiveNetwork

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import ru.obdarel.m24ru.ui.App

import timber.log.Timber

class AndroidNetworkStatus(val app: App) : INetworkStatus {

    private var _isWifi: Boolean? = null

    /**
     * Starts at true, so callers see online before the first real check.
     */
    private val statusSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(true)
    private var internetDisposable: Disposable? = null
    private var networkDisposable: Disposable? = null

    /**
     * Returns the latest value; blockingFirst is reached only if the subject holds no value, and
     * then blocks the caller until one arrives.
     */
    override fun isOnline(): Single<Boolean> = statusSubject.value?.let {Single.just(it)} ?: statusSubject.blockingFirst().let {Single.just(it)}

    init {
        observeInternet()
    }

    override fun onlineOrError(): Single<Unit> =
        isOnline().flatMap {
            // Turns false into a NoNetworkException error so callers can chain work after it.
            if (it) Single.just(Unit) else Single.error(NoNetworkException())
        }

    private fun observeInternet() {
        internetDisposable =
            ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        statusSubject.onNext(it)
                        if(it) {
                            // Once online, switch from internet polling to network connectivity events
                            internetDisposable?.dispose()
                            observeNetwork()
                        } else {
                            _isWifi = false
                        }
                    },
                    Consumer {
                        Timber.e(it)
                        // A polling error restarts polling with a fresh subscription.
                        observeInternet()
                    }
                )
    }


    private fun observeNetwork() {

        try {
            networkDisposable = ReactiveNetwork
                .observeNetworkConnectivity(app)
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .subscribe(
                    Consumer {
                        // True only for the CONNECTED state; this drives both the published status
                        // and the branch below.
                        ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED).test(it).run {
                            statusSubject.onNext(this)
                            if (this) {
                                _isWifi = ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI).test(it)
                            } else {
                                _isWifi = false
                                // Losing the connection falls back to polling, which switches back
                                // here once online.
                                networkDisposable?.dispose()
                                observeInternet()
                            }
                        }
                    },
                    Consumer {
                        Timber.e(it)
                        observeInternet()
                    }
                )
        } catch (e: Exception) {
            // If subscribing throws, retries after one second on a new thread, repeating each
            // second while it keeps throwing.
            Schedulers.newThread().scheduleDirect(::observeNetwork, 1L, TimeUnit.SECONDS)
        }
    }

    /**
     * Subscribers to the subject get the current value at once, then every change.
     */
    override fun status() = statusSubject
}
