/*
 * Extension helpers for an Activity that color the status bar and pin or release screen rotation
 * by changing the activity's own window flags and requested orientation.
 */
package ru.obdarel.m24ru.common.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import ru.obdarel.m24ru.R

fun Activity.setSystemBarColor(@ColorRes color: Int? = null) {
    window.run {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // A null color falls back to R.color.primaryDark, and the window only paints
        // statusBarColor because of the two flag changes above.
        statusBarColor = ResourcesCompat.getColor(resources, color ?: R.color.primaryDark, null)
    }
}

fun Activity.lockOrientationPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun Activity.unlockOrientation() {
    // FULL_SENSOR lets the sensor choose any of the four rotations, not just portrait and
    // landscape.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
}
