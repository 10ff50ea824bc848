/*
 * TV program row contract: title and date text, with no image.
 */
package ru.obdarel.m24ru.mvp.view.list

interface TvProgramEntryItemView : IItemView {
    fun setTitle(text: String)
    fun setDate(text: String)
}
