/*
 * Stand-in for Firebase Analytics' Kotlin extensions (com.google.firebase.analytics.ktx), which no
 * registry here serves: Firebase.analytics.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * The analytics of the default app; FirebaseApp.initializeApp must have been called.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseApp.getInstance().analytics
