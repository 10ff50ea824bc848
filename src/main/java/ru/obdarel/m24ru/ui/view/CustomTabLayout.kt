/*
 * Makes tabs share the layout's full measured width evenly by setting each tab's minimum width
 * before the standard TabLayout measure runs.
 */
package ru.obdarel.m24ru.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class CustomTabLayout : TabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first child is taken as the strip that holds the tab views.
        val tabStrip = getChildAt(0) as ViewGroup?
        val tabsCount = tabStrip!!.childCount

        if (tabsCount > 0) {
            // Spread the width evenly, giving the remainder pixels to the first tabs
            val baseTabWidth = MeasureSpec.getSize(widthMeasureSpec) / tabsCount
            // Example: 1003 px over 4 tabs gives a base of 250 and a remainder of 3, so the first
            // three tabs get 251 and the last gets 250.
            var extraMarginPixel = MeasureSpec.getSize(widthMeasureSpec) % tabsCount

            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                if (extraMarginPixel > 0) {
                    tabView.minimumWidth = baseTabWidth + 1
                    extraMarginPixel--
                } else {
                    tabView.minimumWidth = baseTabWidth
                }
            }
        }
        // Minimum widths are set before super.onMeasure so that this measure pass takes them into
        // account.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
