/*
 * Per-item contract for list rows that show only one offer image.
 */
package ru.obdarel.m24ru.mvp.view.list

interface OfferImageItemView : IItemView {
    fun loadImage(url: String?)
}
