/*
 * Stand-in for Firebase's Kotlin extensions (com.google.firebase.ktx), which no registry here
 * serves: the object that Firebase services hang off as extension properties.
 */
package com.google.firebase.ktx

object Firebase
