/*
 * Video block contract: a preview image, text, and independent show/hide pairs for the play
 * button, progress, text and image.
 */
package ru.obdarel.m24ru.mvp.view.list.block

interface VideoBlockItemView : BlockItemView {
    fun loadImage(url: String?)
    fun setText(text: String)

    fun showPlay()
    fun hidePlay()

    fun showProgress()
    fun hideProgress()

    fun showText()
    fun hideText()

    fun showImage()
    fun hideImage()
}
