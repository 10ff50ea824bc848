/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/fragment_password_restore.xml, imported as
 * kotlinx.android.synthetic.main.fragment_password_restore.view.*. That plugin does not run on the
 * Kotlin used here. Only the ids the app's code reads are declared, each looked up by id in the
 * receiver view on every read.
 */
package kotlinx.android.synthetic.main.fragment_password_restore.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import ru.obdarel.m24ru.R

val View.btn_submit: TextView
    get() = findViewById(R.id.btn_submit)

val View.et_email: EditText
    get() = findViewById(R.id.et_email)

val View.tv_screenTitle: TextView
    get() = findViewById(R.id.tv_screenTitle)
