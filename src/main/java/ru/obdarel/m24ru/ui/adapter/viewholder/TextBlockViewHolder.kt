/*
 * Renders a block of HTML text in a TextView. Newlines are turned into line breaks before parsing.
 * Every URL link in the result becomes a clickable span that sends its URL to the presenter's
 * linkClick instead of being opened directly, and links are drawn without an underline.
 */
package ru.obdarel.m24ru.ui.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.obdarel.m24ru.databinding.BlockTextBinding
import ru.obdarel.m24ru.mvp.presenter.block.TextBlockPresenter
import ru.obdarel.m24ru.mvp.view.list.block.TextBlockItemView

class TextBlockViewHolder(
        override val containerView: View,
        val presenter: TextBlockPresenter
) : RecyclerView.ViewHolder(containerView), TextBlockItemView, LayoutContainer {
    override var pos: Int = 0
    private val viewBinding = BlockTextBinding.bind(containerView)

    override fun setText(text: String) = with(containerView) {
        // Newlines are turned into br tags because HTML parsing treats a plain newline as ordinary
        // whitespace, so paragraph breaks would otherwise be lost.
        val spanned = HtmlCompat.fromHtml(text.replace("\n", "<br />"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        SpannableStringBuilder(spanned).apply {
            // Replace link spans with clickable spans that route through the presenter
            getSpans(0, spanned.length, URLSpan::class.java).forEach {
                // The new span reuses the old span's start, end and flags, so a link over
                // characters 5 to 12 stays clickable over exactly 5 to 12.
                val start = getSpanStart(it)
                val end = getSpanEnd(it)
                val flags = getSpanFlags(it)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A link with a null URL is passed to the presenter as an empty string.
                        presenter.linkClick(it.url ?: "")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, start, end, flags)
                // Removing the original URLSpan leaves only the presenter-routed span, so a tap
                // does not also trigger the URLSpan's own click behaviour.
                removeSpan(it)
            }
        }.let {
            viewBinding.tvText.text = it
            // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpans and
            // the links would do nothing.
            viewBinding.tvText.movementMethod = LinkMovementMethod.getInstance()
        }
        Unit
    }
}
