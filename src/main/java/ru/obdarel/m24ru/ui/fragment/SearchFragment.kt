/*
 * Runs a search screen: a toolbar, a query field, a pull-to-refresh article list, a skeleton
 * placeholder, an empty caption and a fading progress view. A moxy presenter, injected from
 * App.component, drives the screen through the SearchView methods. The fragment forwards query
 * text, the search key, refresh swipes, the up button and back presses to that presenter. The
 * binding is created in onCreateView and read through a non-null getter, so every view method
 * relies on onCreateView having run first.
 */
package ru.obdarel.m24ru.ui.fragment

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.jakewharton.rxbinding4.widget.textChanges
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.FragmentSearchBinding
import ru.obdarel.m24ru.mvp.presenter.SearchPresenter
import ru.obdarel.m24ru.mvp.view.SearchView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter

class SearchFragment : BaseFragment(), SearchView, BackButtonListener {

    companion object {
        fun newInstance() = SearchFragment()
    }

    val presenter by moxyPresenter {
        SearchPresenter().apply { App.component.inject(this) }
    }

    private var _viewBinding: FragmentSearchBinding? = null
    /**
     * Throws if read while _viewBinding is null, that is, before onCreateView assigns it.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Lazy, so the adapter is built on first use, when the presenter already exists; it renders
     * rows from the presenter's articlesListPresenter.
     */
    val newsAdapter by lazy {
        ArticlesRVAdapter(presenter.articlesListPresenter)
            .apply { App.component.inject(this) }
    }

    /**
     * Nullable so that showInitialLoading can create it if init has not. It is shared by init,
     * updateArticlesList and the show and hide loading methods.
     */
    var articlesSkeleton: Skeleton? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this the fragment would not receive the up arrow through onOptionsItemSelected.
        setHasOptionsMenu(true)
        _viewBinding = FragmentSearchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Only the home item, the up arrow enabled in init, is consumed and sent to the presenter; any
     * other item returns false so other handlers can take it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> presenter.backClick()
            else -> return false
        }
        return true
    }

    override fun init() {
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(viewBinding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Starts transparent and gone, so the first showLoading fades in from alpha 0.
        viewBinding.dpv.alpha = 0f
        viewBinding.dpv.visibility = View.GONE

        viewBinding.rvArticles.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvArticles.adapter = newsAdapter

        // Shows six placeholder rows built from item_article until updateArticlesList or
        // hideInitialLoading calls showOriginal.
        articlesSkeleton = viewBinding.rvArticles.applySkeleton(R.layout.item_article, 6)
        articlesSkeleton?.showSkeleton()

        viewBinding.srl.setOnRefreshListener { presenter.refresh() }
        // textChanges emits the current text when subscribed; skipInitialValue drops that
        // emission, so only real edits call presenter.query, once per change.
        viewBinding.etQuery
            .textChanges()
            .skipInitialValue()
            .subscribe {
                presenter.query(it.toString())
            }
        // The search key sends the current text again even if it is unchanged; returning true
        // consumes only that action.
        viewBinding.etQuery.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.query(v.text.toString())
                true
            } else false
        }
        // The field is focused first because the keyboard is requested for this view.
        viewBinding.etQuery.requestFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etQuery, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun setTitle(text: String) {
        viewBinding.toolbar.title = text
    }

    override fun setHint(text: String) {
        viewBinding.etQuery.hint = text
    }

    override fun setEmptyCaption(text: String) {
        viewBinding.tvEmptyCaption.text = text
    }

    override fun showEmptyCaption() {
        viewBinding.tvEmptyCaption.visibility = View.VISIBLE
        viewBinding.ivEmptyIcon.visibility = View.VISIBLE
    }

    override fun hideEmptyCaption() {
        viewBinding.tvEmptyCaption.visibility = View.GONE
        viewBinding.ivEmptyIcon.visibility = View.GONE
    }

    override fun showArticles() {
        viewBinding.rvArticles.visibility = View.VISIBLE
    }

    override fun hideArticles() {
        viewBinding.rvArticles.visibility = View.GONE
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing = false
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing = true
    }

    override fun updateArticlesList() {
        // Switches from the skeleton to the real rows before the full redraw.
        articlesSkeleton?.showOriginal()
        viewBinding.rvArticles.adapter?.notifyDataSetChanged()
    }

    override fun showInitialLoading() {
        if (articlesSkeleton == null)
            articlesSkeleton = viewBinding.rvArticles.applySkeleton(R.layout.item_article, 6)
        articlesSkeleton?.showSkeleton()
    }

    override fun hideInitialLoading() {
        articlesSkeleton?.showOriginal()
    }

    override fun showLoading() {
        // The view becomes VISIBLE when the fade starts, then its alpha rises from its current
        // value to 1 over 200 ms.
        viewBinding.dpv.animate().alpha(1f).setDuration(200).setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                viewBinding.dpv.visibility = View.VISIBLE
            }


            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }).start()
    }

    override fun hideLoading() {
        // GONE is set only at the end of the animation, so the 200 ms fade to 0 stays visible
        // until it finishes.
        viewBinding.dpv.animate().alpha(0f).setDuration(200).setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.dpv.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }).start()
    }

    /**
     * Back presses go to the same presenter handler as the up arrow, and its result is returned.
     */
    override fun backClick() = presenter.backClick()
}
