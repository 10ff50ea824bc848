/*
 * Stand-in for the Spotlight library (com.takusemba.spotlight), which no registry here serves:
 * a guided tour that dims the screen over an activity and shows its targets one after another, each
 * through a hole around its anchor view with its overlay on top.
 */
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val container: ViewGroup,
    private val view: SpotlightView,
    private val targets: List<Target>,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val listener: OnSpotlightListener?
) {

    private var current = -1

    /**
     * Adds the spotlight over the activity, fading it in, and shows the first target.
     */
    fun start() {
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        listener?.onStarted()
        show(0)
    }

    /**
     * Ends the current target and shows the next one; after the last target, finishes.
     */
    fun next() {
        if (current + 1 < targets.size) {
            endCurrent()
            show(current + 1)
        } else {
            finish()
        }
    }

    /**
     * Ends the current target, fades the spotlight out and removes it from the activity.
     */
    fun finish() {
        if (current == -1) return
        endCurrent()
        current = -1
        view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).withEndAction {
            container.removeView(view)
            listener?.onEnded()
        }.start()
    }

    private fun show(index: Int) {
        if (index >= targets.size) return
        current = index
        view.show(targets[index])
        targets[index].listener?.onStarted()
    }

    private fun endCurrent() {
        targets.getOrNull(current)?.listener?.onEnded()
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor = 0x99000000.toInt()
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var listener: OnSpotlightListener? = null

        /**
         * The targets, in the order they are shown.
         */
        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        /**
         * The colour that dims the screen around the holes.
         */
        fun setBackgroundColorRes(@ColorRes backgroundColorRes: Int): Builder =
            apply { backgroundColor = ContextCompat.getColor(activity, backgroundColorRes) }

        /**
         * How long the spotlight takes to fade in and out, in milliseconds.
         */
        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        /**
         * The interpolator of the fades.
         */
        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun setOnSpotlightListener(listener: OnSpotlightListener): Builder = apply { this.listener = listener }

        fun build(): Spotlight = Spotlight(
            activity.window.decorView as ViewGroup,
            SpotlightView(activity, backgroundColor),
            targets,
            duration,
            interpolator,
            listener
        )
    }
}
