/*
 * Shows one article as a list made of a header item followed by the article's content blocks, and
 * hands each block type to its own sub-presenter. When the first view attaches, it connects the
 * click streams of those sub-presenters to link handling and the gallery viewer, and it starts a
 * fullscreen video session whenever the video block presenter emits a player. Each session
 * subscribes to the player's playing, buffering and completion streams and to a 500 ms position
 * poll, all held in fullscreenCompositeDisposable. fullscreenExitClick ends the session and clears
 * those subscriptions. The nested BlocksPresenter filters the blocks once, at construction, and
 * shifts item positions by one to make room for the header.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.GalleryBlock
import ru.obdarel.m24ru.mvp.model.entity.block.ImageBlock
import ru.obdarel.m24ru.mvp.model.entity.block.LinkInternalImageBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.presenter.block.AudioBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.GalleryBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.ImageBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.LinkInternalImageBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.QuoteBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.ReadMoreBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.TextBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.TextSubtitleBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.block.VideoBlockPresenter
import ru.obdarel.m24ru.mvp.presenter.list.IArticleBlocksListPresenter
import ru.obdarel.m24ru.mvp.view.ArticleView
import ru.obdarel.m24ru.mvp.view.list.IItemView
import ru.obdarel.m24ru.mvp.view.list.block.ArticleHeaderItemView
import ru.obdarel.m24ru.mvp.view.list.block.AudioBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.GalleryBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.ImageBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.LinkInternalImageItemView
import ru.obdarel.m24ru.mvp.view.list.block.QuoteBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.ReadMoreBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.TextBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.TextSubtitleBlockItemView
import ru.obdarel.m24ru.mvp.view.list.block.VideoBlockItemView
import ru.obdarel.m24ru.navigation.Screens

/**
 * The article stays fixed for the presenter's lifetime, and blocksPresenter reads it while the
 * presenter is being constructed, before any injected field is set.
 */
