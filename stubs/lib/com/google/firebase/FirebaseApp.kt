/*
 * Stand-in for Firebase (com.google.firebase), whose Kotlin extensions no registry here serves: the
 * default app that Firebase services are reached through. It connects to nothing.
 */
package com.google.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseApp private constructor(val applicationContext: Context) {

    internal val analytics = FirebaseAnalytics()

    companion object {

        private var defaultApp: FirebaseApp? = null

        /**
         * Sets up the default app once; later calls return it.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            defaultApp ?: FirebaseApp(context.applicationContext ?: context).also { defaultApp = it }
        }

        /**
         * The default app; initializeApp must have been called.
         */
        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(this) {
            defaultApp ?: throw IllegalStateException("Default FirebaseApp is not initialized")
        }
    }
}
