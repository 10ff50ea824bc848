/*
 * Binds plain text blocks to list item views and relays links tapped inside the text, as strings,
 * through linkClick.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock
import ru.obdarel.m24ru.mvp.view.list.block.TextBlockItemView

class TextBlockPresenter :
    IBlockPresenter<TextBlock.Data, TextBlock, TextBlockItemView> {

    override var blocks: List<Block<*>> = listOf()

    private val _linkClick = PublishSubject.create<String>()
    val linkClick: Observable<String> = _linkClick

    override fun bind(view: TextBlockItemView) {
        // Requires a TextBlock at view.pos; missing data or text binds an empty string.
        view.setText((blocks[view.pos] as TextBlock).data?.text ?: "")
    }

    /**
     * Subscribers to linkClick receive each link exactly as it is passed here.
     */
    fun linkClick(link: String) {
        _linkClick.onNext(link)
    }

    override fun unbind(view: TextBlockItemView) {
        super.unbind(view)
    }


}
