/*
 * Parses HTML, keeps the chosen range of it, and puts the result in a TextView with
 * LinkMovementMethod so its links respond to taps. Without underlines, each URLSpan is swapped for
 * one that keeps its URL and click but draws no underline. The companion map tracks the text views
 * of registered activities only. An activity must be registered before into runs for its views to
 * be tracked, and unregister removes the movement method from them.
 */
package shareweb.bridge.jsbridge

import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

/**
 * Shows rich text (HTML, e.g. a member level's upgrade description) in a TextView with its links
 * clickable. Text views bound for an activity are let go when that activity unregisters.
 */
class LinkTextBinder private constructor(private val text: String) {
    private var activity: Activity? = null
    private var underline = true
    private var from = 0
    private var to = Int.MAX_VALUE

    companion object {
        /**
         * Only activities passed to register have a list here.
         */
        private val bound = HashMap<Activity, MutableList<TextView>>()

        @JvmStatic
        fun create(text: String): LinkTextBinder = LinkTextBinder(text)

        @JvmStatic
        fun register(activity: Activity) {
            // getOrPut keeps an existing list, so registering the same activity twice does not
            // drop its views.
            bound.getOrPut(activity) { ArrayList() }
        }

        @JvmStatic
        fun unregister(activity: Activity) {
            // An activity that was never registered leaves nothing to clear.
            bound.remove(activity)?.forEach { it.movementMethod = null }
        }
    }

    fun attachActivity(activity: Activity): LinkTextBinder {
        this.activity = activity
        return this
    }

    fun setUnderline(underline: Boolean): LinkTextBinder {
        this.underline = underline
        return this
    }

    /** The part of the text shown (from..to, clamped to it); a range that holds nothing shows all. */
    fun setRange(from: Int, to: Int): LinkTextBinder {
        this.from = from
        this.to = to
        return this
    }

    fun into(textView: TextView) {
        val html = Html.fromHtml(text)
        // Both ends are clamped to the parsed length. For example, with 10 characters, setRange(2,
        // 5) shows characters 2 to 4, the default to of Int.MAX_VALUE becomes 10, and setRange(5,
        // 2) shows everything.
        val start = from.coerceIn(0, html.length)
        val end = to.coerceIn(0, html.length)
        val shown = SpannableString(if (start < end) html.subSequence(start, end) else html)
        if (!underline) {
            for (span in shown.getSpans(0, shown.length, URLSpan::class.java)) {
                val s = shown.getSpanStart(span)
                val e = shown.getSpanEnd(span)
                shown.removeSpan(span)
                // The replacement keeps the URL, so a tap still behaves as a URLSpan click; only
                // the underline is turned off.
                shown.setSpan(object : URLSpan(span.url) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = shown
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A view is tracked only when an activity is attached and that activity is registered;
        // otherwise bound[it] is null and nothing is added.
        activity?.let { bound[it]?.add(textView) }
    }
}
