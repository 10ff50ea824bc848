/*
 * Shows the article list on tablets: the view binding hosts a RecyclerView filled from the
 * presenter's list presenter, a skeleton placeholder, pull-to-refresh and click streams, and every
 * user action is forwarded to ArticlesPresenter. The presenter answers through the ArticlesView
 * methods, which fill the top article, switch loading states and open or close a nested menu
 * sheet. That sheet shares the same presenter, and labels sent before its view exists are stored
 * and applied once it is built. Every view callback reads viewBinding, so each one throws if it
 * arrives before onCreateView or after onDestroyView.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks

import javax.inject.Inject

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BottomsheetNewsMenuBinding
import ru.obdarel.m24ru.databinding.FragmentArticlesBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.ArticlesPresenter
import ru.obdarel.m24ru.mvp.view.ArticlesView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter

class ArticlesTabletFragment : BaseFragment(), ArticlesView, BackButtonListener {
    companion object {
        fun newInstance() = ArticlesTabletFragment()
    }

    /**
     * Lazy, so the adapter is built and injected once per fragment instance on first access, then
     * reused when the view is recreated.
     */
    val newsAdapter by lazy {
        val adapter = ArticlesRVAdapter(presenter.articlesListPresenter)
        App.component.inject(adapter)
        adapter
    }

    private var _viewBinding: FragmentArticlesBinding? = null
    /**
     * Non-null accessor over _viewBinding; it throws NullPointerException while the view does not
     * exist.
     */
    private val viewBinding: FragmentArticlesBinding
        get() = _viewBinding!!

    var newsSkeleton: Skeleton? = null

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    val presenter: ArticlesPresenter by moxyPresenter {
        ArticlesPresenter().apply { App.component.inject(this) }
    }

    var bottomSheet: BottomSheet? = null

    /**
     * Overriding with an initializer gives this class its own field and accessors, so
     * BaseFragment's setter, which calls invalidateNav, does not run here.
     */
    override var hasNav: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Field injection fills imageLoader each time the view is created.
        App.component.inject(this)

        _viewBinding = FragmentArticlesBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding and the skeleton drops references to the destroyed view hierarchy.
        _viewBinding = null
        newsSkeleton = null
    }

    override fun init() {
        // A sheet that the child FragmentManager restored under TAG is dismissed and reused;
        // otherwise a new one is made. In both cases the presenter and cancel hook are set here,
        // because they are plain fields.
        bottomSheet =
            (childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet)?.apply {
                dismiss()
            } ?: BottomSheet()
        bottomSheet?.apply {
            this.presenter = this@ArticlesTabletFragment.presenter
            cancelListener = {
                this@ArticlesTabletFragment.presenter.menuCancel()
            }
        }

        with(viewBinding.rvNews) {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = newsAdapter
        }
        // Overlays 12 placeholder rows built from item_article; showLoading and hideLoading switch
        // between these and the real list.
        newsSkeleton = viewBinding.rvNews.applySkeleton(R.layout.item_article, 12)
        viewBinding.srl.setOnRefreshListener {
            presenter.refresh()
        }
        viewBinding.clFirstArticle.clicks()
            .subscribe {
                presenter.firstClick()
            }
        viewBinding.ivMenu.clicks()
            .subscribe {
                presenter.menuClick()
            }
    }

    override fun setTitle(text: String?) {
        viewBinding.tvScreenTitle.text = text
    }


    override fun hideTop() {
    }

    override fun showTop(text: String?) {
    }

    override fun showFirst() {
        viewBinding.clFirstArticle.visibility = View.VISIBLE
    }

    override fun loadFirstImage(url: String?) {
        imageLoader.loadInto(
            url,
            viewBinding.ivFirstImage,
            R.drawable.placeholder.toString()
        )
    }

    override fun setFirstDate(text: String?) {
        viewBinding.tvFirstDate.text = text
    }

    override fun setFirstTitle(text: String?) {
        viewBinding.tvFirstTitle.text = text
    }

    override fun updateNewsList() {
        // Rebinds every row of the list, since there is no per-item change information.
        viewBinding.rvNews.adapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        newsSkeleton?.showSkeleton()
    }

    override fun hideLoading() {
        newsSkeleton?.showOriginal()
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing = true
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing = false
    }

    override fun showMessage(text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showMenu() {
        // Skipped while already added, once pending transactions have run, so the same fragment is
        // not shown twice under TAG.
        childFragmentManager.executePendingTransactions()
        bottomSheet
            ?.takeUnless { it.isAdded }
            ?.show(childFragmentManager, BottomSheet.TAG)
    }

    override fun closeMenu() {
        // Dismisses only a visible sheet, so calling this when the menu was never shown does
        // nothing.
        bottomSheet
            ?.takeIf { it.isVisible }
            ?.dismiss()
    }

    override fun setNewsLabel(text: String?) {
        // The label is stored in the sheet even before its view is inflated; the setter and
        // onActivityCreated apply it later.
        bottomSheet?.newsLabel = text
    }

    override fun setArticlesLabel(text: String?) {
        bottomSheet?.articlesLabel = text
    }

    override fun setLiveStreamLabel(text: String?) {
        bottomSheet?.liveStreamLabel = text
    }

    override fun setSendArticleLabel(text: String?) {
        bottomSheet?.sendArticleLabel = text
    }

    /**
     * Returns whatever presenter.backClick reports for the back press.
     */
    override fun backClick(): Boolean = presenter.backClick()

    /**
     * Menu dialog whose buttons call the shared presenter; the host assigns presenter and
     * cancelListener directly after creating it.
     */
    class BottomSheet : BottomSheetDialogFragment() {
        companion object {
            const val TAG = "NewsMenuBottomSheet"
        }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null
        private val viewBinding: BottomsheetNewsMenuBinding
            get() = _viewBinding!!

        var presenter: ArticlesPresenter? = null

        var newsLabel: String? = null
            set(value) {
                // Text is written only while the view exists; otherwise the stored value is copied
                // into the view in onActivityCreated.
                if (view != null) viewBinding.tvNews.text = value
                field = value
            }

        var articlesLabel: String? = null
            set(value) {
                if (view != null) viewBinding.tvArticles.text = value
                field = value
            }

        var liveStreamLabel: String? = null
            set(value) {
                if (view != null) viewBinding.tvLiveStream.text = value
                field = value
            }

        var sendArticleLabel: String? = null
            set(value) {
                if (view != null) viewBinding.tvSendArticle.text = value
                field = value
            }

        var cancelListener: (() -> Unit)? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Makes the window background transparent, so only the inflated layout's own
            // background is drawn.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            with(viewBinding) {
                // The articles item is drawn with a blue background and white text, unlike the
                // other items.
                tvArticles.setBackgroundResource(R.drawable.blue_r24)
                tvArticles.setTextColor(resources.getColor(R.color.white))
                tvNews.clicks()
                    .subscribe { presenter?.newsClick() }
                tvArticles.clicks()
                    .subscribe { presenter?.articlesClick() }
                tvLiveStream.clicks()
                    .subscribe { presenter?.liveClick() }
                tvSendArticle.clicks()
                    .subscribe { presenter?.sendClick() }
            }

            //updating labels
            newsLabel?.apply { viewBinding.tvNews.text = this }
            articlesLabel?.apply { viewBinding.tvArticles.text = this }
            liveStreamLabel?.apply { viewBinding.tvLiveStream.text = this }
            sendArticleLabel?.apply { viewBinding.tvSendArticle.text = this }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // This runs only when the dialog is cancelled, for example by back or an outside
            // touch, not on dismiss(); it lets the presenter react through menuCancel.
            cancelListener?.invoke()
        }
    }
}
