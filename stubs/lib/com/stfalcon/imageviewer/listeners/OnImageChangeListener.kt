/*
 * Stand-in for the StfalconImageViewer library (com.stfalcon.imageviewer), which no registry here
 * serves: told the position of the image the viewer now shows.
 */
package com.stfalcon.imageviewer.listeners

fun interface OnImageChangeListener {

    fun onImageChange(position: Int)
}