class ArticlePresenter(
    val article: Article
) : BaseMvpPresenter<ArticleView>() {

    /**
     * These lateinit fields must be injected before the first view attaches, because
     * onFirstViewAttach reads them and an uninitialised one would throw.
     */
    @Inject lateinit var articlesRepo: IArticlesRepo
    @Inject lateinit var linkHandler: ILinkHandler
    @Inject lateinit var localization: ILocalization
    @Inject lateinit var networkStatus: INetworkStatus
    @Inject lateinit var router: Router
    @Inject lateinit var audioPlayer: IAudioPlayer
    /**
     * Link-handler results and the position poll are observed on this scheduler, so their
     * viewState calls run on it.
     */
    @Inject @Named("main") lateinit var uiScheduler: Scheduler

    /**
     * Formats the article date that the header item shows.
     */
    val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm")


    val blocksPresenter = BlocksPresenter()

    /**
     * This holds only the subscriptions of the current fullscreen session. It is cleared rather
     * than disposed when a session ends, so it can be reused for the next session; it is disposed
     * with the presenter.
     */
    val fullscreenCompositeDisposable = CompositeDisposable()

    /**
     * Prints minutes and seconds, each padded to two digits, with zeros always shown; for example,
     * Period(75000) ms is 1 minute 15 seconds and prints as 01:15.
     */
    val durationFormat: PeriodFormatter = PeriodFormatterBuilder()
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendMinutes()
        .appendSeparator(":")
        .appendSeconds()
        .toFormatter()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The audio player is handed over here rather than in BlocksPresenter, because injection
        // has finished by the time the view attaches.
        blocksPresenter.audioBlockPresenter.audioPlayer = audioPlayer

        // The view is initialised, given its title and told to render its blocks only once the
        // localized strings arrive.
        localization.UISingle { strings ->
            viewState.init()
            viewState.setScreenTitle(strings.nav_news)
            viewState.updateBlocks()
        }

        // Each link click starts its own handler subscription, which shows loading until it
        // terminates. These inner subscriptions are disposed only with the presenter, so several
        // can run at once.
        blocksPresenter.textBlockPresenter
            .linkClick
            .subscribe { link ->
                linkHandler
                    .handle(link)
                    .observeOn(uiScheduler)
                    .doOnSubscribe { viewState.showLoading() }
                    .doOnTerminate { viewState.hideLoading() }
                    .subscribe()
                    .disposeOnDestroy()
            }
            .disposeOnDestroy()

        // view.pos already holds the block index because bindView shifted it, and the cast expects
        // an ImageBlock at that index. The single image opens as a one-item gallery at index 0.
        blocksPresenter.imageBlockPresenter
            .imageClick
            .subscribe { view ->
                (blocksPresenter.blocks[view.pos] as ImageBlock)
                    .data
                    ?.image
                    ?.let { image ->
                        viewState.viewGallery(
                            listOf(image),
                            index = 0
                        )
                    }
            }
            .disposeOnDestroy()

        blocksPresenter.linkInternalImageBlockPresenter
            .linkClick
            .subscribe {
                (blocksPresenter.blocks[it.pos] as LinkInternalImageBlock)
                    .let { block ->
                        val type = block.data?.type ?: return@subscribe
                        // If a block lacks either its type or its id, the click is ignored without
                        // navigating.
                        val id = block.data?.id ?: return@subscribe
                        linkHandler
                            .handle(type, id)
                            .observeOn(uiScheduler)
                            .doOnSubscribe { viewState.showLoading() }
                            .doOnTerminate { viewState.hideLoading() }
                            .subscribe()
                            .disposeOnDestroy()
                    }
            }
            .disposeOnDestroy()

        blocksPresenter.readMoreBlockPresenter
            .readMoreClick
            .subscribe { item ->
                val url = item.url ?: return@subscribe
                linkHandler
                    .handle(url)
                    .observeOn(uiScheduler)
                    .doOnSubscribe { viewState.showLoading() }
                    .doOnTerminate { viewState.hideLoading() }
                    .subscribe()
                    .disposeOnDestroy()
            }
            .disposeOnDestroy()

        // The emitted pair carries the item view and the tapped image's position, and the gallery
        // opens at that position.
        blocksPresenter.galleryBlockPresenter
            .galleryClick
            .subscribe { (view, position) ->
                (blocksPresenter.blocks[view.pos] as GalleryBlock)
                    .data?.images
                    ?.mapNotNull { it.image }
                    ?.let {
                        viewState.viewGallery(
                            it,
                            index = position
                        )
                    }
            }
            .disposeOnDestroy()

        // A fullscreen session starts here. The player is stored so that play, pause, seek and
        // exit act on it.
        blocksPresenter.videoBlockPresenter
            .fullscreenRequested
            .subscribe { player ->

                fullScreenVideoPlayer = player

                viewState.switchVideoToFullscreen(player)
                blocksPresenter.videoBlockPresenter.isFullscreen = true


                // This flag is shared by this session's playing and buffering subscriptions only.
                // It keeps the play button hidden while playback is stalled by buffering.
                var isBuffering = false

                player
                    .playing
                    .subscribe { isPlaying ->
                        if (isPlaying) {
                            viewState.hidePlay()
                            viewState.hideSeekbar()
                        } else {
                            // Play is shown only when the stop is not caused by buffering, but the
                            // seekbar is shown either way.
                            if (!isBuffering) {
                                viewState.showPlay()
                            }
                            viewState.showSeekbar()
                        }
                    }
                    .addTo(fullscreenCompositeDisposable)


                player
                    .buffering
                    .subscribe { value ->
                        isBuffering = value
                        if (value) viewState.showVideoBuffering()
                        else viewState.hideVideoBuffering()
                    }
                    .addTo(fullscreenCompositeDisposable)

                // Polls every 500 ms on the UI scheduler. For the text, the position is clamped at
                // zero, so a negative position prints 00:00, while the raw values go to the
                // seekbar setters.
                Observable
                    .interval(500L, TimeUnit.MILLISECONDS)
                    .observeOn(uiScheduler)
                    .subscribe {

                        val trackValue = player.currentPosition
                        val trackMax = player.duration

                        val duration = durationFormat.print(Period(trackMax))
                        val position = durationFormat.print(Period(trackValue.coerceAtLeast(0L)))

                        viewState.setFullscreenVideoCurrentPosition(player.currentPosition)
                        viewState.setFullscreenVideoDuration(player.duration)

                        viewState.setFullscreenVideoDurationText(duration)
                        viewState.setFullscreenVideoPositionText(position)
                    }
                    .addTo(fullscreenCompositeDisposable)

                // On completion the player pauses and rewinds to 0, so the next play starts from
                // the beginning.
                player
                    .completed
                    .subscribe {
                        player.pause()
                        player.seekTo(0L)
                    }
                    .addTo(fullscreenCompositeDisposable)
            }
            .disposeOnDestroy()
    }

    /**
     * Here the fullscreen container is disposed for good, unlike the clear in fullscreenExitClick.
     * Then both players held by the block presenters are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullscreenCompositeDisposable.dispose()

        blocksPresenter.videoBlockPresenter.release()
        blocksPresenter.audioBlockPresenter.release()
    }

    /**
     * The first player set stays in place, and later calls are ignored while one is present.
     */
    fun setVideoPlayer(videoPlayer: IVideoPlayer) {
        if (blocksPresenter.videoBlockPresenter.videoPlayer == null) {
            blocksPresenter.videoBlockPresenter.videoPlayer = videoPlayer
        }
    }

    /**
     * When a fullscreen session is active, Back only leaves fullscreen. Otherwise it closes the
     * gallery and exits the screen. The event is reported as consumed in every case.
     */
    fun backClick(): Boolean {
        if (blocksPresenter.videoBlockPresenter.isFullscreen) {
            fullscreenExitClick()
            return true
        }

        viewState.closeGalleryView()
        router.exit()
        return true
    }

    fun searchClick() {
        router.navigateTo(Screens.SearchScreen())
    }

    fun shareClick() {
        // Sharing needs both a title and a link; if either is null, nothing happens.
        val title = article.title ?: return
        val link = article.link ?: return
        viewState.share(title, link)
    }

    fun galleryViewDismissed() {
        viewState.closeGalleryView()
    }

    fun galleryImageChanged(index: Int) {
        viewState.selectGalleryImage(index)
    }

    /**
     * Set when fullscreenRequested emits and reset to null in fullscreenExitClick, so it is
     * non-null only during a fullscreen session.
     */
    var fullScreenVideoPlayer: IVideoPlayer? = null

    /**
     * When no session is active, this does nothing. The subscriptions are cleared rather than
     * disposed, so the same container can hold the next session's subscriptions.
     */
    fun fullscreenExitClick() {
        if (fullScreenVideoPlayer != null) {
            viewState.setFullscreenVideoDurationText("")
            viewState.setFullscreenVideoPositionText("")
            blocksPresenter.videoBlockPresenter.reattachPlayerToBlock()
            blocksPresenter.videoBlockPresenter.isFullscreen = false
            viewState.exitVideoFullscreen()
            fullScreenVideoPlayer = null
            fullscreenCompositeDisposable.clear()
        }
    }

    /**
     * pos arrives in seconds and is converted to milliseconds, so 90 becomes 90000.
     */
    fun fullscreenVideoSeek(pos: Int) {
        fullScreenVideoPlayer?.seekTo(
            pos.toLong() * 1000
        )
    }

    fun playClick() {
        fullScreenVideoPlayer?.play()
    }

    fun pauseClick() {
        fullScreenVideoPlayer?.pause()
    }


    /**
     * Every sub-presenter receives this same block list, so the item position that bindView shifts
     * indexes the same block in each of them.
     */
    inner class BlocksPresenter : IArticleBlocksListPresenter {
        var headerImageAuthor: String? = null

        /**
         * Untyped blocks and text blocks with blank text are dropped. If the first remaining block
         * is an image with non-null text, that text becomes the header's image author and the
         * block is removed; for example, [IMAGE("A"), TEXT("")] leaves no blocks and sets the
         * author to "A". A null block list becomes empty.
         */
        val blocks = article.blocks
            ?.filter { it.type != null }
            ?.filterNot {
                it is TextBlock && (it.data?.text.isNullOrBlank())
            }
            ?.let {
                val first = it.getOrNull(0)
                if (
                    first?.type == Block.Type.IMAGE &&
                    (first as ImageBlock).data?.text != null
                ) {
                    headerImageAuthor = first.data?.text
                    it.minus(it[0])
                } else {
                    it
                }
            }
            ?: emptyList()

        override val textBlockPresenter = TextBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val textSubtitleBlockPresenter = TextSubtitleBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val imageBlockPresenter = ImageBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val quoteBlockPresenter = QuoteBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val readMoreBlockPresenter = ReadMoreBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val galleryBlockPresenter = GalleryBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val linkInternalImageBlockPresenter = LinkInternalImageBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val videoBlockPresenter = VideoBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val audioBlockPresenter = AudioBlockPresenter().apply {
            blocks = this@BlocksPresenter.blocks
        }

        override val itemClickSubject = PublishSubject.create<IItemView>()

        /**
         * Position 0 is the header item, and it is filled from the article's date, title, image
         * and the extracted image author, each only when present.
         */
        override fun bindView(view: IItemView) {
            if (view is ArticleHeaderItemView) {
                article.date?.let { date ->
                    view.setDate(
                        dateFormat.print(date)
                    )
                }

                article.title?.let { headline ->
                    view.setTitle(headline)
                }

                article.image?.let { image ->
                    view.loadImage(image)
                }

                headerImageAuthor?.let { text ->
                    view.setImageAuthor(text)
                }

            } else {
                // Item 0 is the header, so block positions are shifted by one
                view.pos = view.pos - 1
                // This when has no else branch, so a view of any other type is left unbound.
                when (view) {
                    is TextSubtitleBlockItemView -> textSubtitleBlockPresenter.bind(view)
                    is TextBlockItemView -> textBlockPresenter.bind(view)
                    is ImageBlockItemView -> imageBlockPresenter.bind(view)
                    is QuoteBlockItemView -> quoteBlockPresenter.bind(view)
                    is ReadMoreBlockItemView -> readMoreBlockPresenter.bind(view)
                    is GalleryBlockItemView -> galleryBlockPresenter.bind(view)
                    is VideoBlockItemView -> videoBlockPresenter.bind(view)
                    is AudioBlockItemView -> audioBlockPresenter.bind(view)
                    is LinkInternalImageItemView -> linkInternalImageBlockPresenter.bind(view)
                }
            }
        }

        /**
         * Only these four block types are unbound here.
         */
        override fun unbindView(view: IItemView) {
            // pos already holds the block index: bindView shifted it past the header.
            when (view) {
                is ImageBlockItemView -> imageBlockPresenter.unbind(view)
                is VideoBlockItemView -> videoBlockPresenter.unbind(view)
                is AudioBlockItemView -> audioBlockPresenter.unbind(view)
                is LinkInternalImageItemView -> linkInternalImageBlockPresenter.unbind(view)
            }
        }

        /**
         * The count includes the header, so 3 blocks give 4 items.
         */
        override fun getCount() = blocks.size + 1
        override fun getItemViewType(position: Int): Int {
            // The header's view type is -1, and each block's view type is its type's ordinal; for
            // example, position 1 reads blocks[0]. The filter above already dropped blocks without
            // a type, so the throw below is not reached for the kept blocks.
            if (position == 0) return -1
            return blocks[position - 1].type?.ordinal
                ?: throw RuntimeException("Block[$position] has no type")
        }
    }
}
