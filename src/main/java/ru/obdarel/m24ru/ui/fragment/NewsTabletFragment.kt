/*
 * Shows a news feed as a Moxy view. The presenter drives it through the NewsView callbacks, which
 * write the screen title, the first article, the list and refresh state, and the menu labels into
 * the bound layout. init connects the RecyclerView to an adapter that reads from the presenter's
 * list presenter, lays a skeleton over the list, and forwards refresh, first-article and menu taps
 * to the presenter. The menu is a nested bottom sheet that shares the same presenter and reports
 * cancellation back through a listener. Labels set before the sheet's view exists are stored and
 * applied once it is created.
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
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BottomsheetNewsMenuBinding
import ru.obdarel.m24ru.databinding.FragmentNewsBinding
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter
import ru.obdarel.m24ru.mvp.view.NewsView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter
import javax.inject.Inject

class NewsTabletFragment : BaseFragment(), NewsView, BackButtonListener {
    override var hasNav: Boolean = true

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    /**
     * The presenter is built through Moxy's delegate and injected before it is returned, so its
     * dependencies are present on first use.
     */
    val presenter by moxyPresenter {
        NewsPresenter().apply {
            App.component.inject(this)
        }
    }

    var bottomSheet: BottomSheet? = null

    /**
     * The adapter is lazy, so it is built on first access in init. It takes its data from
     * presenter.newsListPresenter, which is why updateNewsList only has to notify it.
     */
    val newsAdapter by lazy {
        ArticlesRVAdapter(presenter.newsListPresenter).apply {
            App.component.inject(this)
        }
    }
    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading viewBinding
     * outside that window throws, so any view callback that arrives then would fail.
     */
    private var _viewBinding: FragmentNewsBinding? = null;
    private val viewBinding get() = _viewBinding!!;
    var newsSkeleton: Skeleton? = null

    // region --== onCreateView ==--
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection fills imageLoader, which loadFirstImage needs.
        App.component.inject(this)
        _viewBinding = FragmentNewsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Both the binding and the skeleton wrap the destroyed view, so they are dropped here. The
        // next init builds a new skeleton.
        _viewBinding = null
        newsSkeleton = null
    }

    override fun init() {
        // After recreation, the child fragment manager can restore an old sheet under TAG. That
        // sheet is dismissed and kept as the instance; otherwise a new one is made. A sheet
        // rebuilt by the framework has null presenter and listener fields, so both are assigned
        // again below.
        bottomSheet =
            (childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet)?.apply {
                dismiss()
            } ?: BottomSheet()
        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = { presenter.menuCancel() }

        viewBinding.rvNews.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvNews.adapter = newsAdapter
        // Twelve placeholder rows of item_article cover the list until hideLoading calls
        // showOriginal.
        newsSkeleton = viewBinding.rvNews.applySkeleton(R.layout.item_article, 12)
        viewBinding.srl.setOnRefreshListener { presenter.refresh() }
        // Each tap emits one event, and what the tap does is left to the presenter.
        viewBinding.clFirstArticle.clicks().subscribe { presenter.firstClick() }
        viewBinding.ivMenu.clicks().subscribe { presenter.menuClick() }
    }

    override fun setTitle(text: String) {
        viewBinding.tvScreenTitle.text = text
    }

    override fun hideTop() {
    }

    override fun showTop(text: String) {
    }

    override fun showFirst() {
        viewBinding.clFirstArticle.visibility = View.VISIBLE
    }

    override fun loadFirstImage(url: String) {
        imageLoader.loadInto(url, viewBinding.ivFirstImage, R.drawable.ic_no_photos.toString())
    }

    override fun setFirstDate(text: String) {
        viewBinding.tvFirstDate.text = text
    }

    override fun setFirstTitle(text: String) {
        viewBinding.tvFirstTitle.text = text
    }

    /**
     * This is a full rebind; the adapter pulls current items from the list presenter.
     */
    override fun updateNewsList() {
        viewBinding.rvNews.adapter?.notifyDataSetChanged()
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing = true
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing = false
    }

    override fun showLoading() {
        newsSkeleton?.showSkeleton()
    }

    override fun hideLoading() {
        newsSkeleton?.showOriginal()
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showMenu() {
        // Pending transactions run first, so a sheet whose show() was not yet due counts as added.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.also {
            // Showing an already added sheet under the same tag would add it a second time, so the
            // isAdded check guards it.
            if (!it.isAdded) {
                it.show(childFragmentManager, BottomSheet.TAG)
            }
        }
    }

    /**
     * The sheet is dismissed only while it is shown, so a close request while it is hidden does
     * nothing.
     */
    override fun closeMenu() {
        bottomSheet?.also {
            if (it.isVisible) {
                it.dismiss()
            }
        }
    }

    override fun setNewsLabel(text: String) {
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
        // The presenter's answer is returned unchanged to the back-press caller.
        return presenter.backClick()
    }

    /**
     * The menu dialog. Its labels, presenter and cancel listener are set from outside by the
     * enclosing fragment.
     */
    class BottomSheet : BottomSheetDialogFragment() {
        companion object { const val TAG = "NewsMenuBottomSheet" }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null;
        private val viewBinding get() = _viewBinding!!;

        /**
         * When the sheet's view exists, the setter writes to the TextView at once; otherwise only
         * the field is stored. For example, a setNewsLabel before show leaves view null, keeps the
         * text, and onActivityCreated copies it into tvNews later.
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

        /**
         * The presenter is nullable, so taps before the fragment assigns it are ignored by the
         * safe calls below.
         */
        var presenter: NewsPresenter? = null

        var cancelListener: (() -> Unit)? = null
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // tvNews is always drawn as the highlighted entry, with a blue background and white
            // text.
            viewBinding.tvNews.setBackgroundResource(R.drawable.blue_r24)
            viewBinding.tvNews.setTextColor(resources.getColor(R.color.white))

            viewBinding.tvNews.clicks().subscribe { presenter?.newsClick() }
            viewBinding.tvArticles.clicks().subscribe { presenter?.articlesClick() }
            viewBinding.tvLiveStream.clicks().subscribe { presenter?.liveClick() }
            viewBinding.tvSendArticle.clicks().subscribe { presenter?.sendClick() }
            // This applies labels stored while the view was null. A null label keeps the text from
            // the layout.
            newsLabel?.also { viewBinding.tvNews.text = it }
            articlesLabel?.also { viewBinding.tvArticles.text = it }
            liveStreamLabel?.also { viewBinding.tvLiveStream.text = it }
            sendArticleLabel?.also { viewBinding.tvSendArticle.text = it }
        }

        /**
         * onCancel runs when the user cancels the dialog, such as with back or a tap outside, not
         * on dismiss(). closeMenu's dismiss therefore does not call menuCancel.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            cancelListener?.invoke()
        }
    }

    companion object {
        /**
         * This builds the fragment with no arguments.
         */
        fun newInstance() = NewsTabletFragment()
    }

}
