/*
 * Subtitle block contract with the same single text setter as the plain text block.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface TextSubtitleBlockItemView : BlockItemView {
    fun setText(text: String)
}
