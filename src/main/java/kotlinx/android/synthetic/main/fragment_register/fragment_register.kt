/*
 * Checked-in generated code: stands in for the accessors the kotlin-android-extensions compiler
 * plugin generated for res/layout/fragment_register.xml, imported as
 * kotlinx.android.synthetic.main.fragment_register.*. That plugin does not run on the Kotlin used
 * here. Only the ids the app's code reads are declared, each looked up by id in the fragment's
 * view (requireView(), which throws while the fragment has none) on every read.
 */
package kotlinx.android.synthetic.main.fragment_register

import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.obdarel.m24ru.R

val Fragment.btn_register: TextView
    get() = requireView().findViewById(R.id.btn_register)

val Fragment.et_name: EditText
    get() = requireView().findViewById(R.id.et_name)

val Fragment.et_lastName: EditText
    get() = requireView().findViewById(R.id.et_lastName)

val Fragment.et_email: EditText
    get() = requireView().findViewById(R.id.et_email)

val Fragment.swc_dataAgreement: Switch
    get() = requireView().findViewById(R.id.swc_dataAgreement)

val Fragment.ll_birthday: LinearLayout
    get() = requireView().findViewById(R.id.ll_birthday)

val Fragment.tv_birthday: TextView
    get() = requireView().findViewById(R.id.tv_birthday)

val Fragment.tv_login: TextView
    get() = requireView().findViewById(R.id.tv_login)

val Fragment.iv_vk: ImageView
    get() = requireView().findViewById(R.id.iv_vk)

val Fragment.iv_fb: ImageView
    get() = requireView().findViewById(R.id.iv_fb)

val Fragment.iv_ok: ImageView
    get() = requireView().findViewById(R.id.iv_ok)

val Fragment.iv_google: ImageView
    get() = requireView().findViewById(R.id.iv_google)

val Fragment.iv_yandex: ImageView
    get() = requireView().findViewById(R.id.iv_yandex)

val Fragment.webView: WebView
    get() = requireView().findViewById(R.id.webView)

val Fragment.tv_screenTitle: TextView
    get() = requireView().findViewById(R.id.tv_screenTitle)

val Fragment.tv_loginLabel: TextView
    get() = requireView().findViewById(R.id.tv_loginLabel)

val Fragment.tv_socialLabel: TextView
    get() = requireView().findViewById(R.id.tv_socialLabel)
