/*
 * Shows the send-a-story form as a Moxy view. The presenter pushes every label, hint, prefilled
 * field, loading state and file-list change through the SendView setters. The fragment sends
 * clicks, the picked file's content uri and the typed fields back to it. init, called through
 * BaseFragment, wires the toolbar, the file list, the click streams and a nested BottomSheet that
 * holds the section menu. The sheet stores labels that arrive before its view exists and reports
 * user cancellation back to the presenter.
 */
package ru.obdarel.m24ru.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.view.clicks

import moxy.ktx.moxyPresenter

import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.databinding.BottomsheetNewsMenuBinding
import ru.obdarel.m24ru.databinding.FragmentSendBinding
import ru.obdarel.m24ru.mvp.presenter.SendPresenter
import ru.obdarel.m24ru.mvp.view.SendView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.adapter.UploadFilesRVAdapter

/**
 * The form to send a story to the newsroom, with files uploaded as they are picked.
 */
class SendFragment : BaseFragment(), SendView, BackButtonListener {

    companion object {
        fun newInstance() = SendFragment()
    }

    /**
     * moxyPresenter creates the presenter once and keeps it across view recreation; dependencies
     * are injected inside the factory, so they are in place before the presenter is handed out.
     */
    val presenter by moxyPresenter {
        SendPresenter().apply { App.component.inject(this) }
    }

    private var _viewBinding: FragmentSendBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Built on first use in init; it takes its rows from the presenter's uploadFilesPresenter, so
     * updateFilesItem and updateFilesList only need to notify it.
     */
    val filesAdapter by lazy { UploadFilesRVAdapter(presenter.uploadFilesPresenter) }

    /**
     * Null until init runs, so the label setters, showMenu and closeMenu do nothing before then.
     */
    var bottomSheet: BottomSheet? = null

