/*
 * Plain text block contract with a single text setter.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface TextBlockItemView : BlockItemView {
    fun setText(text: String)
}
