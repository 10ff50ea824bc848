/*
 * Declares what a presenter can tell a send-form screen to do: set labels, hints and field texts,
 * refresh a files list, show messages, open a file picker and toggle paired states. Under Moxy
 * each call is queued and replayed to a newly attached view according to the strategy set on it.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * By default, a repeated call replaces its earlier queued copy and moves to the end of the queue.
 */
@AddToEndSingle
interface SendView: MvpView {

    fun init()

    fun setTitle(text: String)

    fun setNameHint(text: String)

    fun setPhoneHint(text: String)

    fun setEmailHint(text: String)

    fun setTextHint(text: String)

    fun setSendButtonText(text: String)

    fun setAddFileButtonText(text: String)

    fun setNameText(text: String)

    fun setPhoneText(text: String)

    fun setEmailText(text: String)

    @OneExecution
    fun showMessage(text: String)

    fun updateFilesItem(index: Int)

    fun updateFilesList()

    @OneExecution
    fun pickFile()

    /**
     * showLoading and hideLoading share one tag, so only the later of the two is kept for replay.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
    fun showLoading()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
    fun hideLoading()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "waked")
    fun lockWaked()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "waked")
    fun unlockWaked()

    fun clearText()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun showMenu()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "menu")
    fun closeMenu()

    fun setNewsLabel(text: String)

    fun setArticlesLabel(text: String)

    fun setLiveStreamLabel(text: String)

    fun setSendArticleLabel(text: String)
}
