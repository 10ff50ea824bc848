/*
 * Shows the article list, with an optional header view pinned at adapter position 0. When a header
 * is present, every article position is shifted by one, both in the item count and in the pos
 * given to the presenter. Item holders choose a grid or list layout depending on whether the
 * device is a tablet. Each holder pushes its own clicks into the presenter's itemClickSubject. The
 * presenter fills a holder through loadImage, setTitle and setDate after bindView.
 */
package ru.obdarel.m24ru.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.isTablet
import ru.obdarel.m24ru.databinding.ItemArticleBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.list.IArticlesListPresenter
import ru.obdarel.m24ru.mvp.view.list.ArticleItemView
import ru.obdarel.m24ru.mvp.view.list.IItemView

class ArticlesRVAdapter(val presenter: IArticlesListPresenter, val header: View? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER){
            // header!! cannot fail here, because VIEW_TYPE_HEADER is only returned when isHeader
            // found a non-null header at position 0.
            ViewHolderHeader(
                header!!
            )
        } else {
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(if (parent.context.isTablet()) { R.layout.item_article_grid } else { R.layout.item_article }, parent, false)
            ).apply {

                // Each click is mapped to the holder itself, so the presenter's subscriber can
                // read that holder's current pos.
                containerView.clicks().map { this }.subscribe(presenter.itemClickSubject)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header row is fixed, so the presenter is never asked to bind it.
        if (isHeader(position)){
            return
        }

        (holder as ViewHolder).pos = position - if(header != null) 1 else 0

        presenter.bindView(holder)
    }

    override fun getItemCount(): Int {
        // For example, 10 articles plus a header gives 11 rows. With no header it gives 10.
        return presenter.getCount() + (if (header != null) 1 else 0)
    }

    fun isHeader(position: Int): Boolean{
        // Only position 0 can be the header, and only when a header view was supplied.
        return position == 0 && header != null
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), ArticleItemView, LayoutContainer {

        /**
         * pos holds the article index in the presenter's list, not the adapter position.
         * onBindViewHolder sets it before each bindView.
         */
        override var pos = 0

        private val viewBinding = ItemArticleBinding.bind(containerView)

        override fun loadImage(url: String?) {
            imageLoader.loadInto(url, viewBinding.ivImage, R.drawable.ic_image_placeholder.toString())
        }

        override fun setTitle(text: String) {
            viewBinding.tvTitle.text = text
        }

        override fun setDate(text: String) {
            viewBinding.tvDate.text = text
        }
    }

    inner class ViewHolderHeader(val view: View): RecyclerView.ViewHolder(view)
}
