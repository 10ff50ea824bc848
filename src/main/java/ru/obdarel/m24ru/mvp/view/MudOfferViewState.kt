/*
 * Records every MudOfferView call as a ViewCommand in viewCommands and forwards it to each
 * attached view, so a view that attaches later can be restored from the recorded commands. Each
 * override runs in the same order: build the command, let its strategy update the queue through
 * beforeApply, stop if no view is attached, call every view, then let afterApply finish. Eleven of
 * the twelve command classes use AddToEndSingleStrategy, which keeps only the newest command of
 * each class. ShowMessageCommand uses OneExecutionStateStrategy, which removes the command after
 * it is applied.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.obdarel.m24ru.mvp.model.entity.Offer

/**
 * Implements MudOfferView itself, so a presenter holding this object calls the same methods it
 * would call on a real view.
 */
class `MudOfferView$$State` : MvpViewState<MudOfferView>(), MudOfferView {
    override fun init() {
        val command = InitCommand()
        // beforeApply runs before the view check, so the command is queued even when nothing is
        // attached; under AddToEndSingleStrategy any earlier InitCommand is dropped first.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here and afterApply is skipped; the queued command
        // is applied when a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.init()
        }

        // AddToEndSingleStrategy does nothing in afterApply, so InitCommand stays queued and is
        // replayed to any view that attaches later.
        viewCommands.afterApply(command)
    }

    override fun initPages(offer: Offer) {
        // The command holds the whole Offer, so the queue keeps a reference to that offer until a
        // newer InitPagesCommand replaces it.
        val command = InitPagesCommand(offer)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initPages(offer)
        }

        viewCommands.afterApply(command)
    }

    override fun selectTab(position: Int) {
        // Only the last position survives: selectTab(0) then selectTab(2) leaves a single
        // SelectTabCommand holding 2 for replay.
        val command = SelectTabCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.selectTab(position)
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun loadImage(url: String) {
        val command = LoadImageCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadImage(url)
        }

        viewCommands.afterApply(command)
    }

    override fun hideImage() {
        // HideImageCommand and LoadImageCommand are different classes, so they do not replace each
        // other. For example, loadImage, hideImage, loadImage leaves [HideImage, LoadImage], and
        // replay hides the image and then loads it.
        val command = HideImageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideImage()
        }

        viewCommands.afterApply(command)
    }

    override fun loadLogo(url: String) {
        val command = LoadLogoCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadLogo(url)
        }

        viewCommands.afterApply(command)
    }

    override fun setOfferTitle(text: String) {
        val command = SetOfferTitleCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setOfferTitle(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setCategory(text: String) {
        val command = SetCategoryCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setCategory(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setDate(text: String) {
        val command = SetDateCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setDate(text)
        }

        viewCommands.afterApply(command)
    }

    override fun hideDate() {
        // setDate and hideDate both stay queued, ordered by when each was last called, so replay
        // after setDate then hideDate ends with the date hidden.
        val command = HideDateCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideDate()
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)
        // OneExecutionStateStrategy adds the command here and removes it again in afterApply. A
        // message therefore reaches only the views attached now and is not repeated on a later
        // attach.
        viewCommands.beforeApply(command)

        // If no view is attached, the message stays queued and is shown once by the next view that
        // attaches.
        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The string passed to ViewCommand is the command's tag; AddToEndSingleStrategy matches
     * earlier commands by class and ignores the tag.
     */
    inner class InitCommand : ViewCommand<MudOfferView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.init()
        }
    }

    inner class InitPagesCommand(val offer: Offer) : ViewCommand<MudOfferView>("initPages", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.initPages(offer)
        }
    }

    inner class SelectTabCommand(val position: Int) : ViewCommand<MudOfferView>("selectTab", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.selectTab(position)
        }
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<MudOfferView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.setTitle(text)
        }
    }

    inner class LoadImageCommand(val url: String) : ViewCommand<MudOfferView>("loadImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.loadImage(url)
        }
    }

    inner class HideImageCommand : ViewCommand<MudOfferView>("hideImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.hideImage()
        }
    }

    inner class LoadLogoCommand(val url: String) : ViewCommand<MudOfferView>("loadLogo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.loadLogo(url)
        }
    }

    inner class SetOfferTitleCommand(val text: String) : ViewCommand<MudOfferView>("setOfferTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.setOfferTitle(text)
        }
    }

    inner class SetCategoryCommand(val text: String) : ViewCommand<MudOfferView>("setCategory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.setCategory(text)
        }
    }

    inner class SetDateCommand(val text: String) : ViewCommand<MudOfferView>("setDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.setDate(text)
        }
    }

    inner class HideDateCommand() : ViewCommand<MudOfferView>("hideDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.hideDate()
        }
    }

    inner class ShowMessageCommand(val text: String) : ViewCommand<MudOfferView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MudOfferView) {
            view.showMessage(text)
        }
    }
}
