/*
 * Turns the presenter's article blocks into RecyclerView rows. Item count and view type come from
 * the presenter. Each view type builds its own holder, which gets the matching sub-presenter and,
 * for media blocks, the injected image loader. Binding writes the row position into the holder
 * before presenter.bindView, so the presenter reads the position from the holder itself. Recycling
 * calls presenter.unbindView so the presenter can let go of that holder. The adapter keeps no list
 * of blocks, so all data lookup goes through the presenter.
 */
package ru.obdarel.m24ru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Named
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.list.IArticleBlocksListPresenter
import ru.obdarel.m24ru.mvp.view.list.IItemView
import ru.obdarel.m24ru.ui.adapter.viewholder.ArticleHeaderViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.AudioBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.GalleryBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.ImageBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.LinkInternalImageBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.QuoteBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.ReadMoreBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.TextBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.TextSubtitleBlockViewHolder
import ru.obdarel.m24ru.ui.adapter.viewholder.VideoBlockViewHolder

/**
 * The presenter must give back view types that match the cases in onCreateViewHolder: either -1 or
 * the ordinal of a Block.Type listed there.
 */
class ArticleBlocksRVAdapter(val presenter: IArticleBlocksListPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both injected fields must be set before the RecyclerView asks for its first holder.
     * Otherwise reading imageLoader throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    @Inject
    @Named("userAgent")
    lateinit var userAgent: String

    override fun getItemViewType(position: Int) = presenter.getItemViewType(position)

    /**
     * The cases compare against Block.Type ordinals, so they stay correct only while the presenter
     * also uses ordinals for getItemViewType. For example, -1 builds the header holder, and any
     * value with no matching case, such as an ordinal of a Block.Type not listed here, throws a
     * RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        // -1 is the article header
        viewType == -1 -> ArticleHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.header_article, parent, false),
            imageLoader
        )
        // The text, subtitle and quote holders get only their sub-presenter. The image, gallery,
        // video, audio and internal-link holders also get imageLoader so they can load pictures.
        viewType == Block.Type.TEXT.ordinal -> TextBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_text, parent, false),
            presenter.textBlockPresenter
        )
        viewType == Block.Type.TEXT_SUBTITLE.ordinal -> TextSubtitleBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_subtitle, parent, false),
            presenter.textSubtitleBlockPresenter
        )
        viewType == Block.Type.IMAGE.ordinal -> ImageBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_image, parent, false),
            imageLoader,
            presenter.imageBlockPresenter
        )
        viewType == Block.Type.QUOTE.ordinal -> QuoteBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_quote, parent, false),
            presenter.quoteBlockPresenter
        )
        viewType == Block.Type.READ_MORE.ordinal -> ReadMoreBlockViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.block_read_more, parent, false),
                presenter.readMoreBlockPresenter
        )
        viewType == Block.Type.GALLERY.ordinal -> GalleryBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_gallery, parent, false),
            imageLoader,
            presenter.galleryBlockPresenter
        )
        viewType == Block.Type.VIDEO.ordinal -> VideoBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_video, parent, false),
            imageLoader,
            presenter.videoBlockPresenter
        )
        viewType == Block.Type.AUDIO.ordinal -> AudioBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.block_audio, parent, false),
            imageLoader,
                presenter.audioBlockPresenter
        )
        viewType == Block.Type.LINK_INTERNAL_IMAGE.ordinal -> LinkInternalImageBlockViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.block_link_internal_image, parent, false),
                imageLoader,
                presenter.linkInternalImageBlockPresenter
        )
        else -> throw RuntimeException("Unknown view type $viewType")
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Every holder built above must implement IItemView, or this cast throws a
        // ClassCastException. super is called first, then the presenter is told the holder no
        // longer shows its row.
        presenter.unbindView(holder as IItemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is stored before bindView because the presenter picks the block to show
        // from the holder's pos.
        presenter.bindView((holder as IItemView).apply { pos = position })
    }

    override fun getItemCount() = presenter.getCount()
}