    /**
     * The system picker; a picked file goes to the presenter by its content uri.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { presenter.filePicked(it.toString()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this the toolbar's up item would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
        _viewBinding = FragmentSendBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up arrow and back key both end in presenter.backClick; other items return false so
            // the activity can still handle them.
            android.R.id.home -> presenter.backClick()
            else -> return false
        }
        return true
    }

    override fun init() {
        // After recreation the child fragment manager can restore a sheet under TAG; that instance
        // is dismissed and reused instead of adding a second one.
        bottomSheet = (childFragmentManager.findFragmentByTag(BottomSheet.TAG) as? BottomSheet)
            ?.apply { dismiss() }
            ?: BottomSheet()
        // The presenter and cancel listener are plain fields, not saved state, so they are set
        // again on every init.
        bottomSheet?.presenter = presenter
        bottomSheet?.cancelListener = { presenter.menuCancel() }

        (activity as? AppCompatActivity)?.apply {
            // The toolbar's own title is hidden; the screen title goes to tvScreenTitle through
            // setTitle.
            setSupportActionBar(viewBinding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        // The progress view starts hidden; showLoading and hideLoading toggle it together with the
        // send button.
        viewBinding.dpv.visibility = View.GONE

        viewBinding.rvFiles.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvFiles.adapter = filesAdapter

        viewBinding.ivMenu.clicks().subscribe { presenter.menuClick() }
        viewBinding.btnAddFile.clicks().subscribe { presenter.addFileClick() }
        viewBinding.btnSend.clicks().subscribe {
            // The fields are read at click time and passed in the order name, phone, email, text.
            presenter.sendClick(
                viewBinding.etName.text.toString(),
                viewBinding.etPhone.text.toString(),
                viewBinding.etEmail.text.toString(),
                viewBinding.etText.text.toString()
            )
        }
    }

    override fun setTitle(text: String) {
        viewBinding.tvScreenTitle.text = text
    }

    override fun setNameHint(text: String) {
        viewBinding.etName.hint = text
    }

    override fun setPhoneHint(text: String) {
        viewBinding.etPhone.hint = text
    }

    override fun setEmailHint(text: String) {
        viewBinding.etEmail.hint = text
    }

    override fun setTextHint(text: String) {
        viewBinding.etText.hint = text
    }

    override fun setSendButtonText(text: String) {
        viewBinding.btnSend.text = text
    }

    override fun setAddFileButtonText(text: String) {
        viewBinding.btnAddFile.text = text
    }

    override fun setNameText(text: String) {
        viewBinding.etName.setText(text)
    }

    override fun setPhoneText(text: String) {
        viewBinding.etPhone.setText(text)
    }

    override fun setEmailText(text: String) {
        viewBinding.etEmail.setText(text)
    }

    override fun clearText() {
        // Only the story text is cleared; name, phone and email keep their prefilled values.
        viewBinding.etText.setText("")
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun updateFilesItem(index: Int) {
        // Redraws just the row at index, a position in the uploadFilesPresenter's list.
        filesAdapter.notifyItemChanged(index)
    }

    override fun updateFilesList() {
        filesAdapter.notifyDataSetChanged()
    }

    override fun pickFile() {
        pickFileLauncher.launch("*/*")
    }

    override fun showLoading() {
        viewBinding.dpv.visibility = View.VISIBLE
        // Send stays disabled until hideLoading, so a second send cannot start while one is in
        // progress.
        viewBinding.btnSend.isEnabled = false
    }

    override fun hideLoading() {
        viewBinding.dpv.visibility = View.GONE
        viewBinding.btnSend.isEnabled = true
    }

    /**
     * The screen stays on while files are uploading.
     */
    override fun lockWaked() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun unlockWaked() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun showMenu() {
        // Runs any pending show first so isAdded is current; without this, two quick calls would
        // both see the sheet as not added and show it twice.
        childFragmentManager.executePendingTransactions()
        bottomSheet?.takeIf { !it.isAdded }?.show(childFragmentManager, BottomSheet.TAG)
    }

    override fun closeMenu() {
        // Only a visible sheet is dismissed, so calling this with the menu already closed does
        // nothing.
        bottomSheet?.takeIf { it.isVisible }?.dismiss()
    }

    override fun setNewsLabel(text: String) {
        // Stored by the sheet and written to its view at once if it exists, or in onViewCreated
        // otherwise.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the keep-screen-on flag when the view goes, so leaving mid-upload does not keep
        // the screen on.
        unlockWaked()
    }

    override fun backClick() = presenter.backClick()

    /**
     * The same menu as the news screens', with the send item marked.
     */
    class BottomSheet : BottomSheetDialogFragment() {

        companion object {
            /**
             * Used both to show the sheet and to find a restored one in init.
             */
            const val TAG = "SendMenuBottomSheet"
        }

        private var _viewBinding: BottomsheetNewsMenuBinding? = null
        private val viewBinding get() = _viewBinding!!
        var cancelListener: (() -> Unit)? = null
        // Nullable because the sheet can exist before init assigns it; click handlers use ?. and
        // do nothing until then.
        var presenter: SendPresenter? = null

        var newsLabel: String? = null
            set(value) {
                // With no view yet only the field is stored, and onViewCreated applies it; the
                // other three labels follow the same rule.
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

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Makes the dialog window transparent so only the layout's own background shows.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            _viewBinding = BottomsheetNewsMenuBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            with(viewBinding) {
                // Marks the send entry as the current section.
                tvSendArticle.setBackgroundResource(R.drawable.blue_r24)
                tvSendArticle.setTextColor(resources.getColor(R.color.white))
                tvNews.clicks().subscribe { presenter?.newsClick() }
                tvArticles.clicks().subscribe { presenter?.articlesClick() }
                tvLiveStream.clicks().subscribe { presenter?.liveClick() }
                // This sendClick takes no arguments; it is the menu's entry, separate from the
                // form's four-field sendClick.
                tvSendArticle.clicks().subscribe { presenter?.sendClick() }
                // Applies labels that arrived before the view existed; a null label leaves the
                // layout's default text.
                newsLabel?.let { tvNews.text = it }
                articlesLabel?.let { tvArticles.text = it }
                liveStreamLabel?.let { tvLiveStream.text = it }
                sendArticleLabel?.let { tvSendArticle.text = it }
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // onCancel fires on back press or an outside tap, not on dismiss(), so menuCancel
            // hears only user cancellation.
            cancelListener?.invoke()
        }
    }
}
