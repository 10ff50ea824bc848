/*
 * Article header contract: an image from a non-null URL, plus title, date and image author text.
 */
package ru.obdarel.m24ru.mvp.view.list.block

import ru.obdarel.m24ru.mvp.view.list.IItemView

interface ArticleHeaderItemView : IItemView {
    fun loadImage(url: String)
    fun setTitle(text: String)
    fun setDate(text: String)
    fun setImageAuthor(text: String)
}
