/*
 * Stand-in for the ReactiveNetwork library for RxJava 3
 * (com.github.pwittchen.reactivenetwork.library.rx3), which no registry here serves: observes the
 * device's network connectivity and whether the internet can be reached.
 *
 * Settings (system properties), read on each observeInternetConnectivity() call:
 * - reactivenetwork.host: the URL polled, default "http://clients3.google.com/generate_204";
 * - reactivenetwork.interval: milliseconds between polls, default 2000;
 * - reactivenetwork.timeout: connect and read timeout of a poll in milliseconds, default 2000.
 */
package com.github.pwittchen.reactivenetwork.library.rx3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

object ReactiveNetwork {

    private const val DEFAULT_HOST = "http://clients3.google.com/generate_204"
    private const val DEFAULT_INTERVAL_MS = 2000L
    private const val DEFAULT_TIMEOUT_MS = 2000

    /**
     * Emits the current Connectivity on subscribe and a new one whenever a network becomes
     * available or is lost. The network callback is unregistered on dispose.
     */
    @JvmStatic
    fun observeNetworkConnectivity(context: Context): Observable<Connectivity> {
        val appContext = context.applicationContext ?: context
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return Observable.create { emitter ->
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    emitter.onNext(Connectivity.create(appContext))
                }

                override fun onLost(network: Network) {
                    emitter.onNext(Connectivity.create(appContext))
                }
            }
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            emitter.setCancellable { manager.unregisterNetworkCallback(callback) }
            emitter.onNext(Connectivity.create(appContext))
        }
    }

    /**
     * Polls the host over HTTP at once and then every interval; emits true when it answers
     * 204 No Content, false otherwise, and only when the answer changes.
     */
    @JvmStatic
    fun observeInternetConnectivity(): Observable<Boolean> {
        val host = System.getProperty("reactivenetwork.host", DEFAULT_HOST)
        val interval = System.getProperty("reactivenetwork.interval")?.toLong() ?: DEFAULT_INTERVAL_MS
        val timeout = System.getProperty("reactivenetwork.timeout")?.toInt() ?: DEFAULT_TIMEOUT_MS
        return Observable.interval(0L, interval, TimeUnit.MILLISECONDS, Schedulers.io())
            .map { isReachable(host, timeout) }
            .distinctUntilChanged()
    }

    private fun isReachable(host: String, timeout: Int): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(host).openConnection() as HttpURLConnection
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            connection.useCaches = false
            connection.responseCode == HttpURLConnection.HTTP_NO_CONTENT
        } catch (e: IOException) {
            false
        } finally {
            connection?.disconnect()
        }
    }
}
