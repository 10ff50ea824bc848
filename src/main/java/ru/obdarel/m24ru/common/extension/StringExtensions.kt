package ru.obdarel.m24ru.common.extension

import android.util.Patterns

/**
 * True when the whole string is an e-mail address, e.g. "name@example.org"; surrounding spaces
 * make it false.
 */
fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
