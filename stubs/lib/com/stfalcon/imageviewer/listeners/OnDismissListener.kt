/*
 * Stand-in for the StfalconImageViewer library (com.stfalcon.imageviewer), which no registry here
 * serves: told when the viewer is closed.
 */
package com.stfalcon.imageviewer.listeners

fun interface OnDismissListener {

    fun onDismiss()
}
