/*
 * Declares the article screen contract that a presenter drives through Moxy: loading, title,
 * content blocks, sharing, an image gallery and fullscreen video controls. The interface-wide
 * AddToEndSingle default keeps only the latest call of each method for a newly attached view. The
 * gallery and fullscreen pairs each share a tag, so only the later call of each pair is kept.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer

@AddToEndSingle
interface ArticleView : MvpView {

    fun init()
    fun setScreenTitle(text: String)
    fun updateBlocks()
    fun showLoading()
    fun hideLoading()
    fun share(title: String, link: String)
    /**
     * Because closeGalleryView shares this tag, closing replaces the kept open call, so a
     * reattached view is not sent back into the gallery.
     */
    @StateStrategyType(tag = "gallery", value = AddToEndSingleTagStrategy::class)
    fun viewGallery(urls: List<String>, index: Int)
    @StateStrategyType(tag = "gallery", value = AddToEndSingleTagStrategy::class)
    fun closeGalleryView()
    fun selectGalleryImage(index: Int)
    @StateStrategyType(tag = "fullscreen", value = AddToEndSingleTagStrategy::class)
    fun switchVideoToFullscreen(videoPlayer: IVideoPlayer?)
    @StateStrategyType(tag = "fullscreen", value = AddToEndSingleTagStrategy::class)
    fun exitVideoFullscreen()

    fun hidePlay()
    fun showPlay()

    fun hideSeekbar()
    fun showSeekbar()

    fun showVideoBuffering()
    fun hideVideoBuffering()

    fun setFullscreenVideoDuration(duration: Long)
    fun setFullscreenVideoCurrentPosition(position: Long)
    fun setFullscreenVideoDurationText(text: String)
    fun setFullscreenVideoPositionText(text: String)

    fun showMessage(text: String)

}
