/*
 * Image block contract: an image from a nullable URL and a caption text that can be hidden.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface ImageBlockItemView : BlockItemView {
    fun loadImage(url: String?)
    fun setText(text: String)

    fun showText()
    fun hideText()
}
