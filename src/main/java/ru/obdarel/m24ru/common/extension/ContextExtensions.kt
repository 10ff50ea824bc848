/*
 * Helpers that convert units and query screen shape from the context's resources, for sizing
 * layouts.
 */
package ru.obdarel.m24ru.common.extension

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics

/**
 * Returns a Float: at densityDpi 480 the factor is 480 / 160 = 3, so 10 dp gives 30f.
 */
fun Context.dpToPx(dp: Int) = dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

fun Context.pxToDp(px: Int) = (px / resources.displayMetrics.density + 0.5).toInt()

fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isTablet() =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

fun Context.calculateColumns(columnWidth: Int, padding: Int = 0): Int {
    val displayMetrics = resources.displayMetrics

    // Width in dp minus padding on both sides: 1080 px at density 3 with padding 16 gives 328, and
    // 328 / 150 truncates to 2 columns.
    val screenWidth = (displayMetrics.widthPixels / displayMetrics.density) - padding * 2

    return (screenWidth / columnWidth).toInt()
}
