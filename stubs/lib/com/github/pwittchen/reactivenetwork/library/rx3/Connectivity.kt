/*
 * Stand-in for the ReactiveNetwork library for RxJava 3
 * (com.github.pwittchen.reactivenetwork.library.rx3), which no registry here serves: a snapshot of
 * the device's active network as ConnectivityManager reports it.
 */
package com.github.pwittchen.reactivenetwork.library.rx3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * [type] is a ConnectivityManager.TYPE_* value, -1 with no active network.
 */
data class Connectivity(val state: NetworkInfo.State, val type: Int) {

    companion object {

        /**
         * Reads the active network of [context]'s ConnectivityManager.
         */
        @JvmStatic
        fun create(context: Context): Connectivity {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo ?: return Connectivity(NetworkInfo.State.DISCONNECTED, -1)
            return Connectivity(info.state, info.type)
        }
    }
}
