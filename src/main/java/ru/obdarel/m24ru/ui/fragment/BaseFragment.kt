/*
 * Base class for MVP fragments; assigning hasNav calls MainActivity.invalidateNav before the new
 * value is stored.
 */
package ru.obdarel.m24ru.ui.fragment

import moxy.MvpAppCompatFragment

import ru.obdarel.m24ru.ui.activity.MainActivity

open class BaseFragment : MvpAppCompatFragment() {

    open var hasNav = false
        set(value) {
            (requireActivity() as MainActivity).invalidateNav()
            field = value
        }

}
