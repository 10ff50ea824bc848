/*
 * Shows a live video stream with play, pause and fullscreen controls, a pull-to-refresh TV program
 * list and a bottom-sheet menu, acting as the passive view for LivePresenter. Moxy creates the
 * presenter through a factory that injects both presenter and fragment and hands the presenter an
 * ExoVideoPlayer. The presenter later calls init() with that player, so the fragment attaches its
 * player view and routes every click back to presenter methods. Fullscreen is tied to orientation:
 * enterFullscreen and exitFullscreen only request an orientation, and the landscape check in
 * onCreateView then hides the system bars and reports the mode to the presenter. The nested
 * BottomSheet keeps labels and a presenter reference set by the fragment and applies the labels
 * once its views exist.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Named

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.isLandscape
import ru.obdarel.m24ru.common.extension.lockOrientationPortrait
import ru.obdarel.m24ru.databinding.BottomsheetNewsMenuBinding
import ru.obdarel.m24ru.databinding.FragmentLiveBinding
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.presenter.LivePresenter
import ru.obdarel.m24ru.mvp.view.LiveView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.TvProgramRVAdapter
import ru.obdarel.m24ru.ui.cast.GoogleCastPlayer
import ru.obdarel.m24ru.ui.player.exo.ExoVideoPlayer

import timber.log.Timber

class LiveFragment: BaseFragment(), LiveView, BackButtonListener {
    companion object {
        fun newInstance() = LiveFragment()
    }

    /**
     * Filled by App.component.inject(this), which the presenter factory runs before reading this
     * value, because the factory executes before the injection in onViewCreated.
     */
    @Inject
    @Named("userAgent")
    lateinit var userAgent: String

    @Inject
    lateinit var castPlayer: GoogleCastPlayer

    override var hasNav: Boolean = true

    /**
     * Runs on the first access to presenter, which happens in onCreateView, before onViewCreated
     * injects. The fragment must be injected inside the factory, or reading the lateinit userAgent
     * would throw UninitializedPropertyAccessException.
     */
    val presenter by moxyPresenter {
        LivePresenter().also {
            App.component.inject(it)

            App.component.inject(this)
            it.setVideoPlayer(ExoVideoPlayer(requireContext(), userAgent))
            it.getVideoPlayer()?.init()
        }
    }

    // view binding
    private var _viewBinding: FragmentLiveBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so any view callback from the
     * presenter in that window would crash.
     */
    private val viewBinding
        get() = _viewBinding!!

    /**
     * Stays null until init() runs, so the label setters, showMenu and closeMenu do nothing before
     * then.
     */
    var bottomSheet: BottomSheet? = null

    // Reactive
    val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Landscape means fullscreen: the navigation is dropped and the status bar is hidden,
        // using WindowInsetsController on Android 11+ and the older systemUiVisibility flags below
        // that.
        if(requireContext().isLandscape()) { // check landscape mode
            hasNav = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window.setDecorFitsSystemWindows(false)
                requireActivity().window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                requireActivity().window.decorView.systemUiVisibility = (
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // Hide the nav bar and status bar
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                // Keep the bars hidden in immersive mode
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                        )
            }
        } else hasNav = true

        // This is the first read of presenter, so on first creation the factory above runs here.
        if(requireContext().isLandscape()) presenter.itsFullscreen()
        else presenter.itsNotFullscreen()

        _viewBinding = FragmentLiveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injects again so castPlayer is set before onResume uses it.
        App.component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the cast button on every resume, so it stays attached to the current view's
        // button after the view is recreated.
        castPlayer.setupButton(viewBinding.mediaRouteButton)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        _viewBinding = null
    }

    /**
     * Called by the presenter with the player it holds. The cast assumes the ExoVideoPlayer given
     * in the presenter factory; any other implementation would throw ClassCastException.
     */
    override fun init(videoPlayer: IVideoPlayer) {
        (videoPlayer as ExoVideoPlayer).playerView = viewBinding.pvVideo

        // Tapping anywhere on the video area pauses, just as the pause button does.
        viewBinding.flVideo.clicks().subscribe {
            Timber.d("flVideo.clicks()")
            presenter.pauseClick()
        }

        viewBinding.btnPlay.clicks().subscribe {
            Timber.d("btnPlay.clicks()")
            presenter.playClick()
        }

        viewBinding.btnPause.clicks().subscribe {
            Timber.d("btnPause.clicks()")
            presenter.pauseClick()
        }

        // The safe calls let layouts that lack this view skip the wiring, since view binding makes
        // such fields nullable.
        viewBinding.ivMenu?.clicks()?.subscribe {
            presenter.sendClick()
        }

        viewBinding.srl.setOnRefreshListener {
            presenter.refreshProgram()
        }

        viewBinding.btnFullscreen.clicks().subscribe {
            Timber.d("btnFullscreen.clicks()")
            presenter.fullscreenClick()
        }

        viewBinding.rvTvProgram.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvTvProgram.adapter = TvProgramRVAdapter(presenter.getProgramListPresenter())

        // with google cast
        castPlayer.setupButton(viewBinding.mediaRouteButton)

        viewBinding.tvScreenTitle?.clicks()?.subscribe {
            // Passes whether the activity is currently forced to sensor landscape, so the
            // presenter can choose between leaving fullscreen and navigating back.
            presenter.backClick(requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }

        // bottom dialog
        var bs = childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet
        // A sheet restored under TAG after recreation is dismissed and then reused as the menu
        // object; otherwise a fresh one is made. In both cases the presenter and cancel listener
        // below are reassigned, because a restored instance would have them null.
        if (bs != null) {
            bs.dismiss()
        } else {
            bs = BottomSheet()
        }
        bottomSheet = bs
        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = {
            presenter.menuCancel()
        }

        viewBinding.ivBack?.clicks()?.subscribe {
            // This back icon always reports fullscreen as true, unlike the title click, which
            // checks the orientation.
            presenter.backClick(true)
        }
    }

    override fun setTitle(text: String) {
        viewBinding.tvScreenTitle?.text = text
    }

    /**
     * Menu dialog that forwards item clicks to whatever presenter the fragment assigns, and
     * reports a user cancel through cancelListener.
     */
    class BottomSheet : BottomSheetDialogFragment() {
        companion object {
            const val TAG = "NewsMenuBottomSheet"
        }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null
        private val viewBinding
            get() = _viewBinding!!

        /**
         * A label set before the view exists is only stored, and onActivityCreated applies it
         * later; once the view exists it is written straight to the TextView.
         */
        var newsLabel: String? = null
            set(value) {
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
        var presenter: LivePresenter? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // A transparent window background lets the layout's own shape show instead of the
            // default sheet backdrop.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        /**
         * Runs after onCreateView, so the binding is ready here for both the click wiring and the
         * stored labels.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // Highlights the live-stream item as the current screen.
            viewBinding.tvLiveStream.setBackgroundResource(R.drawable.blue_r24)
            viewBinding.tvLiveStream.setTextColor(resources.getColor(R.color.white))

            // With no presenter assigned, the safe call makes clicks do nothing.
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

            // Only labels that were set replace the layout's default text.
            newsLabel?.also { viewBinding.tvNews.text = it }
            articlesLabel?.also { viewBinding.tvArticles.text = it }
            liveStreamLabel?.also { viewBinding.tvLiveStream.text = it }
            sendArticleLabel?.also { viewBinding.tvSendArticle.text = it }
        }

        /**
         * DialogFragment calls this on a user cancel, such as a back press or a tap outside, but
         * not on dismiss(), so closeMenu does not trigger menuCancel.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)

            cancelListener?.invoke()
        }
    }


    /**
     * Redraws the whole list. Use programItemRemoved for a single removal, so that it animates.
     */
    override fun updateProgramList() {
        viewBinding.rvTvProgram?.adapter?.notifyDataSetChanged()
    }

    override fun setCurrentLabel(text: String) {
        viewBinding.tvCurrentTitleLabel.text = text
    }

    override fun setCurrentTitle(text: String) {
        viewBinding.tvCurrentTitle.text = text
    }

    override fun showControls() {
        viewBinding.rlControls.visibility = View.VISIBLE
    }

    override fun hideControls() {
        viewBinding.rlControls.visibility = View.GONE
    }

    override fun showPlay() {
        viewBinding.btnPlay.visibility = View.VISIBLE
    }

    override fun hidePlay() {
        viewBinding.btnPlay.visibility = View.GONE
    }

    override fun showPause() {
        viewBinding.btnPause.visibility = View.VISIBLE
    }

    override fun hidePause() {
        viewBinding.btnPause.visibility = View.GONE
    }

    /**
     * Uses the shared extension to return to portrait, where onCreateView restores the navigation.
     */
    override fun exitFullscreen() {
        requireActivity().lockOrientationPortrait()
    }

    /**
     * Sensor landscape lets the device flip between both landscape sides while fullscreen;
     * backClick compares against this exact value.
     */
    override fun enterFullscreen() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * pos must be the adapter position of an item already removed from the presenter's list, or
     * the adapter's count will not match its data.
     */
    override fun programItemRemoved(pos: Int) {
        viewBinding.rvTvProgram.adapter?.notifyItemRemoved(pos)
    }

    override fun showRefreshing() {
        viewBinding.srl.isRefreshing = true
    }

    override fun hideRefreshing() {
        viewBinding.srl.isRefreshing = false
    }

    override fun showVideoLoading() {
        viewBinding.dpv.visibility = View.VISIBLE
    }

    override fun hideVideoLoading() {
        viewBinding.dpv.visibility = View.GONE
    }

    override fun showProgramLoading() {
        viewBinding.lcv.show()
    }

    override fun hideProgramLoading() {
        viewBinding.lcv.hide()
    }

    override fun showNoNetwork() {
        viewBinding.ivDisconnected.visibility = View.VISIBLE
    }

    override fun hideNoNetwork() {
        viewBinding.ivDisconnected.visibility = View.GONE
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the presenter's answer, so the presenter decides whether the back press is consumed.
     */
    override fun backClick() = presenter.backClick(requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)

    override fun showMenu() {
        // Pending transactions run first, so the isAdded check also sees a show() not yet run and
        // keeps a second show() from adding the same fragment again under TAG.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.takeIf { !it.isAdded }?.show(childFragmentManager, BottomSheet.TAG)
    }

    override fun closeMenu() {
        // Dismisses only a sheet that is showing, so repeated calls or calls before init do
        // nothing.
        bottomSheet?.takeIf { it.isVisible }?.dismiss()
    }

    /**
     * These setters do nothing until init() assigns bottomSheet. After that the sheet either
     * stores the text or writes it directly.
     */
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
}
