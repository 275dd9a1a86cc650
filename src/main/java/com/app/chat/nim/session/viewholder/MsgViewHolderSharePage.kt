/*
 * Renders a shared app page as a single title line. bindContentView parses the attachment's json
 * string into a SharePageEntity, shows its display name, and makes only the title text clickable.
 * On a tap, the entity's skipPlate, itself a JSON string, is parsed into a ToActivityEntity and
 * passed to ToActivityUtils with the context cast to Activity. The attachment JSON is therefore
 * decoded in two layers, the outer one on each bind and the inner one on each tap.
 */
package com.app.chat.nim.session.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.app.chat.R
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils
import com.netease.nim.uikit.business.session.extension.SharePagesAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderSharePage(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    var textViewTitle: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.layout_chat_share_page
    }

    override fun inflateContentView() {
        textViewTitle = view.findViewById(R.id.tv_title)
    }

    override fun bindContentView() {
        val sharePagesAttachment = message.attachment as SharePagesAttachment
        val result = sharePagesAttachment.json
        // Logs the raw attachment JSON on every bind.
        LogUtils.e("result = $result")
        val entity = GsonUtils.parseJSON(result, SharePageEntity::class.java)
        textViewTitle?.text = entity.getShowName()
        textViewTitle?.setOnClickListener { v: View? ->
            val infoEntity = GsonUtils.parseJSON(entity.getSkipPlate(), ToActivityEntity::class.java)
            ToActivityUtils.toActivity((context as Activity), infoEntity)
        }
    }

    override fun leftBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_left
    }

    override fun rightBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_right
    }
}
