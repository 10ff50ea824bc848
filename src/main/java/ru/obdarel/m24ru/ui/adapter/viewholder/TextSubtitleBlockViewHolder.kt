/*
 * Displays a subtitle block by putting the presenter-supplied string into the same text layout
 * used for text blocks. It has no click handling.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.databinding.BlockTextBinding
import ru.obdarel.m24ru.mvp.presenter.block.TextSubtitleBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.TextSubtitleBlockItemView

class TextSubtitleBlockViewHolder(
        override val containerView: View,
        val presenter: TextSubtitleBlockPresenter
) : RecyclerView.ViewHolder(containerView), TextSubtitleBlockItemView, LayoutContainer {
    override var pos: Int = 0
    private val viewBinding = BlockTextBinding.bind(containerView)

    override fun setText(text: String) = with(containerView) {
        // The string is shown as plain text, with no HTML parsing and no link handling, unlike
        // TextBlockViewHolder.
        viewBinding.tvText.text = text
    }
}
