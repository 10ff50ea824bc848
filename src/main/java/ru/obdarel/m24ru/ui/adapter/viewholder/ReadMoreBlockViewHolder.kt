/*
 * Displays a "read more" block: a title plus a nested vertical list of entries, each showing one
 * item's text. setItems builds the inner adapter over the given list. A tap on an inner row calls
 * the presenter's readMoreClick with the item at that row's position.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BlockReadMoreBinding
import ru.obdarel.m24ru.databinding.ItemReadMoreBlockBinding
import ru.obdarel.m24ru.mvp.model.entity.block.ReadMoreBlock
import ru.obdarel.m24ru.mvp.presenter.block.ReadMoreBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.ReadMoreBlockItemView

class ReadMoreBlockViewHolder(
        override val containerView: View,
        val presenter: ReadMoreBlockPresenter
) : RecyclerView.ViewHolder(containerView), ReadMoreBlockItemView, LayoutContainer {
    override var pos: Int = 0
    private val rootViewBinding = BlockReadMoreBinding.bind(containerView)

    override fun setTitle(text: String) {
        rootViewBinding.tvTitle.text = text
    }

    /**
     * Each call installs a new adapter and layout manager on the inner list. The list passed in is
     * read directly by that adapter, so it should not change while shown.
     */
    override fun setItems(items: List<ReadMoreBlock.Data.Item>) {
        rootViewBinding.rvReadMore.setHasFixedSize(true)
        rootViewBinding.rvReadMore.layoutManager = LinearLayoutManager(containerView.context)
        rootViewBinding.rvReadMore.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_read_more_block, null, false)).apply {
                    // The listener is attached once when the row is created. It reads pos at tap
                    // time, so a row rebound to position 2 reports items[2] and not whatever it
                    // showed first.
                    itemView.clicks().subscribe {
                        presenter.readMoreClick(items[pos])
                    }
                }
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                // pos must be set here on every bind because the click handler above depends on
                // it.
                holder.pos = position
                holder.bind(items[position])
            }

            override fun getItemCount(): Int {
                return items.size
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pos: Int = 0
        private val itemViewBinding = ItemReadMoreBlockBinding.bind(itemView)

        fun bind(item: ReadMoreBlock.Data.Item) {
            itemViewBinding.tvTitle.text = item.text
        }
    }
}
