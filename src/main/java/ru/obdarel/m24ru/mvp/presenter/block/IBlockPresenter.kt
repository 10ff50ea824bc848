/*
 * Common contract for list block presenters: each holds the block list that views read by
 * position, and bind and unbind do nothing unless overridden.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.view.list.block.BlockItemView

interface IBlockPresenter<D : Block.Data, B : Block<D>, V : BlockItemView> {
    var blocks: List<Block<*>>

    fun bind(view: V) {
        // do nothing
    }

    fun unbind(view: V) {
        // do nothing
    }
}
