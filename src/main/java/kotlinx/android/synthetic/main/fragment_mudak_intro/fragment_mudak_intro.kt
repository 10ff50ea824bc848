/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/fragment_mudak_intro.xml, imported as
 * kotlinx.android.synthetic.main.fragment_mudak_intro.*. That plugin does not run on the Kotlin
 * used here. Only the ids the app's code reads are declared, each looked up by id in the
 * fragment's view (requireView(), which throws while the fragment has none) on every read.
 */
package kotlinx.android.synthetic.main.fragment_mudak_intro

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import me.relex.circleindicator.CircleIndicator3
import ru.obdarel.m24ru.R

val Fragment.viewPager: ViewPager2
    get() = requireView().findViewById(R.id.viewPager)

val Fragment.ci_indicator: CircleIndicator3
    get() = requireView().findViewById(R.id.ci_indicator)
