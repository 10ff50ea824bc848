/*
 * Shows one article as an MVP view run by a Moxy presenter built from the Parcelable article
 * passed in the fragment arguments. Clicks on the toolbar, the playback controls and the seek bar
 * are forwarded to the presenter, which calls back into the view methods here. Those callbacks
 * switch between the block list, a full-screen video layer and a full-screen image gallery, each
 * of which changes the orientation lock, window flags or system UI flags, and the matching exit
 * method reverses them. The gallery viewer and dismissFix are shared by the gallery callbacks and
 * onDestroy, so a programmatic close is not reported as a user dismissal.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.userChanges
import com.stfalcon.imageviewer.StfalconImageViewer
import javax.inject.Inject
import javax.inject.Named
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.lockOrientationPortrait
import ru.obdarel.m24ru.common.extension.unlockOrientation
import ru.obdarel.m24ru.databinding.FragmentArticleBinding
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter
import ru.obdarel.m24ru.mvp.view.ArticleView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.ArticleBlocksRVAdapter
import ru.obdarel.m24ru.ui.player.exo.ExoVideoPlayer

class ArticleFragment : BaseFragment(), ArticleView, BackButtonListener {
    @Inject
    @field:Named("userAgent")
    lateinit var userAgent: String

    /**
     * Set in onCreateView; the non-null getter below throws NullPointerException if a view method
     * runs before the layout is inflated.
     */
    private var _viewBinding: FragmentArticleBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Built lazily by Moxy from the ARTICLE_KEY argument, so the fragment must come from
     * newInstance: requireArguments throws without arguments, and the cast fails if the key is
     * missing.
     */
    val presenter by moxyPresenter {
        ArticlePresenter(requireArguments().get(ARTICLE_KEY) as Article).apply {
            App.component.inject(this)
        }
    }

    companion object {
        private const val ARTICLE_KEY = "article"

        /**
         * Новый инстанс фрагмента просмотра статьи
         */
        fun newInstance(article: Article) = ArticleFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARTICLE_KEY, article)
            }
        }
    }

    @Inject
    lateinit var imageLoader: IImageLoader<ImageView>

    /**
     * Kept so later presenter callbacks can move or close the open gallery; null whenever no
     * gallery is shown.
     */
    var galleryViewer: StfalconImageViewer<String>? = null

    /**
     * Флаг на программное закрытие галереи, чтобы не получать дополнительное событие на закрытие
     */
    var dismissFix: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injects userAgent and imageLoader, which init and viewGallery use.
        App.component.inject(this)
        _viewBinding = FragmentArticleBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun init() {
        viewBinding.rvBlocks.layoutManager = LinearLayoutManager(requireContext())
        // The adapter reads its items through the presenter's blocksPresenter. PREVENT_WHEN_EMPTY
        // delays restoring the saved scroll position until the adapter has items, so the position
        // survives blocks that arrive after the view is recreated.
        viewBinding.rvBlocks.adapter = ArticleBlocksRVAdapter(presenter.blocksPresenter).apply {
            App.component.inject(this)
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }


        // The title and the back arrow both trigger the same back action.
        viewBinding.tvScreenTitle.clicks().subscribe { presenter.backClick() }

        viewBinding.ivBack.clicks().subscribe {
            presenter.backClick()
        }

        viewBinding.ivSearch.clicks().subscribe {
            presenter.searchClick()
        }

        viewBinding.ivShare.clicks().subscribe {
            presenter.shareClick()
        }

        viewBinding.ivFullscreenExit.clicks().subscribe {
            presenter.fullscreenExitClick()
        }

        viewBinding.ivPlay.clicks().subscribe {
            presenter.playClick()
        }

        viewBinding.vPause.clicks().subscribe {
            presenter.pauseClick()
        }

        // userChanges emits the seek bar's current value on subscription; skip(1) drops it, so
        // only values dragged by the user reach the presenter, in whole seconds as set by
        // setFullscreenVideoDuration.
        viewBinding.seekbar.userChanges().skip(1).subscribe { seekValue ->
            presenter.fullscreenVideoSeek(seekValue)
        }

        // The player is created and initialised here, then held by the presenter, which passes it
        // back into switchVideoToFullscreen.
        presenter.setVideoPlayer(
            ExoVideoPlayer(requireContext(), userAgent).apply { init() })
    }

    override fun setScreenTitle(text: String) {
        viewBinding.tvScreenTitle.text = text
    }

    override fun onDestroy() {
        super.onDestroy()
        galleryViewer?.let {
            // Raised before dismiss so the dismiss listener set in viewGallery skips
            // galleryViewDismissed during teardown.
            dismissFix = true
            it.dismiss()
            galleryViewer = null
        }
    }

    override fun share(title: String, link: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "$title\n$link"
        )
        intent.type = "text/plain"
        // A chooser is always shown, with a blank title, instead of opening a default app.
        val shareIntent = Intent.createChooser(intent, " ")
        requireActivity().startActivity(shareIntent)
    }

    override fun viewGallery(urls: List<String>, index: Int) {
        // Rotation is allowed while the gallery is open; closeGalleryView locks portrait again.
        requireActivity().unlockOrientation()
        galleryViewer =
            StfalconImageViewer.Builder<String>(requireContext(), urls) { view, url ->
                imageLoader.loadInto(url, view, R.drawable.placeholder.toString())
            }.withStartPosition(index)
                .withImageChangeListener { presenter.galleryImageChanged(it) }.withDismissListener {
                    // Only dismissals not started from onDestroy are reported to the presenter.
                    if (!dismissFix) presenter.galleryViewDismissed()
                }
                .show()
    }

    override fun closeGalleryView() {
        requireActivity().lockOrientationPortrait()
        galleryViewer?.dismiss()
        galleryViewer = null
    }

    override fun selectGalleryImage(index: Int) {
        galleryViewer?.let {
            // Moves only when the index differs, so a position the presenter just received from
            // the image-change listener is not set a second time.
            if (it.currentPosition() != index)
                it.setCurrentPosition(index)
        }
    }

    override fun switchVideoToFullscreen(videoPlayer: IVideoPlayer?) {
        requireActivity().unlockOrientation()

        viewBinding.flFullscreenVideo.visibility = View.VISIBLE
        viewBinding.appbar.visibility = View.GONE

        // Keeps the screen on during full-screen playback until exitVideoFullscreen clears it. The
        // cast below needs the ExoVideoPlayer given to the presenter in init; a null or other
        // IVideoPlayer throws.
        requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        (videoPlayer as ExoVideoPlayer).playerView = viewBinding.pvVideo

        // The landscape request is made only when it is not already the requested orientation.
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        val content = activity?.window?.decorView

        // immersive mode: hide status and navigation bars
        content?.systemUiVisibility =
            (SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_FULLSCREEN
                    or SYSTEM_UI_FLAG_IMMERSIVE)

    }

    /**
     * Undoes switchVideoToFullscreen step by step, but always locks portrait rather than restoring
     * an earlier orientation. Setting systemUiVisibility to 0 brings back the status and
     * navigation bars.
     */
    override fun exitVideoFullscreen() {
        requireActivity().lockOrientationPortrait()

        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewBinding.appbar.visibility = View.VISIBLE
        viewBinding.flFullscreenVideo.visibility = View.GONE

        val content = activity?.window?.decorView
        content?.systemUiVisibility = (0)
    }

    override fun hidePlay() {
        viewBinding.ivPlay.visibility = View.GONE
    }

    override fun showPlay() {
        viewBinding.ivPlay.visibility = View.VISIBLE
    }

    override fun hideSeekbar() {
        viewBinding.clControls?.visibility = View.GONE
    }

    override fun showSeekbar() {
        viewBinding.clControls?.visibility = View.VISIBLE
    }

    override fun showVideoBuffering() {
        viewBinding.dpv.visibility = View.VISIBLE
    }

    override fun hideVideoBuffering() {
        viewBinding.dpv.visibility = View.GONE
    }

    override fun setFullscreenVideoDuration(duration: Long) {
        // The seek bar counts whole seconds: a duration of 125000 ms gives max 125, and any
        // remainder is dropped.
        viewBinding.seekbar.max = (duration / 1000).toInt()
    }

    override fun setFullscreenVideoCurrentPosition(position: Long) {
        // Same scale as the maximum: 61999 ms sets progress 61.
        viewBinding.seekbar.progress = (position / 1000).toInt()
    }

    override fun setFullscreenVideoDurationText(text: String) {
        viewBinding.tvDuration.text = text
    }

    override fun setFullscreenVideoPositionText(text: String) {
        viewBinding.tvCurrentPosition.text = text
    }

    override fun updateBlocks() {
        // Rebinds every block instead of only the changed ones.
        viewBinding.rvBlocks?.adapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        viewBinding.clLoading.visibility = View.VISIBLE
        viewBinding.lcv.show()
    }

    override fun hideLoading() {
        viewBinding.clLoading.visibility = View.GONE
        viewBinding.lcv.hide()
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Back presses go through the presenter, and its result tells the caller whether the press was
     * handled here.
     */
    override fun backClick(): Boolean {
        return presenter.backClick()
    }
}
