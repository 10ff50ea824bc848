/*
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves:
 * told when the spotlight starts and when it has ended.
 */
package com.takusemba.spotlight

interface OnSpotlightListener {

    fun onStarted()

    fun onEnded()
}
