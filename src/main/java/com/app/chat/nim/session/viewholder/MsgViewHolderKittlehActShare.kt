/*
 * Renders a shared-activity chat message from a ShareKittlehActAttachment. The title is set on
 * every bind, while the image block and the tap action apply only when activityType is 1. With
 * that type, a tap routes to the coin index screen; for any other type, only the title shows and
 * taps do nothing.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.frame.core.utils.GlideImageUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.business.session.extension.ShareKittlehActAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderKittlehActShare(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    private var mImgHead: RoundedImageView? = null
    private var tvTitle: TextView? = null
    private var  clLayout:ConstraintLayout? = null
    private var  tvCopPrice:TextView? = null
    private var tvCondition: TextView? = null
    private var  layout_2:LinearLayout? = null
    private var  llyCopContainer:LinearLayout? = null

    /**
     * Reassigned on every bind; the click listener reads this field when the tap happens.
     */
    private var msgAttachment: ShareKittlehActAttachment? = null
    override fun getContentResId(): Int {
        return R.layout.nim_message_item_team_act_share
    }
    override fun inflateContentView() {
        mImgHead = view.findViewById(R.id.iv_desc)
        tvTitle = view.findViewById(R.id.tv_title)
        clLayout=view.findViewById(R.id.clLayout)
        tvCopPrice=view.findViewById(R.id.tv_cop_price)
        tvCondition=view.findViewById(R.id.tv_condition)
        layout_2 = view.findViewById(R.id.lly_root)
        llyCopContainer = view.findViewById(R.id.lly_cop_act_container)
    }
    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // Both optional blocks are hidden first on every bind, so a recycled holder never keeps
        // the image block from a previous message.
        clLayout?.visibility= View.GONE
        llyCopContainer?.visibility= View.GONE
        msgAttachment = message.attachment as ShareKittlehActAttachment
        // activityType 1 shows clLayout and loads the icon into mImgHead; a value such as 2 leaves
        // the block hidden.
        if (msgAttachment?.activityType==1){
            clLayout?.visibility= View.VISIBLE
            // A null icon is replaced with a non-null string before it is passed to the image
            // loader.
            val icon= msgAttachment?.icon ?: ""
            GlideImageUtil.loadCenterCropImage(
                context,
                icon,
                mImgHead
            )
        }
        tvTitle?.text=msgAttachment?.title

        // Navigation is gated on the same activityType check, so taps on other types fall through
        // with no action.
        layout_2?.setOnClickListener {
            if (msgAttachment?.activityType==1){
                ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
            }
        }

        // Long-click is attached on every bind so the base long-click handling applies to the
        // whole root layout.
        layout_2!!.setOnLongClickListener(longClickListener)
    }

    /**
     * Both background hooks return 0 as the resource for either message direction.
     */
    override fun leftBackground(): Int {
        return 0
    }


    override fun rightBackground(): Int {
        return 0
    }




}
