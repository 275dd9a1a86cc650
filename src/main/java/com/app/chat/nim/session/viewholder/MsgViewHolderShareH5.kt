/*
 * Renders a shared H5 page card in chat. inflateContentView finds the root, title text and
 * picture, and bindContentView shows the attachment's title and centre-cropped picture, then makes
 * the whole card clickable. On a tap, the attachment's skipPlate JSON string is parsed into a
 * ToActivityEntity and handed to ToActivityUtils together with the current Activity. The left and
 * right bubbles use separate left and right rounded backgrounds.
 */
package com.app.chat.nim.session.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.chat.R
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderShareH5(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    var viewLayout: View? = null
    var textViewTitle: TextView? = null
    var sharePicView: ImageView? = null

    override fun getContentResId(): Int {
        return R.layout.layout_chat_share_h5
    }

    override fun inflateContentView() {
        textViewTitle = view.findViewById(R.id.tv_share_content)
        sharePicView = view.findViewById(R.id.iv_share_pic)
        viewLayout = view.findViewById<View>(R.id.lly_root)
    }

    override fun bindContentView() {
        val shareH5Attachment = message.attachment as ShareH5Attachment
        textViewTitle?.text = shareH5Attachment.title
        GlideImageUtil.loadCenterCropImage(context, shareH5Attachment.sharePic, sharePicView)
        viewLayout?.setOnClickListener { view: View? ->
            val entity = GsonUtils.parseJSON(shareH5Attachment.skipPlate, ToActivityEntity::class.java)
            // The holder's context must be an Activity, because this cast has no fallback.
            ToActivityUtils.toActivity((context as Activity), entity)
        }
    }

    override fun leftBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_left
    }

    override fun rightBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_right
    }
}
