/*
 * Binds gallery blocks to their item views and turns gallery taps into a stream of the tapped view
 * paired with an index. The stream is backed by a PublishSubject, so subscribers of galleryClick
 * receive only taps made after they subscribe. The block at each view's position must be a
 * GalleryBlock, or the cast in bind throws.
 */
package ru.obdarel.m24ru.mvp.presenter.block

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.GalleryBlock
import ru.obdarel.m24ru.mvp.view.list.block.GalleryBlockItemView

class GalleryBlockPresenter : IBlockPresenter<GalleryBlock.Data, GalleryBlock, GalleryBlockItemView> {
    override var blocks: List<Block<*>> = emptyList()

    override fun bind(view: GalleryBlockItemView) {
        (blocks[view.pos] as GalleryBlock).let {
            it.data?.also { data ->
                data.images?.ifEmpty { null }?.also { images ->
                    it.data?.title?.also { view.setTitle(it) }
                    view.setImages(images)
                }
            }
        }
    }

    override fun unbind(view: GalleryBlockItemView) {
        // do nothing
    }

    private val _galleryClick: PublishSubject<Pair<GalleryBlockItemView, Int>> = PublishSubject.create()
    val galleryClick: Observable<Pair<GalleryBlockItemView, Int>> = _galleryClick

    fun galleryClick(view: GalleryBlockItemView, pos: Int) {
        _galleryClick.onNext(view to pos)
    }
}
