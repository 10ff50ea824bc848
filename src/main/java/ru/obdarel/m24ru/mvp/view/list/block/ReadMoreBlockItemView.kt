/*
 * Read-more block contract: a title and the ReadMoreBlock items to list.
 */
package ru.obdarel.m24ru.mvp.view.list.block

import ru.obdarel.m24ru.mvp.model.entity.block.ReadMoreBlock

interface ReadMoreBlockItemView : BlockItemView {
    fun setTitle(text: String)
    fun setItems(items: List<ReadMoreBlock.Data.Item>)
}
