/*
 * Shows notice entries as message rows: the title, HTML-like content rewritten into displayable
 * markup and rendered into a TextView, and the publish date. BaseQuickAdapter calls convert once
 * per bound row. The class is open, so subclasses may override the binding.
 */
package com.app.mine.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils

import lib.common.widget.html.text.core.DialogTimesErrorConsumer

open class PinMessageListAdapter : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(
    R.layout.item_pin_message_layout) {

    private fun changeGoodsDetailTv(msg: Spanned): SpannableString {
        val mSpannableString = SpannableString(msg)
        if (TextUtils.isEmpty(msg) || !mSpannableString.contains("订单编号")) {
            return mSpannableString
        }

        try {
            val specificationStartIndex = msg.indexOf("订单编号") - 1
            val forthLineStartIndex = msg.length
            mSpannableString.setSpan(AbsoluteSizeSpan(14, true), 0, specificationStartIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mSpannableString.setSpan(AbsoluteSizeSpan(12, true), specificationStartIndex, forthLineStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        } catch (e: Exception) {
            return mSpannableString
        }

        return mSpannableString
    }

    /**
     * Binds title, rendered content and a date-only publish time for one notice.
     */
    override fun convert(helper: BaseViewHolder?, item: NoticeEntity?) {
        helper?.setText(R.id.tv_state, item?.title)

        // 将 div 与转义换行转换为可显示的 HTML
        val htString: String? = item?.content?.replace("<div", "<span")
            ?.replace("</div>", "</span><br>")
            ?.replace("\\\\n", "<br>")
            ?.replace("\\n", "<br>")
            ?.replace("\\r", "")
            ?.replace("\\\\r", "")
        // The two-backslash "n" form is replaced before the one-backslash form, so text holding
        // backslash, backslash, n becomes a single <br> rather than a stray backslash followed by
        // <br>.
        val get = DialogTimesErrorConsumer.fromHtml(htString)
        // The object built from the rewritten markup is bound straight into the content view
        // through into.
        get.into(helper?.getView<TextView>(R.id.tv_titless))
        // Only the date part is shown, using the pattern yyyy-MM-dd.
        helper?.setText(R.id.tv_time, DateUtils.timestampToDateString(item?.publishTime,"yyyy-MM-dd"))

    }
}
