package com.frame.core.widget.htmltext

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * A TextView that shows HTML through BindHtmlAdapter (images loaded, links tappable).
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setHtmlText(html: String?) {
        BindHtmlAdapter.loadHtmlText(this, html)
    }

    /** The view that scrolls the HTML: the text itself. */
    val rvHtmlData: android.view.View
        get() = this

    /** Nothing plays in the text, so a pause has nothing to stop. */
    fun onPause() {}

    /** Lets go of the rendered text and its images. */
    fun onDestroy() {
        text = null
    }
}
