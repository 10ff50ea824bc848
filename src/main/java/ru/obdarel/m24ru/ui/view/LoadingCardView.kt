/*
 * Provides a card overlay that fades in and out, with optional text, for loading states. Each
 * constructor inflates the card layout and starts the view hidden and fully transparent. When XML
 * attributes are given, it then reads text, corner radius and background colour from them. setText
 * shows or hides the label. show() and hide() run 200 ms alpha animations that also switch
 * visibility, so the hidden view takes no space.
 */
package ru.obdarel.m24ru.ui.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import ru.obdarel.m24ru.R

class LoadingCardView : FrameLayout {

    /**
     * Both are found in initView after the layout is inflated into this view.
     */
    var textView: TextView? = null
    var cardView: CardView? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    fun initView(attrs: AttributeSet? = null) {
        inflate(context, R.layout.loadingcardview, this)

        cardView = findViewById(R.id.cv_loading)
        textView = findViewById(R.id.tv_text)

        // Starting at GONE with alpha 0 lets show() fade in from fully transparent.
        visibility = View.GONE
        alpha = 0.0f

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingCardView)
            // A missing text attribute hides the label and leaves its text empty.
            textView?.text = attributes.getString(R.styleable.LoadingCardView_text)
                ?: run {
                    textView?.visibility = View.GONE
                    ""
                }
            // Defaults to 4 when the attribute is absent; the value read is then passed to
            // applyDimension as dip units.
            val radius = attributes.getDimension(R.styleable.LoadingCardView_radius_dip, 4f)
            cardView?.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                radius,
                context.resources.displayMetrics
            )
            // Falls back to white when no background colour is set.
            val cardViewColor = attributes.getColor(
                R.styleable.LoadingCardView_backgroundcv,
                ResourcesCompat.getColor(resources, android.R.color.white, null)
            )
            cardView?.setCardBackgroundColor(cardViewColor)
        }
    }

    /**
     * A null text hides the label; any other text, even an empty one, shows it.
     */
    fun setText(text: String?) = text?.let {
        textView?.visibility = View.VISIBLE
        textView?.text = text
    } ?: kotlin.run {
        textView?.visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
        animate().alpha(1.0f).setDuration(200).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            // A cancelled fade-in leaves the view GONE rather than partly visible.
            override fun onAnimationCancel(animation: Animator) {
                visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }
        }).start()
    }

    fun hide() {
        animate().alpha(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Visibility becomes GONE only after the fade-out ends, so the view stays laid out
                // while it fades.
                visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }).start()
    }
}
