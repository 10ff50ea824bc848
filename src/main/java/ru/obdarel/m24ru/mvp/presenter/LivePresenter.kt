/*
 * Drives the live-stream screen. It wires the video player's events into the view, fetches the
 * stream URL and the TV program whenever the network comes back, and switches playback between the
 * local player and the cast player. The fetched program is trimmed so that its head is the entry
 * on air. That head becomes the current title, and the rest fill programListPresenter. A
 * self-rescheduling timer then pops each entry when its start time arrives. setVideoPlayer must
 * run before the first view attach, or no player events are wired.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.DateTime
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo
import ru.obdarel.m24ru.mvp.presenter.list.ITvProgramListPresenter
import ru.obdarel.m24ru.mvp.view.LiveView
import ru.obdarel.m24ru.mvp.view.list.TvProgramEntryItemView
import ru.obdarel.m24ru.navigation.Screens
import ru.obdarel.m24ru.mvp.model.network.NoNetworkException
import timber.log.Timber

class LivePresenter : BaseMvpPresenter<LiveView>() {

    @Inject
    lateinit var castPlayer: ICastPlayer

    @Inject
    lateinit var localization: ILocalization

    @Inject
    @field:Named("main")
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var liveRepo: ILiveRepo

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var networkStatus: INetworkStatus

    /**
     * Countdown to the start of the head entry in programListPresenter. It is replaced on every
     * startProgramTimer call.
     */
    private var timerObservable: Observable<Long>? = null
    /**
     * Disposed before each reschedule and in onDestroy. It is not registered with
     * disposeOnDestroy.
     */
    private var timerDisposable: Disposable? = null
    private var videoPlayer: IVideoPlayer? = null
    /**
     * Set only by itsFullscreen and itsNotFullscreen, which the view calls; fullscreenClick reads
     * it to choose the direction.
     */
    private var isFullscreen = false
    /**
     * Holds the entries after the one on air, so index 0 is always the next program to start.
     */
    private val programListPresenter = ProgramListPresenter()
    /**
     * Mirrors the last distinct value from castPlayer.isCasting() and decides which player the
     * play and pause clicks drive.
     */
    var isCasting = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        localization.UI {
            viewState.setTitle(it.live_title)

            videoPlayer?.let { player ->
                viewState.init(player)
            }

            videoPlayer?.error?.subscribe { error ->
                Timber.e(error)
                viewState.hideVideoLoading()
            }

            // Only true values show the spinner; the end of buffering is handled by ready and
            // prepared.
            videoPlayer?.buffering?.filter { it }?.subscribe {
                viewState.showVideoLoading()
            }

            videoPlayer?.ready?.subscribe {
                viewState.hideVideoLoading()
            }

            videoPlayer?.prepared?.subscribe {
                viewState.hideVideoLoading()

                // While casting, local playback stays paused, so the view offers play instead of
                // the local overlay.
                if (isCasting) {
                    viewState.hidePause()
                    viewState.showPlay()
                } else {
                    viewState.showControls()
                    viewState.showPlay()
                }
            }

            viewState.setNewsLabel(it.news_title)
            viewState.setArticlesLabel(it.articles_title)
            viewState.setLiveStreamLabel(it.live_title)
            viewState.setSendArticleLabel(it.send_title)
        }

        // Each restoration fetches the URL again and forces a program refresh; losing the network
        // clears both spinners.
        networkStatus.status()
                .observeOn(uiScheduler)
                .subscribe {
                    if (it) {
                        Timber.d("Network restored. Preparing...")

                        getLive()
                        getProgram(forceUpdate = true)
                        viewState.hideNoNetwork()
                    } else {
                        Timber.d("Network lost. Standing by")

                        viewState.hideProgramLoading()
                        viewState.hideVideoLoading()
                        viewState.showNoNetwork()
                    }
                }
                .disposeOnDestroy()

        // Switching to casting pauses the local player and starts cast playback; switching back
        // resumes the local player.
        castPlayer.isCasting()
                .subscribe {
                    // Repeated equal emissions are ignored, so play or pause is not triggered
                    // again.
                    if (isCasting == it)
                        return@subscribe

                    isCasting = it

                    if (isCasting) {
                        videoPlayer?.pause()

                        viewState.showControls()
                        castPlayer.play()
                        viewState.showPause()
                    } else {
                        viewState.hidePause()
                        viewState.hidePlay()
                        viewState.hideControls()
                        videoPlayer?.play()
                    }

                    Timber.d("Casting: $it")
                }
                .disposeOnDestroy()

        // Once local playback starts, all overlay buttons are hidden.
        videoPlayer?.playing
                ?.subscribe {
                    if (it) {
                        viewState.hidePause()
                        viewState.hidePlay()
                        viewState.hideControls()
                    }
                }
                ?.disposeOnDestroy()
    }

    /**
     * The video spinner is shown on subscribe and hidden when the request succeeds or fails.
     */
    private fun getLive() {
        liveRepo.getLiveUrl()
                .observeOn(uiScheduler)
                .doOnSubscribe { viewState.showVideoLoading() }
                .doOnTerminate { viewState.hideVideoLoading() }
                .subscribe({ url ->
                    Timber.d("Url for player: $url")

                    // Sends the URL to the cast player if one is connected, otherwise to the local
                    // player; every later emission of connected prepares the URL again.
                    castPlayer.connected.subscribe { isConnected ->
                        if (isConnected) {
                            castPlayer.prepare(url)
                        } else {
                            videoPlayer?.prepare(url)
                        }
                    }.disposeOnDestroy()
                }, { Timber.e(it) })
                .disposeOnDestroy()
    }

    /**
     * forceUpdate is handed to the repo; only refreshes and network restoration pass true.
     */
    fun getProgram(forceUpdate: Boolean = false) {
        liveRepo.getTvProgram(forceUpdate)
                .map {
                    // Undated entries count as past. At 11:30, with entries at 10:00, 11:00 and
                    // 12:00, two are past and the first future entry is at index 2. With zero or
                    // one past entry the list is kept whole.
                    val pastEntryCount = it.count { it.date == null || it.date.isBeforeNow }
                    if (pastEntryCount > 1) {
                        // At least 2 past entries
                        // Keep the last past entry (the one on air) and all entries after it
                        it.firstOrNull {
                            it.date != null && it.date.isAfterNow
                        }?.let { futureEntry ->
                            val indexOfFutureEntry = it.indexOf(futureEntry)
                            // The entry just before the first future one is the program on air. In
                            // the example, index 2 minus 1 keeps [11:00, 12:00]. With no future
                            // entry, or a future one first (undated ones after it), the list is
                            // returned whole.
                            return@map it.subList((indexOfFutureEntry - 1).coerceAtLeast(0), it.size)
                        }
                    }

                    it
                }
                .observeOn(uiScheduler)
                .doOnSubscribe { viewState.showProgramLoading() }
                .doOnTerminate {
                    viewState.hideProgramLoading()
                    viewState.hideRefreshing()
                }
                .subscribe({ programList ->
                    if (programList.isEmpty())
                        return@subscribe

                    // The head is treated as on air; without a title the current label is not
                    // updated.
                    val currentEntry = programList.first()
                    val remainingList = programList.subList(1, programList.size)

                    currentEntry.title?.let { title ->
                        localization.UI { ui ->
                            viewState.setCurrentLabel(ui.live_current_title_label)
                            viewState.setCurrentTitle(title)
                        }
                    }

                    // Replacing the entries, instead of appending, keeps repeated refreshes from
                    // duplicating rows.
                    programListPresenter.entries.apply {
                        clear()
                        addAll(remainingList)
                    }
                    viewState.updateProgramList()

                    startProgramTimer()
                }, {
                    // A missing network is not logged, since the network observer already shows
                    // the no-network state.
                    if (it !is NoNetworkException) {
                        Timber.e(it)
                    }
                })
                .disposeOnDestroy()
    }

    /**
     * Does nothing when entries is empty. An undated head disposes the old timer without starting
     * a new one.
     */
    private fun startProgramTimer() {
        programListPresenter.entries.firstOrNull()?.let { timedEntry ->
            timerDisposable?.dispose()

            // A date already passed gives a negative count. The timer then fires at once, without
            // waiting. An undated entry can't be timed, so the chain stops at it.
            val secondsToTime = Seconds.secondsBetween(DateTime.now(), timedEntry.date ?: return).seconds
            // With the head at 12:00 and the time now 11:30, the timer waits 1800 seconds.
            timerObservable = Observable.timer(secondsToTime.toLong(), TimeUnit.SECONDS)
            // On firing, the head becomes the current title and is removed from the list, and row
            // 0 is reported removed.
            timerDisposable = timerObservable?.observeOn(uiScheduler)?.subscribe({
                programListPresenter.entries.firstOrNull()?.let { currentEntry ->
                    currentEntry.title?.let { title ->
                        localization.UI { ui ->
                            viewState.setCurrentLabel(ui.live_current_title_label)
                            viewState.setCurrentTitle(title)
                        }
                    }

                    programListPresenter.entries.remove(currentEntry)
                    viewState.programItemRemoved(0)

                    // Reschedules for the next head. The chain stops once the list is empty or its
                    // head is undated.
                    startProgramTimer()
                }
            }, { Timber.e(it) })
        }
    }

    /**
     * Always returns true, so the back press counts as handled. Fullscreen is left first; only
     * outside it does the router exit.
     */
    fun backClick(isFullscreen: Boolean) : Boolean {
        if (isFullscreen) {
            viewState.exitFullscreen()
        } else {
            router.exit()
        }

        return true
    }

    /**
     * Casting swaps play for pause on the cast controls; local playback hides the overlay and the
     * playing event keeps it hidden.
     */
    fun playClick() {
        if (isCasting) {
            castPlayer.play()
            viewState.hidePlay()
            viewState.showPause()
        } else {
            viewState.hideControls()
            viewState.hidePlay()
            videoPlayer?.play()
        }
    }

    /**
     * Mirrors playClick: casting shows play on the cast controls, while local playback shows the
     * overlay with play.
     */
    fun pauseClick() {
        if (isCasting) {
            castPlayer.pause()
            viewState.hidePause()
            viewState.showPlay()
        } else {
            viewState.showControls()
            viewState.showPlay()
            videoPlayer?.pause()
        }
    }

    /**
     * The timer is disposed here because it is kept outside disposeOnDestroy. The player is paused
     * before it is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()

        videoPlayer?.pause()
        videoPlayer?.release()
    }

    /**
     * The refresh indicator is hidden in getProgram's doOnTerminate.
     */
    fun refreshProgram() {
        getProgram(forceUpdate = true)
        viewState.showRefreshing()
    }

    fun searchClick() {
        router.navigateTo(Screens.SearchScreen())
    }

    /**
     * Only asks the view to change mode; isFullscreen changes when the view reports back.
     */
    fun fullscreenClick() {
        if (isFullscreen) {
            viewState.exitFullscreen()
        } else {
            viewState.enterFullscreen()
        }
    }

    fun itsNotFullscreen() {
        isFullscreen = false
    }

    /**
     * Besides setting the flag, it asks the view to apply fullscreen.
     */
    fun itsFullscreen() {
        isFullscreen = true
        viewState.enterFullscreen()
    }

    /**
     * Only the local player is paused; cast playback is left running.
     */
    fun onPause() {
        videoPlayer?.pause()
        viewState.showPlay()
        viewState.showControls()
    }

    fun menuClick() {
        viewState.showMenu()
    }
    fun menuCancel() {
        viewState.closeMenu()
    }
    /**
     * replaceScreen swaps the current screen instead of stacking a new one.
     */
    fun newsClick() {
        router.replaceScreen(Screens.NewsScreen())
    }
    fun articlesClick() {
        router.replaceScreen(Screens.ArticlesScreen())
    }
    fun liveClick() {
        viewState.closeMenu()
        router.replaceScreen(Screens.LiveScreen())
    }
    /**
     * navigateTo pushes SendScreen, so back returns to this screen.
     */
    fun sendClick() {
        viewState.closeMenu()
        router.navigateTo(Screens.SendScreen())
    }

    /**
     * Read by the list adapter, which binds rows from the same entries the timer removes.
     */
    fun getProgramListPresenter(): ProgramListPresenter {
        return programListPresenter
    }

    fun getVideoPlayer(): IVideoPlayer? {
        return videoPlayer
    }

    /**
     * Must be set before onFirstViewAttach; a null player leaves all local-player wiring skipped.
     */
    fun setVideoPlayer(videoPlayer: IVideoPlayer?) {
        this.videoPlayer = videoPlayer
    }

    /**
     * Backs the program list rows with entries, which LivePresenter fills and trims.
     */
    class ProgramListPresenter : ITvProgramListPresenter {

        override val itemClickSubject = PublishSubject.create<TvProgramEntryItemView>()
        val entries = mutableListOf<TvProgramEntry>()
        /**
         * Prints the entry's start time as 24-hour hours and minutes.
         */
        val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")

        override fun getCount() = entries.size

        override fun bindView(view: TvProgramEntryItemView) {
            // view.pos indexes entries directly, so it must be below getCount().
            val entry = entries[view.pos]

            entry.title?.let {
                view.setTitle(it)
            }

            entry.date?.let {
                view.setDate(dateFormat.print(it))
            }
        }
    }
}
