/*
 * Shows an H5 goods-share chat message. inflateContentView looks up and caches the views, and
 * bindContentView fills them from the message's ShareExtraH5Attachment on every bind. Each
 * optional row starts hidden and is shown only when its text is non-empty. A tap on the root opens
 * the attachment's h5_path in WebViewActivity, but only for http or https links.
 */
package com.app.chat.nim.session.viewholder

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.app.chat.R
import com.frame.common.ui.WebViewActivity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyMiddleLineText
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.business.session.extension.ShareExtraH5Attachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 *
 * h5 商品分享
 */
class MsgViewHolderExH5ShareGoods(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    /**
     * These stay null until inflateContentView runs. Later code uses safe calls, so a view missing
     * from the layout is skipped rather than crashing.
     */
    var ivImage: ImageView? = null
    var tvTitle: TextView? = null
    var goodsSalePrice: GoodsMoneyTextView? = null
    var tvGooodsOldPrice: MoneyMiddleLineText? = null
    var tvStudyLimit: TextView? = null // 限制条件
    var tvBackTime: TextView? = null // 售后说明
    var tvHardLevel: TextView? = null // 难度分层
    var tvStudyTime: TextView? = null // 服务时长

    var viewLayout: View? = null

    /**
     * These are the row containers around each optional TextView. Visibility is toggled on the
     * container so the label and its value hide together.
     */
    var vStudyLimit: View? = null
    var vStudyLevel: View? = null
    var vBackTime: View? = null
    var vStudyTime: View? = null

    /**
     * This layout must contain every id looked up in inflateContentView.
     */
    override fun getContentResId(): Int = R.layout.layout_chat_share_ex_h5_goods

    override fun inflateContentView() {
        ivImage = view.findViewById(R.id.iv_goods_pic)
        tvTitle = view.findViewById(R.id.tv_goods_title)
        goodsSalePrice = view.findViewById(R.id.tv_goods_price_info)
        tvGooodsOldPrice = view.findViewById(R.id.tv_goods_price_old)
        tvStudyLimit = view.findViewById(R.id.tv_study_limit)
        tvBackTime = view.findViewById(R.id.tv_back_time)
        tvHardLevel = view.findViewById(R.id.tv_study_hard_level)
        tvStudyTime = view.findViewById(R.id.tv_study_time)

        vStudyLimit = view.findViewById(R.id.lly_v_study_limit)
        vStudyLevel = view.findViewById(R.id.lly_v_study_level)
        vBackTime = view.findViewById(R.id.lly_v_back_time)
        vStudyTime = view.findViewById(R.id.lly_v_study_time)

        viewLayout = view.findViewById(R.id.lly_root)

    }

    override fun leftBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_left
    }

    override fun rightBackground(): Int {
        return R.drawable.chat_shape_white_corners_15_fill_right
    }

    override fun bindContentView() {
        goodsSalePrice?.setTicketName("优惠价")
        // Each row is reset to GONE before binding because view holders are reused. Without the
        // reset, a row shown for an earlier message would stay visible for one whose field is
        // empty.
        vStudyLimit?.visibility = View.GONE
        vStudyLevel?.visibility = View.GONE
        vBackTime?.visibility = View.GONE
        vStudyTime?.visibility = View.GONE

        // The cast throws if the attachment is null or of another type, so this holder must only
        // be registered for ShareExtraH5Attachment.
        val attachment = (message.attachment as ShareExtraH5Attachment)
        GlideImageUtil.loadCenterCropImage(context, attachment.goods_img, ivImage)
        tvTitle?.text = attachment.goods_name
        goodsSalePrice?.setMoney(attachment.goods_sale_price)
        tvGooodsOldPrice?.text = "\uffe5" + attachment.goods_old_price
        tvStudyLimit?.text = attachment.study_limit
        tvBackTime?.text = attachment.back_time
        tvHardLevel?.text = attachment.hard_level
        tvStudyTime?.text = attachment.study_time

        // TextUtils.isEmpty is true for both null and "", so either hides the row. Whitespace-only
        // text still shows it.
        if (!TextUtils.isEmpty(attachment.study_limit)) {
            vStudyLimit?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(attachment.hard_level)) {
            vStudyLevel?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(attachment.back_time)) {
            vBackTime?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(attachment.study_time)) {
            vStudyTime?.visibility = View.VISIBLE
        }

        // The listener is replaced on each bind, so it always uses this message's attachment. The
        // cast to Activity throws if the context is not an Activity.
        viewLayout?.setOnClickListener {
            if (isWebUrl(attachment.h5_path)) {
                WebViewActivity.create(context as Activity, "", attachment.h5_path)
            }
        }
    }

    /**
     * A URL with no scheme parses to a null scheme and returns false. Because the comparison
     * ignores case, "HTTPS" passes, while "ftp" fails.
     */
    private fun isWebUrl(url: String?): Boolean {
        if (url == null) return false
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }
}
