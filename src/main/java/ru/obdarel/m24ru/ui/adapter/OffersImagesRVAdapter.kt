/*
 * Binds a presenter's offer images to RecyclerView rows, with an optional header view held at
 * adapter position 0. When a header exists, adapter positions are shifted down by one into each
 * holder's pos before presenter.bindView fills the row. Each item holder feeds its own clicks into
 * the presenter's itemClickSubject.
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
import kotlinx.android.synthetic.main.item_offer_image.*

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.list.IOfferImageListPresenter
import ru.obdarel.m24ru.mvp.view.list.OfferImageItemView

class OffersImagesRVAdapter(
    val presenter: IOfferImageListPresenter,
    val header: View? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    /**
     * This is field-injected, so it must be set before any holder runs loadImage, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    companion object{
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    fun isHeader(position: Int): Boolean = position == 0 && header != null

    override fun getItemViewType(position: Int): Int {
        return if(isHeader(position)) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            ViewHolderHeader(header!!)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_offer_image, parent, false)
            val holder =
                ViewHolder(view)

            // This is subscribed once per created holder. Emitting the holder rather than a
            // position lets the presenter read whichever pos was bound last, even after recycling.
            holder.containerView.clicks().map { holder }.subscribe(presenter.itemClickSubject)

            holder
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows need no binding. Item rows shift by one when a header exists, so adapter
        // position 3 becomes pos 2; without a header it stays 3.
        if(isHeader(position)) return
        (holder as ViewHolder).pos = position - if(header != null) 1 else 0
        presenter.bindView(holder)
    }


    /**
     * For example, 5 presenter items plus a header give 6 rows.
     */
    override fun getItemCount(): Int = presenter.getCount() + if(header != null) 1 else 0


    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), OfferImageItemView, LayoutContainer {
        override fun loadImage(url: String?) {
            imageLoader.loadInto(url, iv_image, R.drawable.placeholder.toString())
        }

        override var pos: Int = 0
    }
    inner class ViewHolderHeader(val view: View):RecyclerView.ViewHolder(view)
}
