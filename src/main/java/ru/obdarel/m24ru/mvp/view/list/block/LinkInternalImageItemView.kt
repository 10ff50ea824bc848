/*
 * Internal link block: text, an icon chosen by a nullable type string, an image, and switchable
 * text visibility.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface LinkInternalImageItemView : BlockItemView {
    fun setText(text: String)
    fun setIcon(type: String?)
    fun loadImage(url: String?)

    fun showText()
    fun hideText()
}
