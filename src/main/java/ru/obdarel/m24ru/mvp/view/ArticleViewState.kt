/*
 * Records each ArticleView call as a command object and forwards it to whatever views are
 * attached, so a presenter can call the screen whether or not one is shown. Each method builds its
 * command and lets viewCommands apply the command's strategy to the queue. It then returns early
 * when no view is attached; otherwise it calls each view and runs afterApply. The queue is what a
 * view receives when it attaches, so each command's strategy and tag decide what survives.
 * AddToEndSingleStrategy keeps one command per class, while AddToEndSingleTagStrategy keeps one
 * per tag.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer

/**
 * Implements ArticleView itself, so the presenter calls the same methods here that the screen
 * implements; views and viewCommands come from MvpViewState.
 */
class `ArticleView$$State` : MvpViewState<ArticleView>(), ArticleView {

    override fun init() {
        val command = InitCommand()
        // beforeApply runs before the view check, so the command is queued even when nothing is
        // attached and a view attached later still receives init.
        viewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; the method stops here and skips afterApply,
        // but the command stays queued for replay.
        if (hasNotView()) return

        views.forEach { it.init() }

        // afterApply lets the strategy adjust the queue after execution; the single-style
        // strategies used in this class leave the command in place.
        viewCommands.afterApply(command)
    }

    override fun setScreenTitle(text: String) {
        val command = SetScreenTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setScreenTitle(text) }

