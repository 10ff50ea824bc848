/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/item_offer.xml, imported as
 * kotlinx.android.synthetic.main.item_offer.*. That plugin does not run on the Kotlin used here.
 * Only the ids the app's code reads are declared, each looked up by id in the holder's
 * containerView on every read.
 */
package kotlinx.android.synthetic.main.item_offer

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R

val LayoutContainer.iv_image: ImageView
    get() = containerView!!.findViewById(R.id.iv_image)

val LayoutContainer.tv_title: TextView
    get() = containerView!!.findViewById(R.id.tv_title)

val LayoutContainer.tv_category: TextView
    get() = containerView!!.findViewById(R.id.tv_category)

val LayoutContainer.tv_discount: TextView
    get() = containerView!!.findViewById(R.id.tv_discount)

val LayoutContainer.card: CardView
    get() = containerView!!.findViewById(R.id.card)
