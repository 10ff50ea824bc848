/*
 * Per-item contract for an offer row: title, discount, category, highlight state and image.
 */
package ru.obdarel.m24ru.mvp.view.list

interface OfferItemView : IItemView {
    fun setTitle(text: String)
    fun setDiscount(text: String)
    fun setCategory(text: String)
    fun setHighlighted(isHighlighted:Boolean)
    fun loadImage(url: String?)
}