        viewCommands.afterApply(command)
    }

    override fun updateBlocks() {
        val command = UpdateBlocksCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updateBlocks() }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide loading are separate command classes, so both can sit in the queue and the
     * later call ends up last. Example: showLoading, hideLoading, showLoading leaves the queue as
     * hideLoading then showLoading, and a reattached view finishes in the loading state.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading() }

        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideLoading() }

        viewCommands.afterApply(command)
    }

    override fun share(title: String, link: String) {
        val command = ShareCommand(title, link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.share(title, link) }

        viewCommands.afterApply(command)
    }

    /**
     * The gallery-tagged command replaces any queued ViewGalleryCommand or
     * CloseGalleryViewCommand. It holds this urls list and index until a later gallery call
     * replaces it.
     */
    override fun viewGallery(urls: List<String>, index: Int) {
        val command = ViewGalleryCommand(urls, index)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.viewGallery(urls, index) }

        viewCommands.afterApply(command)
    }

    /**
     * Replacing the queued open command means a reattached view gets closeGalleryView rather than
     * reopening the gallery.
     */
    override fun closeGalleryView() {
        val command = CloseGalleryViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.closeGalleryView() }

        viewCommands.afterApply(command)
    }

    /**
     * Uses its own tag, so it survives gallery open and close. Example: viewGallery,
     * selectGalleryImage(3), closeGalleryView leaves selectGalleryImage(3) then closeGalleryView.
     * A later viewGallery is appended after the selection, so on replay the selection arrives
     * before the gallery opens.
     */
    override fun selectGalleryImage(index: Int) {
        val command = SelectGalleryImageCommand(index)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.selectGalleryImage(index) }

        viewCommands.afterApply(command)
    }

    /**
     * The command keeps this possibly null player reference in the queue until an
     * ExitVideoFullscreenCommand with the same "fullscreen" tag replaces it.
     */
    override fun switchVideoToFullscreen(videoPlayer: IVideoPlayer?) {
        val command = SwitchVideoToFullscreenCommand(videoPlayer)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.switchVideoToFullscreen(videoPlayer) }

        viewCommands.afterApply(command)
    }

    /**
     * Replaces the queued switch command, so a view attaching after exit receives only
     * exitVideoFullscreen and gets no player.
     */
    override fun exitVideoFullscreen() {
        val command = ExitVideoFullscreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.exitVideoFullscreen() }

        viewCommands.afterApply(command)
    }

    /**
     * Like loading, hidePlay and showPlay are separate classes. Both stay queued, and whichever
     * was called last is replayed last.
     */
    override fun hidePlay() {
        val command = HidePlayCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hidePlay() }

        viewCommands.afterApply(command)
    }

    override fun showPlay() {
        val command = ShowPlayCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showPlay() }

        viewCommands.afterApply(command)
    }

    /**
     * The seekbar pair follows the same rule: both commands can be queued at once, and their order
     * reflects the most recent call.
     */
    override fun hideSeekbar() {
        val command = HideSeekbarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideSeekbar() }

        viewCommands.afterApply(command)
    }

    override fun showSeekbar() {
        val command = ShowSeekbarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSeekbar() }

        viewCommands.afterApply(command)
    }

    /**
     * The buffering pair works the same way. After showVideoBuffering then hideVideoBuffering, a
     * reattached view ends with buffering hidden.
     */
    override fun showVideoBuffering() {
        val command = ShowVideoBufferingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showVideoBuffering() }

        viewCommands.afterApply(command)
    }

    override fun hideVideoBuffering() {
        val command = HideVideoBufferingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideVideoBuffering() }

        viewCommands.afterApply(command)
    }

    /**
     * Each call removes the earlier queued duration command before appending, so only the latest
     * value reaches a reattached view.
     */
    override fun setFullscreenVideoDuration(duration: Long) {
        val command = SetFullscreenVideoDurationCommand(duration)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFullscreenVideoDuration(duration) }

        viewCommands.afterApply(command)
    }

    /**
     * Frequent position updates do not grow the queue: each one replaces the previous
     * SetFullscreenVideoCurrentPositionCommand.
     */
    override fun setFullscreenVideoCurrentPosition(position: Long) {
        val command = SetFullscreenVideoCurrentPositionCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFullscreenVideoCurrentPosition(position) }

        viewCommands.afterApply(command)
    }

    /**
     * The text setters are queued apart from the numeric ones, so a replay sends both the latest
     * number and the latest text, in the order they were last called.
     */
    override fun setFullscreenVideoDurationText(text: String) {
        val command = SetFullscreenVideoDurationTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFullscreenVideoDurationText(text) }

        viewCommands.afterApply(command)
    }

    override fun setFullscreenVideoPositionText(text: String) {
        val command = SetFullscreenVideoPositionTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFullscreenVideoPositionText(text) }

        viewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndSingleStrategy like the rest, so the latest message stays in the queue
     * and is delivered again to a view that attaches later.
     */
    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showMessage(text) }

        viewCommands.afterApply(command)
    }

    /**
     * Each command's tag is its method name, except for the shared "gallery" and "fullscreen"
     * tags. apply repeats the stored call on one view during replay.
     */
    inner class InitCommand: ViewCommand<ArticleView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.init()
        }
    }

    inner class SetScreenTitleCommand(val text: String):
        ViewCommand<ArticleView>("setScreenTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.setScreenTitle(text)
        }
    }

    inner class UpdateBlocksCommand: ViewCommand<ArticleView>("updateBlocks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.updateBlocks()
        }
    }

    inner class ShowLoadingCommand: ViewCommand<ArticleView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand: ViewCommand<ArticleView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.hideLoading()
        }
    }

    inner class ShareCommand(val title: String, val link: String):
        ViewCommand<ArticleView>("share", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.share(title, link)
        }
    }

    /**
     * Its tag matches the one on the interface method, which lets AddToEndSingleTagStrategy treat
     * it and CloseGalleryViewCommand as one slot.
     */
    inner class ViewGalleryCommand(val urls: List<String>, val index: Int):
        ViewCommand<ArticleView>("gallery", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.viewGallery(urls, index)
        }
    }

    inner class CloseGalleryViewCommand:
        ViewCommand<ArticleView>("gallery", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.closeGalleryView()
        }
    }

    inner class SelectGalleryImageCommand(val index: Int):
        ViewCommand<ArticleView>("selectGalleryImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.selectGalleryImage(index)
        }
    }

    /**
     * Shares the "fullscreen" tag with ExitVideoFullscreenCommand, so at most one of the two is
     * queued at any time.
     */
    inner class SwitchVideoToFullscreenCommand(val videoPlayer: IVideoPlayer?):
        ViewCommand<ArticleView>("fullscreen", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.switchVideoToFullscreen(videoPlayer)
        }
    }

    inner class ExitVideoFullscreenCommand:
        ViewCommand<ArticleView>("fullscreen", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.exitVideoFullscreen()
        }
    }

    inner class HidePlayCommand: ViewCommand<ArticleView>("hidePlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.hidePlay()
        }
    }

    inner class ShowPlayCommand: ViewCommand<ArticleView>("showPlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.showPlay()
        }
    }

    inner class HideSeekbarCommand: ViewCommand<ArticleView>("hideSeekbar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.hideSeekbar()
        }
    }

    inner class ShowSeekbarCommand: ViewCommand<ArticleView>("showSeekbar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.showSeekbar()
        }
    }

    inner class ShowVideoBufferingCommand: ViewCommand<ArticleView>("showVideoBuffering", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.showVideoBuffering()
        }
    }

    inner class HideVideoBufferingCommand: ViewCommand<ArticleView>("hideVideoBuffering", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.hideVideoBuffering()
        }
    }

    /**
     * Holds the value captured at call time, so a replay sends that value rather than a recomputed
     * one.
     */
    inner class SetFullscreenVideoDurationCommand(val duration: Long):
        ViewCommand<ArticleView>("setFullscreenVideoDuration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.setFullscreenVideoDuration(duration)
        }
    }

    inner class SetFullscreenVideoCurrentPositionCommand(val position: Long):
        ViewCommand<ArticleView>("setFullscreenVideoCurrentPosition", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.setFullscreenVideoCurrentPosition(position)
        }
    }

    inner class SetFullscreenVideoDurationTextCommand(val text: String):
        ViewCommand<ArticleView>("setFullscreenVideoDurationText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.setFullscreenVideoDurationText(text)
        }
    }

    inner class SetFullscreenVideoPositionTextCommand(val text: String):
        ViewCommand<ArticleView>("setFullscreenVideoPositionText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.setFullscreenVideoPositionText(text)
        }
    }

    /**
     * The text is fixed when the command is built; apply passes it unchanged to each view it
     * replays on.
     */
    inner class ShowMessageCommand(val text: String):
        ViewCommand<ArticleView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ArticleView) {
            view.showMessage(text)
        }
    }

}
