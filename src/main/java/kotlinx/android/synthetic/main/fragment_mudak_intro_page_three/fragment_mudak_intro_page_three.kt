/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/fragment_mudak_intro_page_three.xml, imported as
 * kotlinx.android.synthetic.main.fragment_mudak_intro_page_three.*. That plugin does not run on
 * the Kotlin used here. Only the ids the app's code reads are declared, each looked up by id in
 * the fragment's view (requireView(), which throws while the fragment has none) on every read.
 */
package kotlinx.android.synthetic.main.fragment_mudak_intro_page_three

import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.obdarel.m24ru.R

val Fragment.tv_card: TextView
    get() = requireView().findViewById(R.id.tv_card)

val Fragment.tv_news: TextView
    get() = requireView().findViewById(R.id.tv_news)
