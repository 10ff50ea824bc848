/*
 * Gallery block contract: a title plus the image list taken from GalleryBlock data.
 */
package ru.obdarel.m24ru.mvp.view.list.block

import ru.obdarel.m24ru.mvp.model.entity.block.GalleryBlock

interface GalleryBlockItemView : BlockItemView {
    fun setTitle(text: String)
    fun setImages(items: List<GalleryBlock.Data.Image>)
}
