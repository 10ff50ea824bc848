/*
 * Binds subtitle text blocks to list item views, showing the block's text or an empty string when
 * data or text is missing; unbind only delegates to the interface default.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.TextSubtitleBlock
import ru.obdarel.m24ru.mvp.view.list.block.TextSubtitleBlockItemView

class TextSubtitleBlockPresenter :
    IBlockPresenter<TextSubtitleBlock.Data, TextSubtitleBlock, TextSubtitleBlockItemView> {

    override var blocks: List<Block<*>> = listOf()

    override fun bind(view: TextSubtitleBlockItemView) {
        view.setText((blocks[view.pos] as TextSubtitleBlock).data?.text ?: "")
    }

    override fun unbind(view: TextSubtitleBlockItemView) {
        super.unbind(view)
    }


}
