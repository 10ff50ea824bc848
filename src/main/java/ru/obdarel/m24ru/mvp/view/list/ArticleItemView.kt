/*
 * Article row contract: an image from a nullable URL, plus title and date text.
 */
package ru.obdarel.m24ru.mvp.view.list

interface ArticleItemView : IItemView {
    fun loadImage(url: String?)
    fun setTitle(text: String)
    fun setDate(text: String)
}
