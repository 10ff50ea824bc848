/*
 * Feeds TV program entries from a presenter into a RecyclerView. The presenter supplies the item
 * count and fills each row through the holder's TvProgramEntryItemView setters. Each holder pushes
 * its own clicks, mapped to itself, into the presenter's click subject, so the presenter can read
 * the holder's pos to learn which entry was tapped.
 */
package ru.obdarel.m24ru.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks

import javax.inject.Inject

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.ItemTvProgramEntryBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.list.ITvProgramListPresenter
import ru.obdarel.m24ru.mvp.view.list.TvProgramEntryItemView

class TvProgramRVAdapter(val presenter: ITvProgramListPresenter) :
    RecyclerView.Adapter<TvProgramRVAdapter.ViewHolder>() {

    /**
     * This is filled by the injector after construction, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_tv_program_entry, null)
        val holder = ViewHolder(view)
        // The subscription is made once per created holder, not per bind, so a recycled holder
        // keeps a single click stream that reports whatever pos the last bind set.
        holder.containerView.clicks()
            .map { holder }
            .subscribe(presenter.itemClickSubject)

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // pos is written before bindView so that the holder carries the row index the presenter is
        // asked to fill.
        presenter.bindView(holder.apply { pos = position })
    }

    override fun getItemCount(): Int {
        return presenter.getCount()
    }

    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView),
        TvProgramEntryItemView,
        LayoutContainer {

        private val viewBinding = ItemTvProgramEntryBinding.bind(containerView)

        /**
         * This is the row index, which is rewritten on every bind and stays 0 until the first
         * bind.
         */
        override var pos = 0

        override fun setTitle(text: String) {
            viewBinding.tvTitle.text = text
        }

        override fun setDate(text: String) {
            viewBinding.tvDate.text = text
        }
    }
}
