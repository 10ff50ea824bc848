/*
 * Binds link-with-image blocks to list item views and reports taps on them. The presenter holds
 * the shared blocks list, and bind reads the block at the view's position. Unbind blanks the image
 * and icon, so a recycled view shows nothing from its previous block. imageLinkClick pushes the
 * tapped view into linkClick, where subscribers can read its position to find the block.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.LinkInternalImageBlock
import ru.obdarel.m24ru.mvp.view.list.block.LinkInternalImageItemView

class LinkInternalImageBlockPresenter :
    IBlockPresenter<LinkInternalImageBlock.Data, LinkInternalImageBlock, LinkInternalImageItemView> {

    override var blocks: List<Block<*>> = listOf()

    private val _linkClick = PublishSubject.create<LinkInternalImageItemView>()
    val linkClick: Observable<LinkInternalImageItemView> = _linkClick

    override fun bind(view: LinkInternalImageItemView) {
        // The cast is unchecked, so blocks must hold a LinkInternalImageBlock at view.pos; a wrong
        // type or an out-of-range position throws.
        val block = blocks[view.pos] as LinkInternalImageBlock
        view.loadImage(block.data?.image)
        // Text is shown only when it is present and not blank; null data, null text or
        // whitespace-only text hides it.
        block.data?.text?.takeIf { it.isNotBlank() }?.let {
            view.setText(it)
            view.showText()
        } ?: view.hideText()
        block.data?.type?.let { view.setIcon(it) }
    }

    override fun unbind(view: LinkInternalImageItemView) {
        view.loadImage(null)
        view.setIcon("")
    }

    fun imageLinkClick(view: LinkInternalImageItemView) {
        _linkClick.onNext(view)
    }

}
