/*
 * Renders a chat message whose attachment shares a local-life shop. inflateContentView looks up
 * the title, icon and root views from the layout given by getContentResId, and bindContentView
 * fills them from the attachment and wires the taps. Tapping the card opens the shop detail route
 * with the shop id. Long presses use the inherited listener, and both bubble sides use the same
 * white rounded background.
 */
package com.app.chat.nim.session.viewholder

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.business.session.extension.ShareLocalLifeShopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 自定义分享生活店铺分享
 */
class MsgViewHolderLocalLifeShop(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    /**
     * These stay null until inflateContentView assigns them, and the ?. calls in bindContentView
     * skip any view the layout lacks.
     */
    var tvSharTitle: TextView? = null
    var ivShareIcon: ImageView? = null
    var layoutRoot: LinearLayout? = null

    override fun getContentResId(): Int {
        return R.layout.chat_share_local_life_shop
    }

    override fun inflateContentView() {
        tvSharTitle = view?.findViewById(R.id.tv_title)
        ivShareIcon = view?.findViewById(R.id.iv_shop_icon)
        layoutRoot = view?.findViewById(R.id.v_root)
    }

    override fun bindContentView() {
        // This assumes the message carries a ShareLocalLifeShopAttachment, because the cast has no
        // fallback.
        val shareLocalLifeShopAttachment = message?.attachment as ShareLocalLifeShopAttachment
        tvSharTitle?.text = "快来这家${shareLocalLifeShopAttachment.shopName}优惠团购，不仅可领券省钱还可赚返利"
        GlideImageUtil.loadCenterCropImage(context, shareLocalLifeShopAttachment.icon, ivShareIcon)
        layoutRoot?.setOnClickListener {
            // The click lambda captures the attachment read at bind time, so the shopId extra
            // comes from the message bound most recently.
            ARouter.getInstance().build("/mall/LocalLifeDetailActivity").withString("shopId", shareLocalLifeShopAttachment.id).navigation()
        }
        layoutRoot?.setOnLongClickListener(longClickListener)
    }

    override fun leftBackground(): Int {
        return R.drawable.shape_white_corners_10_fill
    }

    override fun rightBackground(): Int {
        return R.drawable.shape_white_corners_10_fill
    }

}
