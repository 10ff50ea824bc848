/*
 * A single back-press hook that returns a Boolean result to its caller.
 */
package ru.obdarel.m24ru.ui

interface BackButtonListener {
    fun backClick(): Boolean
}
