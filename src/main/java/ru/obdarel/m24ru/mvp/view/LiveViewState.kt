/*
 * Implements LiveView as a proxy that records each call as a command object and forwards the call
 * to every attached view. Each method builds its command and hands it to viewCommands.beforeApply,
 * so the command's strategy can reshape the queue. It then returns early if no view is attached;
 * otherwise it calls the same method on each view in views and finishes with afterApply.
 * MvpViewState replays the surviving queue to any view that attaches later, so that view gets back
 * its title, loading states, buttons and labels. Every command uses AddToEndSingleStrategy except
 * the two menu commands, which share a tag under AddToEndSingleTagStrategy.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

import ru.obdarel.m24ru.mvp.model.player.IVideoPlayer

class `LiveView$$State` : MvpViewState<LiveView>(), LiveView {

    /**
     * Holds the player so that a view attaching later receives the same IVideoPlayer instance.
     * AddToEndSingleStrategy drops any earlier InitCommand, so only the last player passed to init
     * is replayed.
     */
    inner class InitCommand(
            val videoPlayer: IVideoPlayer
    ) : ViewCommand<LiveView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.init(videoPlayer)
        }
    }

    override fun init(videoPlayer: IVideoPlayer) {
        val command = InitCommand(videoPlayer)
        // beforeApply runs before the early return, so a call made while no view is attached is
        // still queued and reaches the first view that attaches.
        viewCommands.beforeApply(command)

        // Returning here skips both the loop and afterApply. The command that beforeApply already
        // queued stays there for replay.
        if (hasNotView()) {
            return
        }

        // views holds every view attached right now, and the call goes to each one directly.
        // InitCommand.apply is not used on this path; it runs only when the queue is replayed to a
        // view.
        for (view in views) {
            view.init(videoPlayer)
        }

        // afterApply follows delivery so the strategy sees the command after the views have
        // received it. Every method in this class keeps this same order.
        viewCommands.afterApply(command)
    }

    /**
     * Example: setTitle("A") and then setTitle("B") leave a single SetTitleCommand holding "B", so
     * a view attaching afterwards shows only "B".
     */
    inner class SetTitleCommand(
            val text: String
    ) : ViewCommand<LiveView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setTitle(text)
        }
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue at once, and
     * re-adding a class moves it to the end. Example: show, hide, show gives [Hide, Show], so
     * replay ends with the loader visible and the last call wins.
     */
    inner class ShowVideoLoadingCommand : ViewCommand<LiveView>("showVideoLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showVideoLoading()
        }
    }

    override fun showVideoLoading() {
        val command = ShowVideoLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showVideoLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Pairs with ShowVideoLoadingCommand. Whichever of the two was called last sits later in the
     * queue and decides the replayed state.
     */
    inner class HideVideoLoadingCommand : ViewCommand<LiveView>("hideVideoLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hideVideoLoading()
        }
    }

    override fun hideVideoLoading() {
        val command = HideVideoLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideVideoLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Program loading is tracked apart from video loading, so each loader's last state is replayed
     * independently.
     */
    inner class ShowProgramLoadingCommand : ViewCommand<LiveView>("showProgramLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showProgramLoading()
        }
    }

    override fun showProgramLoading() {
        val command = ShowProgramLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgramLoading()
        }

        viewCommands.afterApply(command)
    }

    inner class HideProgramLoadingCommand : ViewCommand<LiveView>("hideProgramLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hideProgramLoading()
        }
    }

    override fun hideProgramLoading() {
        val command = HideProgramLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgramLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data. However many updates were made, replay delivers one updateProgramList call
     * to a view that attaches.
     */
    inner class UpdateProgramListCommand : ViewCommand<LiveView>("updateProgramList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.updateProgramList()
        }
    }

    override fun updateProgramList() {
        val command = UpdateProgramListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateProgramList()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest ProgramItemRemovedCommand is kept. Example: removing pos 3 and then pos 5
     * with no view attached queues only pos 5, and a view attaching later hears about that removal
     * alone.
     */
    inner class ProgramItemRemovedCommand(val pos: Int)
        : ViewCommand<LiveView>("programItemRemoved", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.programItemRemoved(pos)
        }
    }

    /**
     * pos is passed on unchanged and nothing here checks its range, so any bounds checks belong to
     * the receiving view.
     */
    override fun programItemRemoved(pos: Int) {
        val command = ProgramItemRemovedCommand(pos)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.programItemRemoved(pos)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Refreshing has its own show/hide pair, so its indicator's last state is replayed apart from
     * the loaders above.
     */
    inner class ShowRefreshingCommand : ViewCommand<LiveView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showRefreshing()
        }
    }

    override fun showRefreshing() {
        val command = ShowRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRefreshing()
        }

        viewCommands.afterApply(command)
    }

    inner class HideRefreshingCommand : ViewCommand<LiveView>("hideRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hideRefreshing()
        }
    }

    override fun hideRefreshing() {
        val command = HideRefreshingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideRefreshing()
        }

        viewCommands.afterApply(command)
    }

    /**
     * A queued message stays in the queue, so it is shown again to every view that attaches later,
     * not just once. Two messages sent while no view is attached leave only the second.
     */
    inner class ShowMessageCommand(val text: String) : ViewCommand<LiveView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showMessage(text)
        }
    }

    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The current label and the current title are separate classes, so each keeps its own latest
     * text for replay.
     */
    inner class SetCurrentLabelCommand(val text: String) : ViewCommand<LiveView>("setCurrentLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setCurrentLabel(text)
        }
    }

    override fun setCurrentLabel(text: String) {
        val command = SetCurrentLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCurrentLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetCurrentTitleCommand(val text: String) : ViewCommand<LiveView>("setCurrentTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setCurrentTitle(text)
        }
    }

    override fun setCurrentTitle(text: String) {
        val command = SetCurrentTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCurrentTitle(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Like the loading pair, showControls and hideControls are distinct classes. The one called
     * last ends up later in the queue and wins on replay.
     */
    inner class ShowControlsCommand : ViewCommand<LiveView>("showControls", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showControls()
        }
    }

    override fun showControls() {
        val command = ShowControlsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showControls()
        }

        viewCommands.afterApply(command)
    }

    inner class HideControlsCommand : ViewCommand<LiveView>("hideControls", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hideControls()
        }
    }

    override fun hideControls() {
        val command = HideControlsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideControls()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Play and pause each have their own show and hide commands, four classes in all. Replay
     * restores each button's last visibility independently, so a view can get back both buttons
     * shown or both hidden if the presenter left them that way.
     */
    inner class ShowPlayCommand : ViewCommand<LiveView>("showPlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showPlay()
        }
    }

    override fun showPlay() {
        val command = ShowPlayCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlay()
        }

        viewCommands.afterApply(command)
    }

    inner class HidePlayCommand : ViewCommand<LiveView>("hidePlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hidePlay()
        }
    }

    override fun hidePlay() {
        val command = HidePlayCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hidePlay()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: showPause and then hidePlay queue both commands, so a view attaching later gets the
     * pause button shown and the play button hidden.
     */
    inner class ShowPauseCommand : ViewCommand<LiveView>("showPause", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showPause()
        }
    }

    override fun showPause() {
        val command = ShowPauseCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPause()
        }

        viewCommands.afterApply(command)
    }

    inner class HidePauseCommand : ViewCommand<LiveView>("hidePause", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hidePause()
        }
    }

    override fun hidePause() {
        val command = HidePauseCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hidePause()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: enter, exit, enter gives a queue ending [Exit, Enter] after the re-add, so replay
     * leaves the new view in fullscreen.
     */
    inner class EnterFullscreenCommand : ViewCommand<LiveView>("enterFullscreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.enterFullscreen()
        }
    }

    override fun enterFullscreen() {
        val command = EnterFullscreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.enterFullscreen()
        }

        viewCommands.afterApply(command)
    }

    inner class ExitFullscreenCommand : ViewCommand<LiveView>("exitFullscreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.exitFullscreen()
        }
    }

    override fun exitFullscreen() {
        val command = ExitFullscreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.exitFullscreen()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The no-network state is replayed like the other pairs: whichever of show or hide was called
     * last ends up later in the queue.
     */
    inner class ShowNoNetworkCommand : ViewCommand<LiveView>("showNoNetwork", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showNoNetwork()
        }
    }

    override fun showNoNetwork() {
        val command = ShowNoNetworkCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoNetwork()
        }

        viewCommands.afterApply(command)
    }

    inner class HideNoNetworkCommand : ViewCommand<LiveView>("hideNoNetwork", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.hideNoNetwork()
        }
    }

    override fun hideNoNetwork() {
        val command = HideNoNetworkCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideNoNetwork()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its tag is "menu" rather than the method name, and AddToEndSingleTagStrategy removes any
     * queued command with the same tag. As a result, this command and CloseMenuCommand replace
     * each other.
     */
    inner class ShowMenuCommand : ViewCommand<LiveView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.showMenu()
        }
    }

    override fun showMenu() {
        val command = ShowMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMenu()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: showMenu, closeMenu, showMenu with no view attached leave one ShowMenuCommand.
     * Unlike the loading pair, the older command is removed rather than kept earlier in the queue.
     */
    inner class CloseMenuCommand : ViewCommand<LiveView>("menu", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.closeMenu()
        }
    }

    /**
     * The queue step is identical to the other methods. Only the tag-based strategy in
     * CloseMenuCommand makes closing replace a pending showMenu.
     */
    override fun closeMenu() {
        val command = CloseMenuCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeMenu()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each label setter below keeps only its own latest text, so a replayed view gets the most
     * recent news, articles, live-stream and send-article strings.
     */
    inner class SetNewsLabelCommand(val text: String) : ViewCommand<LiveView>("setNewsLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setNewsLabel(text)
        }
    }

    override fun setNewsLabel(text: String) {
        val command = SetNewsLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNewsLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetArticlesLabelCommand(val text: String) : ViewCommand<LiveView>("setArticlesLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setArticlesLabel(text)
        }
    }

    override fun setArticlesLabel(text: String) {
        val command = SetArticlesLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setArticlesLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetLiveStreamLabelCommand(val text: String) : ViewCommand<LiveView>("setLiveStreamLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setLiveStreamLabel(text)
        }
    }

    override fun setLiveStreamLabel(text: String) {
        val command = SetLiveStreamLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setLiveStreamLabel(text)
        }

        viewCommands.afterApply(command)
    }

    inner class SetSendArticleLabelCommand(val text: String) : ViewCommand<LiveView>("setSendArticleLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveView) {
            view.setSendArticleLabel(text)
        }
    }

    /**
     * Keeps the same queue, early return, loop and afterApply order as every method above.
     * Changing that order here would make this label replay differently from the others.
     */
    override fun setSendArticleLabel(text: String) {
        val command = SetSendArticleLabelCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setSendArticleLabel(text)
        }

        viewCommands.afterApply(command)
    }

}
