/*
 * Quote block contract: quote text and a name whose visibility can be switched.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface QuoteBlockItemView : BlockItemView {
    fun setText(text: String)
    fun setName(text: String)

    fun showName()
    fun hideName()
}
