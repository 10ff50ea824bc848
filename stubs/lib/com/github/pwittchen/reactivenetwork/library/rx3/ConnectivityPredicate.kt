/*
 * Stand-in for the ReactiveNetwork library for RxJava 3
 * (com.github.pwittchen.reactivenetwork.library.rx3), which no registry here serves: filters for
 * Connectivity values.
 */
package com.github.pwittchen.reactivenetwork.library.rx3

import android.net.NetworkInfo
import io.reactivex.rxjava3.functions.Predicate

object ConnectivityPredicate {

    /**
     * True for a Connectivity in one of [states].
     */
    @JvmStatic
    fun hasState(vararg states: NetworkInfo.State): Predicate<Connectivity> =
        Predicate { it.state in states }

    /**
     * True for a Connectivity of one of [types] (ConnectivityManager.TYPE_* values).
     */
    @JvmStatic
    fun hasType(vararg types: Int): Predicate<Connectivity> =
        Predicate { it.type in types }
}
