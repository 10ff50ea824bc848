/*
 * Lists the auth screen's view operations, each replayed with add-to-end-single behavior.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

import ru.obdarel.m24ru.mvp.model.i18n.StringHolder

@AddToEndSingle
interface AuthView : MvpView {
    fun init(stringHolder: StringHolder)
    fun setTitle(text: String)
    fun showMessage(text: String)
}
