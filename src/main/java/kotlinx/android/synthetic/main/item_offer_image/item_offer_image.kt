/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/item_offer_image.xml, imported as
 * kotlinx.android.synthetic.main.item_offer_image.*. That plugin does not run on the Kotlin used
 * here. Only the ids the app's code reads are declared, each looked up by id in the holder's
 * containerView on every read.
 */
package kotlinx.android.synthetic.main.item_offer_image

import android.widget.ImageView
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R

val LayoutContainer.iv_image: ImageView
    get() = containerView!!.findViewById(R.id.iv_image)
