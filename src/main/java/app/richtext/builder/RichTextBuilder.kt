/*
 * from() starts a Builder for one piece of text. into() parses that text as HTML and sets it,
 * together with the bound tag, on the TextView.
 */
package app.richtext.builder

import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.TextView

/**
 * 富文本：把后台配置的html内容显示在TextView里
 */
object RichTextBuilder {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context?) {
        appContext = context?.applicationContext
    }

    /**
     * Null text becomes an empty string, so into() shows an empty view rather than failing.
     */
    @JvmStatic
    fun from(text: String?): Builder = Builder(text ?: "")

    class Builder(private val text: String) {
        private var tag: Any? = null
        private var autoFix = true
        private var width = Int.MAX_VALUE
        private var height = Int.MIN_VALUE

        /** 与界面对象绑定（用于随界面释放） */
        fun bind(tag: Any?): Builder = apply { this.tag = tag }

        /** 图片是否自动适应宽度 */
        fun autoFix(autoFix: Boolean): Builder = apply { this.autoFix = autoFix }

        /** 图片的最大宽高 */
        fun size(width: Int, height: Int): Builder = apply {
            this.width = width
            this.height = height
        }

        fun into(textView: TextView?) {
            if (textView == null) return
            // From API 24 the overload with flags is used; legacy mode keeps the older block
            // spacing of the one-argument form.
            textView.text = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(text)
            }
            // The bound tag replaces any tag the view had, null included.
            textView.tag = tag
        }
    }
}
