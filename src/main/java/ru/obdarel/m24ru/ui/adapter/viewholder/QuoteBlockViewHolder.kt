/*
 * Displays a quote block whose quote text and optional author name are pushed in by the presenter.
 * The holder has no click handling, and the presenter decides whether the name row is shown.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.databinding.BlockQuoteBinding
import ru.obdarel.m24ru.mvp.presenter.block.QuoteBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.QuoteBlockItemView

class QuoteBlockViewHolder(
        override val containerView: View,
        val presenter: QuoteBlockPresenter
) : RecyclerView.ViewHolder(containerView), QuoteBlockItemView, LayoutContainer {
    override var pos: Int = 0
    private val viewBinding = BlockQuoteBinding.bind(containerView)

    override fun setText(text: String) {
        viewBinding.tvText.text = text
    }

    override fun setName(text: String) {
        viewBinding.tvName.text = text
    }

    /**
     * GONE rather than INVISIBLE, so a hidden name takes up no space in the layout.
     */
    override fun hideName() {
        viewBinding.tvName.visibility = View.GONE
    }

    override fun showName() {
        viewBinding.tvName.visibility = View.VISIBLE
    }
}
