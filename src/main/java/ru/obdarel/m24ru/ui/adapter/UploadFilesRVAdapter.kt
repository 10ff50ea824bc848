/*
 * Shows a presenter-owned list of upload items in a RecyclerView. The item count and binding are
 * delegated to IUploadFilesListPresenter, which drives each ViewHolder through the
 * UploadFileItemView setters. Taps on retry and delete are sent as the ViewHolder itself into the
 * presenter's subjects, and the presenter finds the item through the holder's pos.
 */
package ru.obdarel.m24ru.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks

import kotlinx.android.extensions.LayoutContainer

import ru.obdarel.m24ru.databinding.ItemUploadFileBinding
import ru.obdarel.m24ru.mvp.presenter.list.IUploadFilesListPresenter
import ru.obdarel.m24ru.mvp.view.list.UploadFileItemView

/**
 * The files picked on the send screen, each with its upload state.
 */
class UploadFilesRVAdapter(val presenter: IUploadFilesListPresenter) :
    RecyclerView.Adapter<UploadFilesRVAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUploadFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding.root, binding).apply {
            // The click streams are subscribed once, when the holder is created. The holder is
            // emitted instead of a position, so the presenter reads pos as of the last bind, even
            // after the holder has been recycled.
            binding.tvRetry.clicks().map { this }.subscribe(presenter.retryClickSubject)
            binding.ivDelete.clicks().map { this }.subscribe(presenter.deleteClickSubject)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // pos is set before bindView, so the presenter knows which item to bind.
        presenter.bindView(holder.apply { pos = position })
    }

    override fun getItemCount() = presenter.getCount()

    inner class ViewHolder(
        override val containerView: View,
        private val viewBinding: ItemUploadFileBinding
    ) : RecyclerView.ViewHolder(containerView),
        UploadFileItemView,
        LayoutContainer {

        // Holds 0 until the first bind sets it.
        override var pos = 0

        /**
         * The file's own content: shows where it is an image, stays empty otherwise.
         */
        override fun loadImage(url: String) {
            // The string is parsed as a URI and given to the image view.
            viewBinding.ivImage.setImageURI(Uri.parse(url))
        }

        override fun setTitle(text: String) {
            viewBinding.tvTitle.text = text
        }

        override fun setError(text: String) {
            viewBinding.tvError.text = text
        }

        override fun showProgress() {
            viewBinding.pbProgress.visibility = View.VISIBLE
        }

        override fun setProgress(progress: Int) {
            viewBinding.pbProgress.progress = progress
        }

        override fun hideProgress() {
            viewBinding.pbProgress.visibility = View.GONE
        }

        override fun showComplete() {
            viewBinding.ivComplete.visibility = View.VISIBLE
        }

        override fun hideComplete() {
            viewBinding.ivComplete.visibility = View.GONE
        }

        override fun showError() {
            // The error text and the retry button are shown and hidden together, so retry appears
            // only alongside an error.
            viewBinding.tvError.visibility = View.VISIBLE
            viewBinding.tvRetry.visibility = View.VISIBLE
        }

        override fun hideError() {
            viewBinding.tvError.visibility = View.GONE
            viewBinding.tvRetry.visibility = View.GONE
        }
    }
}
