/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry here serves as
 * the app uses it: logs each event to the Android log and sends nothing anywhere.
 */
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    /**
     * Logs the event [name] with its [params].
     */
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Log.i("FirebaseAnalytics", "event $name {$values}")
    }
}
