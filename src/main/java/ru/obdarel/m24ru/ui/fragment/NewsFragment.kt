/*
 * Shows the news screen as a passive view: a Moxy-held NewsPresenter calls the NewsView methods
 * here to fill in the title, the first article, the top banner, the article list, the refresh
 * spinner and the loading skeleton. Clicks and pull-to-refresh go back to that same presenter. The
 * view binding lives only from onCreateView to onDestroyView, so every view method must be called
 * inside that window. The nested BottomSheet shares the presenter and keeps its menu labels in
 * fields, so labels set before its view exists are shown once it is built.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks

import javax.inject.Inject

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.isTablet
import ru.obdarel.m24ru.databinding.BottomsheetNewsMenuBinding
import ru.obdarel.m24ru.databinding.FragmentNewsBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter
import ru.obdarel.m24ru.mvp.view.NewsView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter

class NewsFragment : BaseFragment(), NewsView, BackButtonListener {

    /**
     * Filled by App.component.inject(this) in onCreateView, so it cannot be used before the view
     * is created.
     */
    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>
    override var hasNav = true

    private var _viewBinding: FragmentNewsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _viewBinding is null
     * then.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * Bound to the current RecyclerView; it is cleared in onDestroyView together with the binding.
     */
    var newsSkeleton: Skeleton? = null

    /**
     * moxyPresenter keeps one presenter for this view, and it gets its dependencies injected as
     * soon as it is built.
     */
    val presenter by moxyPresenter {
        NewsPresenter().apply { App.component.inject(this) }
    }

    /**
     * Lazy, so the adapter is built on first access and then reused; it draws its items from
     * presenter.newsListPresenter.
     */
    val newsAdapter by lazy {
        ArticlesRVAdapter(presenter.newsListPresenter).apply {
            App.component.inject(this)
        }
    }

    /**
     * Null until init runs, so the label and menu methods do nothing before then.
     */
    var bottomSheet: NewsFragment.BottomSheet? = null

    //region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before inflation so that imageLoader is ready for any later view calls.
        App.component.inject(this)
        _viewBinding = FragmentNewsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment itself may stay alive, for example on the back
        // stack.
        _viewBinding = null
        newsSkeleton = null
    }

    override fun init() {
        // An already attached sheet is dismissed and reused, otherwise a new one is created
        bottomSheet = (childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet)
            ?.apply { dismiss() }
            ?: NewsFragment.BottomSheet()
        // Set on every init, because a sheet that the fragment manager recreates starts with these
        // plain fields empty.
        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = { presenter.menuCancel() }

        viewBinding.rvNews.apply {
            // Tablets get a two-column grid and phones a single vertical column.
            layoutManager = if (requireContext().isTablet()) {
                GridLayoutManager(activity, 2)
            } else {
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            }
            adapter = newsAdapter
            // The skeleton uses the item layout that matches the layout manager and shows 12
            // placeholder rows; showLoading and hideLoading switch it on and off.
            newsSkeleton = applySkeleton(
                R.layout.item_article.takeIf { !requireContext().isTablet() }
                    ?: R.layout.item_article_grid, 12
            )
        }
        // This only asks the presenter to refresh; the spinner is stopped only through
        // hideRefreshing.
        viewBinding.srl.setOnRefreshListener { presenter.refresh() }

        viewBinding.clFirstArticle.clicks().subscribe { presenter.firstClick() }
        // The menu icon is routed to the presenter's sendClick.
        viewBinding.ivMenu.clicks().subscribe { presenter.sendClick() }
        viewBinding.rlTopArticle.clicks().subscribe { presenter.topClick() }
    }
    //endregion

    override fun setTitle(text: String) {
        viewBinding.tvScreenTitle.text = text
    }

    override fun showFirst() {
        viewBinding.clFirstArticle.visibility = View.VISIBLE
    }

    override fun loadFirstImage(url: String) {
        // The placeholder is passed as the decimal text of the drawable's resource id, because
        // loadInto takes a String here.
        imageLoader.loadInto(url, viewBinding.ivFirstImage, R.drawable.placeholder.toString())
    }

    override fun setFirstDate(text: String) {
        viewBinding.tvFirstDate.text = text
    }

    override fun setFirstTitle(text: String) {
        viewBinding.tvFirstTitle.text = text
    }

    override fun showTop(text: String) {
        viewBinding.rlTopArticle.visibility = View.VISIBLE
        viewBinding.tvTopArticle.visibility = View.VISIBLE
        viewBinding.tvTopArticle.text = text
    }

    override fun hideTop() {
        // The container stays INVISIBLE, which keeps its layout space, while the text is removed
        // with GONE.
        viewBinding.rlTopArticle.visibility = View.INVISIBLE
        viewBinding.tvTopArticle.visibility = View.GONE
    }

    override fun updateNewsList() {
        // Rebinds every visible item, since the presenter does not report which positions changed.
        viewBinding.rvNews?.adapter?.notifyDataSetChanged()
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing = true
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing = false
    }

    override fun showLoading() {
        // Does nothing while newsSkeleton is null, that is before init or after onDestroyView.
        newsSkeleton?.showSkeleton()
    }

    override fun hideLoading() {
        newsSkeleton?.showOriginal()
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showMenu() {
        // With pending transactions run first, the isAdded check keeps a second show() from running
        // while the sheet is already on screen or about to be.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.takeIf { !it.isAdded }?.show(childFragmentManager, BottomSheet.TAG)
    }

    override fun closeMenu() {
        // Dismisses only a visible sheet, so calling this when the menu is closed does nothing.
        bottomSheet?.takeIf { it.isVisible }?.dismiss()
    }

    override fun setNewsLabel(text: String) {
        // The sheet's setter keeps the value even when its view does not exist yet.
        bottomSheet?.newsLabel = text
    }

    override fun setArticlesLabel(text: String) {
        bottomSheet?.articlesLabel = text
    }

    override fun setLiveStreamLabel(text: String) {
        bottomSheet?.liveStreamLabel = text
    }

    override fun setSendArticleLabel(text: String) {
        bottomSheet?.sendArticleLabel = text
    }

    override fun backClick(): Boolean {
        return presenter.backClick()
    }

    class BottomSheet : BottomSheetDialogFragment() {

        companion object {
            const val TAG = "NewsMenuBottomSheet"
        }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null
        private val viewBinding get() = _viewBinding!!
        /**
         * Called only from onCancel, when the user cancels the sheet, and not when dismiss() is
         * called in code.
         */
        var cancelListener: (() -> Unit)? = null

        /**
         * If the view exists, the setter updates the text right away; otherwise onActivityCreated
         * applies the stored value later.
         */
        var newsLabel: String? = null
            set(value) {
                if (view != null) {
                    viewBinding.tvNews.text = value
                }
                field = value
            }
        var articlesLabel: String? = null
            set(value) {
                if (view != null) {
                    viewBinding.tvArticles.text = value
                }
                field = value
            }
        var liveStreamLabel: String? = null
            set(value) {
                if (view != null) {
                    viewBinding.tvLiveStream.text = value
                }
                field = value
            }
        var sendArticleLabel: String? = null
            set(value) {
                if (view != null) {
                    viewBinding.tvSendArticle.text = value
                }
                field = value
            }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Makes the dialog window transparent so that only the inflated layout's own
            // background shows.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        /**
         * Set by the host fragment's init; clicks use a safe call, so they are dropped while this
         * is null.
         */
        var presenter: NewsPresenter? = null

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            with(viewBinding) {
                // The News entry always gets the highlight style, whatever the current screen is.
                tvNews.setBackgroundResource(R.drawable.blue_r24)
                tvNews.setTextColor(resources.getColor(R.color.white))
                tvNews.clicks().subscribe { presenter?.newsClick() }
                tvArticles.clicks().subscribe { presenter?.articlesClick() }
                tvLiveStream.clicks().subscribe { presenter?.liveClick() }
                tvSendArticle.clicks().subscribe { presenter?.sendClick() }
                // Applies labels that were set before the view existed; null labels keep the
                // layout's default text.
                newsLabel?.let { tvNews.text = it }
                articlesLabel?.let { tvArticles.text = it }
                liveStreamLabel?.let { tvLiveStream.text = it }
                sendArticleLabel?.let { tvSendArticle.text = it }
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // Forwards the cancel to the owner, which NewsFragment maps to presenter.menuCancel.
            cancelListener?.invoke()
        }


    }

    companion object {
        fun newInstance() = NewsFragment()
    }
}
