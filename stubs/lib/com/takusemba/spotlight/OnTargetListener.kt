/*
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves:
 * told when a target starts and ends being shown.
 */
package com.takusemba.spotlight

interface OnTargetListener {

    fun onStarted()

    fun onEnded()
}
