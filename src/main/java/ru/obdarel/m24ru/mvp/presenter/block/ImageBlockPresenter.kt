/*
 * Binds image blocks to item views, passes null to the view's image on unbind, and republishes
 * image taps to subscribers of imageClick. The block at a view's position must be an ImageBlock,
 * or the cast in bind throws.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.ImageBlock
import ru.obdarel.m24ru.mvp.view.list.block.ImageBlockItemView

class ImageBlockPresenter : IBlockPresenter<ImageBlock.Data, ImageBlock, ImageBlockItemView> {
    override var blocks: List<Block<*>> = emptyList()

    override fun bind(view: ImageBlockItemView) {
        val block = blocks[view.pos] as ImageBlock
        view.loadImage(block.data?.image)
        // The caption is shown only when it is non-null and non-empty; otherwise the text is
        // hidden, so a recycled view never keeps an earlier caption.
        block.data?.text?.takeIf { s -> !s.isNullOrEmpty() }?.also { s ->
            view.setText(s)
            view.showText()
        } ?: view.hideText()
    }

    override fun unbind(view: ImageBlockItemView) {
        // Passes the same null that bind passes for a block without an image.
        view.loadImage(null)
    }

    private val _imageClick: PublishSubject<ImageBlockItemView> = PublishSubject.create()
    val imageClick: Observable<ImageBlockItemView> = _imageClick

    fun imageClick(view: ImageBlockItemView) {
        _imageClick.onNext(view)
    }
}
