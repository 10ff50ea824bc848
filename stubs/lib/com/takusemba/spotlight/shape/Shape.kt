/*
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves:
 * the form of the hole a target is shown through.
 */
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {

    /**
     * How long the hole takes to open, in milliseconds.
     */
    val duration: Long

    val interpolator: TimeInterpolator

    /**
     * Draws the hole centred on [point], at [value] (0 to 1) of its full size.
     */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
