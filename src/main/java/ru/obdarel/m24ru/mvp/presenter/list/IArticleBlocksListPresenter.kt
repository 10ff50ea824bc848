/*
 * Declares the list presenter for article content blocks. Beyond the shared list contract, it
 * exposes one sub-presenter per block kind, so a caller can reach the presenter for any block
 * type. It also adds unbinding for item views.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import ru.obdarel.m24ru.mvp.presenter.block.AudioBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.GalleryBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.ImageBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.LinkInternalImageBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.QuoteBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.ReadMoreBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.TextBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.TextSubtitleBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.VideoBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.IItemView

interface IArticleBlocksListPresenter : IListPresenter<IItemView> {
    /**
     * Counterpart to bindView from IListPresenter; each implementation decides what an item view
     * releases when it is unbound.
     */
    fun unbindView(view: IItemView)

    /**
     * Nine block presenters, one per block kind. The interface fixes only their types, not how
     * list items are matched to them.
     */
    val textBlockPresenter: TextBlockPresenter
    val linkInternalImageBlockPresenter: LinkInternalImageBlockPresenter
    val audioBlockPresenter: AudioBlockPresenter
    val imageBlockPresenter: ImageBlockPresenter
    val videoBlockPresenter: VideoBlockPresenter
    val quoteBlockPresenter: QuoteBlockPresenter
    val readMoreBlockPresenter: ReadMoreBlockPresenter
    val textSubtitleBlockPresenter: TextSubtitleBlockPresenter
    val galleryBlockPresenter: GalleryBlockPresenter
}
