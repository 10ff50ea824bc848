/*
 * Declares the loading-overlay hooks that every subclass must implement.
 */
package ru.obdarel.m24ru.ui.activity

import moxy.MvpAppCompatActivity

abstract class BaseActivity : MvpAppCompatActivity() {
    abstract fun showLoading(text: String? = null)
    abstract fun hideLoading()
}
