/*
 * Binds read-more blocks, a title with a list of linked items, to list item views and forwards
 * item taps through readMoreClick.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.ReadMoreBlock
import ru.obdarel.m24ru.mvp.view.list.block.ReadMoreBlockItemView

class ReadMoreBlockPresenter :
    IBlockPresenter<ReadMoreBlock.Data, ReadMoreBlock, ReadMoreBlockItemView> {

    override var blocks: List<Block<*>> = listOf()

    private val _readMoreClick = PublishSubject.create<ReadMoreBlock.Data.Item>()
    val readMoreClick: Observable<ReadMoreBlock.Data.Item> = _readMoreClick

    override fun bind(view: ReadMoreBlockItemView) {
        val block = blocks[view.pos] as ReadMoreBlock
        // The title and items are set only when the list is non-null and non-empty; otherwise bind
        // sets nothing on the view. Within that case the title is optional.
        block.data?.list?.takeIf { it.isNotEmpty() }?.let { items ->
            block.data?.title?.let { view.setTitle(it) }
            view.setItems(items)
        }
    }

    /**
     * Called when an item is tapped; pushes the item to readMoreClick subscribers.
     */
    fun readMoreClick(item: ReadMoreBlock.Data.Item) {
        _readMoreClick.onNext(item)
    }

    override fun unbind(view: ReadMoreBlockItemView) {
        super.unbind(view)
    }


}
