/*
 * Shows a news list with a featured first article, an optional top banner, pull-to-refresh and
 * skeleton placeholders. User actions go to a Moxy-managed ArticlesPresenter, which drives the
 * screen back through the ArticlesView callbacks. A nested bottom-sheet menu sends its clicks to
 * the same presenter and takes its labels from it through this fragment. The fragment holds the
 * view binding only between onCreateView and onDestroyView, and init() reads it, so init() works
 * only after the view is inflated.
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

class ArticlesFragment : BaseFragment(), ArticlesView, BackButtonListener {

    private var _viewBinding: FragmentArticlesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view callback below
     * assumes a live view.
     */
    private val viewBinding: FragmentArticlesBinding get() = _viewBinding!!

    var bottomSheet: BottomSheet?=null

    /**
     * Injection runs inside the factory, so the presenter's dependencies are filled before the
     * delegate hands it out.
     */
    val presenter: ArticlesPresenter by moxyPresenter {
        ArticlesPresenter().apply {
            App.component.inject(this)
        }
    }

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    /**
     * Built once per fragment instance and kept across view recreations. Its rows read from the
     * presenter's list presenter, so the list data lives in the presenter, not here.
     */
    val newsAdapter: ArticlesRVAdapter by lazy{
        ArticlesRVAdapter(presenter.articlesListPresenter).apply {
            App.component.inject(this)
        }
    }

    var newsSkeleton : Skeleton?=null

    override var hasNav: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fills imageLoader before any loadFirstImage call can use it.
        App.component.inject(this)

        _viewBinding = FragmentArticlesBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The skeleton wraps the old RecyclerView, so it is dropped together with the binding.
        _viewBinding=null
        newsSkeleton=null
    }

    override fun init(){
        // A sheet that the child fragment manager restored under TAG is reused but dismissed. A
        // fragment of another type under that tag, or no fragment at all, gives a fresh sheet.
        bottomSheet=childFragmentManager.findFragmentByTag(BottomSheet.TAG)?.let{
            if(it is BottomSheet){
                it.dismiss()
                it
            } else {
                BottomSheet()
            }
        } ?: BottomSheet()

        // The sheet keeps presenter and cancelListener in plain fields that a restored instance
        // does not have, so they are set again on every init.
        bottomSheet?.presenter=presenter
        bottomSheet?.cancelListener={
            presenter.menuCancel()
        }

        viewBinding.rvNews.layoutManager=LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvNews.adapter=newsAdapter
        // Overlays the list with 12 placeholder rows using the item_article layout until
        // hideLoading shows the real rows.
        newsSkeleton=viewBinding.rvNews.applySkeleton(R.layout.item_article, 12)

        viewBinding.srl.setOnRefreshListener {
            presenter.refresh()
        }

        viewBinding.clFirstArticle.clicks()
            .subscribe {
                presenter.firstClick()
            }

        viewBinding.ivMenu.clicks()
            .subscribe {
                presenter.sendClick()
            }

        viewBinding.rlTopArticle.clicks()
            .subscribe {
                presenter.topClick()
            }
    }

    override fun setTitle(text: String?) {
        viewBinding.tvScreenTitle.text=text
    }

    override fun showFirst() {
        viewBinding.clFirstArticle.visibility=View.VISIBLE
    }

    override fun loadFirstImage(url: String?) {
        imageLoader.loadInto(url, viewBinding.ivFirstImage, R.drawable.placeholder.toString())
    }

    override fun setFirstDate(text: String?) {
        viewBinding.tvFirstDate.text=text
    }

    override fun setFirstTitle(text: String?) {
        viewBinding.tvFirstTitle.text=text
    }

    override fun updateNewsList() {
        // Rebinds every visible row, because the presenter reports no finer change.
        viewBinding.rvNews.adapter?.notifyDataSetChanged()
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing=true
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing=false
    }

    override fun showLoading() {
        newsSkeleton?.showSkeleton()
    }

    override fun hideLoading() {
        newsSkeleton?.showOriginal()
    }

    override fun showTop(text: String?) {
        viewBinding.rlTopArticle.visibility=View.VISIBLE
        viewBinding.tvTopArticle.visibility=View.VISIBLE
        viewBinding.tvTopArticle.text=text
    }

    override fun hideTop() {
        // INVISIBLE keeps the banner's space in the layout, while GONE removes the text view's
        // space entirely.
        viewBinding.rlTopArticle.visibility=View.INVISIBLE
        viewBinding.tvTopArticle.visibility=View.GONE
    }

    override fun showMessage(text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showMenu() {
        // Pending transactions run first, so a sheet whose show() was not yet due counts as added.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.let{
            // Showing only while not added keeps a second transaction from adding the sheet
            // again under the same tag.
            if(!it.isAdded){
                it.show(childFragmentManager, BottomSheet.TAG)
            }
        }
    }

    override fun closeMenu(){
        bottomSheet?.let{
            // Dismisses only a visible sheet, so closing an already hidden menu does nothing.
            if(it.isVisible){
                it.dismiss()
            }
        }
    }

    /**
     * These setters store the text in the sheet even when it is not shown, and the sheet applies
     * it once its view exists.
     */
    override fun setNewsLabel(text: String?) {
        bottomSheet?.let {
            it.newsLabel=text
        }
    }

    override fun setArticlesLabel(text: String?) {
        bottomSheet?.let {
            it.articlesLabel=text
        }
    }

    override fun setLiveStreamLabel(text: String?) {
        bottomSheet?.let {
            it.liveStreamLabel=text
        }
    }

    override fun setSendArticleLabel(text: String?) {
        bottomSheet?.let {
            it.sendArticleLabel=text
        }
    }

    override fun backClick(): Boolean {
        // Returns the presenter's answer on whether the back press was handled here.
        return presenter.backClick()
    }

    class BottomSheet: BottomSheetDialogFragment(){

        companion object{
            /**
             * The same tag is used by show() and by the lookup in init, which is how a restored
             * sheet is found again.
             */
            public const val TAG="NewsMenuBottomSheet"
        }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null
        /**
         * Valid only while the sheet's view exists, which is why the label setters check view
         * before touching it.
         */
        private val viewBinding: BottomsheetNewsMenuBinding get() = _viewBinding!!

        private var newsLabelValue: String?=null
        private var articlesLabelValue: String?=null
        private var liveStreamLabelValue: String?=null
        private var sendArticleLabelValue: String?=null

        var newsLabel: String?
            get() = newsLabelValue
            set(value){
                // With no view yet, only the cached value is updated. onActivityCreated copies it
                // into the view later.
                if(view!=null) {
                    viewBinding.tvNews.text = value
                }
                newsLabelValue=value
            }
        var articlesLabel: String?
            get() = articlesLabelValue
            set(value){
                if(view!=null) {
                    viewBinding.tvArticles.text = value
                }
                articlesLabelValue=value
            }
        var liveStreamLabel: String?
            get() = liveStreamLabelValue
            set(value){
                if(view!=null) {
                    viewBinding.tvLiveStream.text = value
                }
                liveStreamLabelValue=value
            }
        var sendArticleLabel: String?
            get() = sendArticleLabelValue
            set(value){
                if(view!=null) {
                    viewBinding.tvSendArticle.text = value
                }
                sendArticleLabelValue=value
            }

        var cancelListener: (()->Unit)?=null

        var presenter: ArticlesPresenter?=null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Clears the dialog window background so the sheet layout's own shape shows; nothing
            // happens while dialog is still null.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)

            return viewBinding.root
        }

        override fun onActivityCreated(savedInstanceState: Bundle?){
            super.onActivityCreated(savedInstanceState)
            
            // Highlights the articles entry as the current section of the menu.
            viewBinding.tvArticles.setBackgroundResource(R.drawable.blue_r24)
            viewBinding.tvArticles.setTextColor(resources.getColor(R.color.white))

            viewBinding.tvNews.clicks().subscribe {
                presenter?.newsClick()
            }

            viewBinding.tvArticles.clicks().subscribe {
                presenter?.articlesClick()
            }

            viewBinding.tvLiveStream.clicks().subscribe {
                presenter?.liveClick()
            }

            viewBinding.tvSendArticle.clicks().subscribe {
                presenter?.sendClick()
            }

            // Only non-null cached labels overwrite the layout's default text, so a label never
            // set keeps what the layout defines.
            newsLabel?.let{
                viewBinding.tvNews.text=it
            }
            articlesLabel?.let{
                viewBinding.tvArticles.text=it
            }
            liveStreamLabel?.let{
                viewBinding.tvLiveStream.text=it
            }
            sendArticleLabel?.let{
                viewBinding.tvSendArticle.text=it
            }
        }

        override fun onCancel(dialog: DialogInterface){
            super.onCancel(dialog)
            // onCancel fires when the user cancels the sheet, for example by back press or an
            // outside tap, and not for dismiss() calls. The presenter's menuCancel therefore hears
            // only about cancels made by the user.
            cancelListener?.invoke()
        }
    }

    companion object {
        fun newInstance(): ArticlesFragment {
            return ArticlesFragment()
        }
    }
}
