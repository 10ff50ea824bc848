package ru.obdarel.m24ru.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer

/*
 * Small steps the screen tests share: waiting for a screen, typing, clicking, reading texts.
 */

fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

/**
 * Waits until a T with a view is the fragment in MainActivity's container.
 */
inline fun <reified T : Fragment> shown(): T {
    assertTrue("${T::class.simpleName} not shown", AppHost.runUntil { AppHost.content is T && AppHost.content!!.view != null })
    return AppHost.content as T
}

fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

/**
 * Clicks, then waits for the toast (the forms' buttons are debounced).
 */
fun Fragment.clickForToast(id: Int, toast: Int) {
    ShadowToast.reset()
    click(id)
    assertTrue(string(toast), AppHost.runUntil { ShadowToast.getTextOfLatestToast() == string(toast) })
}

/**
 * Logs a new promo user of the stand-in server in through this login screen; the card opens.
 */
fun LoginFragment.logIn(name: String): MyCardFragment {
    val (email, password) = StandInServer.promoUser(name)
    type(R.id.et_email, email)
    type(R.id.et_password, password)
    click(R.id.btn_login)
    return shown()
}
