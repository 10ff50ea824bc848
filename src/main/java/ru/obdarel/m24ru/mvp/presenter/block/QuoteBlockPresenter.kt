/*
 * Binds quote blocks to list item views: the quote text, plus an optional author line built from
 * the name and activity fields.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.QuoteBlock
import ru.obdarel.m24ru.mvp.view.list.block.QuoteBlockItemView

class QuoteBlockPresenter : IBlockPresenter<QuoteBlock.Data, QuoteBlock, QuoteBlockItemView> {

    override var blocks: List<Block<*>> = listOf()
        get() = field
        set(value) {
            field = value
        }

    override fun bind(view: QuoteBlockItemView) {
        val block = blocks[view.pos] as QuoteBlock

        // Missing data or text shows an empty string.
        view.setText(block.data?.text ?: "")
        // A blank or missing name or activity becomes null, so the branches below treat it as
        // absent.
        val name = block.data?.name?.takeIf { it.isNotBlank() && it.isNotEmpty() }
        val activity = block.data?.activity?.takeIf { it.isNotBlank() && it.isNotEmpty() }

        // Builds the author line: name N with activity A gives "- N (A)", only A gives "- A", only
        // N gives "- N", and neither gives an empty string.
        val authorStr = if (name != null && activity != null) {
            "- $name ($activity)"
        } else if (name == null && activity != null) {
            "- $activity"
        } else if (name != null && activity == null) {
            "- $name"
        } else ""

        // An empty author line hides the name view rather than showing an empty label.
        if (authorStr.isNotEmpty()) {
            view.showName()
            view.setName(authorStr)
        } else {
            view.hideName()
        }
    }

    override fun unbind(view: QuoteBlockItemView) {
        super.unbind(view)
    }


}
