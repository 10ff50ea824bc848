/*
 * Shows a looping dots animation: the constructor loads the Lottie resource, sets it to restart
 * and repeat without end, and starts it at once, so no call is needed after inflation.
 */
package ru.obdarel.m24ru.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import ru.obdarel.m24ru.R

class DotsProgressView : LottieAnimationView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAnimation(R.raw.lottie_dots)
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        playAnimation()
    }
}
