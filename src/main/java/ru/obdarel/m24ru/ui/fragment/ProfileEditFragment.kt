/*
 * Shows and edits a user profile as the passive view of a Moxy MVP pair. It forwards taps, switch
 * changes and date picks to ProfileEditPresenter, and the presenter fills labels, hints, texts and
 * selection state back through the ProfileEditView setters here. The presenter is built from the
 * UserInfo that newInstance stores in the fragment arguments, and App.component injects its
 * dependencies. init wires the view's events to presenter methods. The birthday picker and logout
 * confirmation dialogs are kept in fields so the presenter can close them later.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import moxy.ktx.moxyPresenter

import org.joda.time.LocalDate

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.entity.UserInfo
import ru.obdarel.m24ru.mvp.presenter.ProfileEditPresenter
import ru.obdarel.m24ru.mvp.view.ProfileEditView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.activity.MainActivity

class ProfileEditFragment : BaseFragment(), ProfileEditView, BackButtonListener {

    /**
     * Moxy runs this factory only when it has no stored presenter for this view, so the arguments
     * must already hold USER_INFO_KEY. Injection runs inside apply, so the presenter's injected
     * fields are set before it is returned to Moxy.
     */
    val presenter by moxyPresenter {
        val userInfo = arguments!!.get(USER_INFO_KEY) as UserInfo
        ProfileEditPresenter(userInfo).apply {
            App.component.inject(this)
        }
    }

    /**
     * Inflates without a parent, so layout params from the container are not applied to the root
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(context, R.layout.fragment_profile_edit, null)
    }

    /**
     * Holds the debounced submit stream so that onDestroyView can cancel it.
     */
    private var submitClicks: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a submit still waiting in debounce would later call requireView when no
        // view exists.
        submitClicks?.dispose()
    }

    override fun init() {
        // Debounce sends a click only after 500 ms with no further clicks, so a rapid double tap
        // submits once. The field values are read when the event fires, not when the tap happened,
        // on the main thread; onDestroyView drops a submit still pending when the screen is left.
        submitClicks = requireView().findViewById<TextView>(R.id.btn_submit).clicks()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.submitClick(
                    requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                    requireView().findViewById<EditText>(R.id.et_lastName).text.toString()
                )
            }

        // Both the birthday row and its text open the picker, so a tap on either reaches the same
        // presenter call.
        requireView().findViewById<LinearLayout>(R.id.ll_birthday).clicks()
            .subscribe {
                presenter.birthdayClick()
            }

        requireView().findViewById<TextView>(R.id.tv_birthday).clicks()
            .subscribe {
                presenter.birthdayClick()
            }

        requireView().findViewById<TextView>(R.id.tv_logout).clicks()
            .subscribe { presenter.logoutClick() }

        requireView().findViewById<TextView>(R.id.tv_news).clicks()
            .subscribe { presenter.newsStartScreenClick() }

        requireView().findViewById<TextView>(R.id.tv_offers).clicks()
            .subscribe { presenter.offersStartScreenClick() }

        // RxBinding's checkedChanges emits the switch's current state on subscription and then
        // every change, so the presenter receives the initial value as well as user toggles.
        requireView().findViewById<Switch>(R.id.swc_subscribe).checkedChanges()
            .subscribe { presenter.subscribedChanged(it) }
    }

    override fun setNameHint(text: String) {
        requireView().findViewById<EditText>(R.id.et_name).hint = text
    }

    override fun setLastNameHint(text: String) {
        requireView().findViewById<EditText>(R.id.et_lastName).hint = text
    }

    override fun setBirthdayLabel(text: String) {
        requireView().findViewById<TextView>(R.id.tv_birthday).text = text
    }

    override fun setNameText(text: String) {
        requireView().findViewById<EditText>(R.id.et_name).setText(text)
    }

    override fun setLastNameText(text: String) {
        requireView().findViewById<EditText>(R.id.et_lastName).setText(text)
    }

    override fun setButtonText(text: String) {
        requireView().findViewById<TextView>(R.id.btn_submit).text = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Requires the host activity to be MainActivity, because the loading indicator lives there;
     * any other host makes this cast throw ClassCastException.
     */
    override fun showLoading() {
        (requireActivity() as MainActivity).showLoading()
    }

    override fun hideLoading() {
        (requireActivity() as MainActivity).hideLoading()
    }

    /**
     * Set while a picker opened by openBirthdaySelect is tracked, and reset to null by
     * closeBirthdaySelect.
     */
    var dateSelectDialog: Dialog? = null

    override fun openBirthdaySelect(selectedDate: LocalDate) {
        // A chosen date is rebuilt as a Joda LocalDate and passed to birthdaySelected. For
        // example, picking 5 March 1990 arrives as year 1990, month 2, day 5 and becomes
        // 1990-03-05. The year is set first and the day last, so an intermediate clamp such as 29
        // February never leaks into the result.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, day: Int ->
                // DatePicker months are zero-based, Joda months start at 1
                val date = LocalDate()
                    .withYear(year)
                    .withMonthOfYear(month + 1)
                    .withDayOfMonth(day)
                presenter.birthdaySelected(date)
            }

        // This is the reverse conversion: a Joda month of 3 (March) is passed to the picker as 2.
        dateSelectDialog = DatePickerDialog(
            requireActivity(), R.style.DatePicker, dateSetListener,
            selectedDate.year, selectedDate.monthOfYear - 1, selectedDate.dayOfMonth
        ).apply {
            // Cancelling the picker, for example with back or a tap outside it, reports
            // birthdaySelectCancel instead of a date.
            setOnCancelListener {
                presenter.birthdaySelectCancel()
            }
        }
        dateSelectDialog?.show()
    }

    /**
     * Dismisses the tracked picker and forgets it. A call when none is tracked does nothing.
     */
    override fun closeBirthdaySelect() {
        dateSelectDialog?.dismiss()
        dateSelectDialog = null
    }

    override fun setBirthdayText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_birthday).text = text
    }

    override fun setLogoutLabelText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_logoutLabel).text = text
    }

    /**
     * The span runs from 0 to the text's length, so the whole logout text is underlined. An empty
     * text gets an empty span.
     */
    override fun setLogoutText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_logout).text =
            SpannableString(text).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
    }

    /**
     * Stores what show() returns, the dialog already on screen, so that hideLogoutConfirmation can
     * dismiss it.
     */
    var logoutConfirmationDialog: Dialog? = null

    /**
     * Both buttons report to the presenter, which decides what happens next. The field is
     * overwritten on each call, so only the most recent dialog can be hidden later.
     */
    override fun showLogoutConfirmation(text: String, okText: String, cancelText: String) {
        logoutConfirmationDialog = AlertDialog.Builder(requireContext())
            .setMessage(text)
            .setPositiveButton(okText) { _, _ ->
                presenter.logoutConfirmationOk()
            }
            .setNegativeButton(cancelText) { _, _ ->
                presenter.logoutConfirmationCancel()
            }
            .show()
    }

    override fun hideLogoutConfirmation() {
        logoutConfirmationDialog?.dismiss()
        logoutConfirmationDialog = null
    }

    override fun setStartScreenSelectLabel(text: String) {
        requireView().findViewById<TextView>(R.id.tv_startScreenLabel).text = text
    }

    override fun setStartScreenNewsText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_news).text = text
    }

    override fun setStartScreenOffersText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_offers).text = text
    }

    /**
     * Marks news as selected with a white background and black text, and offers with the opposite.
     * selectStartScreenOffers mirrors this, so whichever of the two runs last sets the styling of
     * both items.
     */
    override fun selectStartScreenNews() {
        requireView().findViewById<TextView>(R.id.tv_news).setBackgroundResource(R.drawable.white_r24)
        requireView().findViewById<TextView>(R.id.tv_news)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        requireView().findViewById<TextView>(R.id.tv_offers).setBackgroundResource(R.drawable.black_r24)
        requireView().findViewById<TextView>(R.id.tv_offers)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun selectStartScreenOffers() {
        requireView().findViewById<TextView>(R.id.tv_offers).setBackgroundResource(R.drawable.white_r24)
        requireView().findViewById<TextView>(R.id.tv_offers)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        requireView().findViewById<TextView>(R.id.tv_news).setBackgroundResource(R.drawable.black_r24)
        requireView().findViewById<TextView>(R.id.tv_news)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Changing isChecked fires the checkedChanges subscription from init, so the presenter is
     * notified of this programmatic change too.
     */
    override fun setSubscribed(isSubscribed: Boolean) {
        requireView().findViewById<Switch>(R.id.swc_subscribe).isChecked = isSubscribed
    }

    override fun setSubscriptionLabel(text: String) {
        requireView().findViewById<TextView>(R.id.tv_subscriptionLabel).text = text
    }

    /**
     * Not kept in a field, so no hide method can reach it. The button and a cancel both just
     * dismiss it without calling the presenter.
     */
    override fun showMessageDialog(text: String, okText: String?) {
        AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(okText) { dialog, _ -> dialog.dismiss() }
            .setOnCancelListener { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * Back handling is left to the presenter, and its Boolean is returned as this
     * BackButtonListener's answer.
     */
    override fun backClick(): Boolean {
        return presenter.backClick()
    }

    override var hasNav: Boolean = true

    companion object {
        private const val USER_INFO_KEY = "userInfo"

        /**
         * Stores the UserInfo under USER_INFO_KEY, the same key the presenter factory reads. A
         * fragment created without these arguments cannot build its presenter.
         */
        fun newInstance(userInfo: UserInfo) =
            ProfileEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(USER_INFO_KEY, userInfo)
                }
            }
    }
}
