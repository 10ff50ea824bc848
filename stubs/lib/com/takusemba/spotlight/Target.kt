/*
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves:
 * one place to highlight: the view it centres on, the hole's shape and the view shown over the
 * dimmed screen.
 */
package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

class Target private constructor(
    internal val anchor: View?,
    internal val shape: Shape,
    internal val overlay: View?,
    internal val listener: OnTargetListener?
) {

    class Builder {
        private var anchor: View? = null
        private var shape: Shape = Circle(100f)
        private var overlay: View? = null
        private var listener: OnTargetListener? = null

        /**
         * The hole is centred on this view.
         */
        fun setAnchor(view: View): Builder = apply { anchor = view }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        /**
         * Shown full-screen over the dimmed background while the target is.
         */
        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun setOnTargetListener(listener: OnTargetListener): Builder = apply { this.listener = listener }

        fun build(): Target = Target(anchor, shape, overlay, listener)
    }
}
