/*
 * Declares what a presenter can tell the profile edit screen to do: set hints, labels and field
 * text, show or hide loading and dialogs, pick a start screen and set the subscription flag.
 * Annotations choose how each call is kept so a view that attaches later can be replayed into the
 * same state.
 */
package ru.obdarel.m24ru.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import org.joda.time.LocalDate

/**
 * Default for every method without its own annotation: a newer call to the same method replaces
 * the earlier one in the replay queue.
 */
@AddToEndSingle
interface ProfileEditView : MvpView {
    fun init()

    fun setNameHint(text: String)
    fun setLastNameHint(text: String)
    fun setButtonText(text: String)

    /**
     * Delivered once and then dropped, so a recreated view does not show the message again.
     */
    @OneExecution
    fun showMessage(text: String)

    fun setNameText(text: String)
    fun setLastNameText(text: String)
    fun setBirthdayText(text: String)

    fun setBirthdayLabel(text: String)

    /**
     * Shares its tag with hideLoading, so only the later of the two is kept for replay.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun showLoading()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "loading")
    fun hideLoading()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "birthday")
    fun openBirthdaySelect(selectedDate: LocalDate)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "birthday")
    fun closeBirthdaySelect()

    fun setLogoutLabelText(text: String)
    fun setLogoutText(text: String)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "logoutConfirmation")
    fun showLogoutConfirmation(text: String, okText: String, cancelText: String)


    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "logoutConfirmation")
    fun hideLogoutConfirmation()

    fun setStartScreenSelectLabel(text: String)

    fun setStartScreenNewsText(text: String)
    fun setStartScreenOffersText(text: String)

    fun selectStartScreenNews()
    fun selectStartScreenOffers()

    fun setSubscribed(isSubscribed: Boolean)

    fun setSubscriptionLabel(text: String)

    /**
     * okText is nullable here, unlike the other dialog texts.
     */
    @OneExecution
    fun showMessageDialog(text: String, okText: String?)
}
