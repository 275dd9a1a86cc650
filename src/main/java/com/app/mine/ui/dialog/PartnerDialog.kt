/*
 * Shows a partner's profile in a dialog: avatar, level image, name, order count, monthly and total
 * commission, registration time and a chat entry. bindView keeps the inflated root and fills it
 * from the constructor's entity; setData can be called again with another entity but does nothing
 * until bindView has stored the root. The chat area asks the NIM FriendService whether the partner
 * is a friend and routes through ARouter either to a private chat or to the profile page, both
 * keyed by userId.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.entity.PartnerEntity
import com.frame.core.base.BaseDialog
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

class PartnerDialog(context: Context?, private var partnerEntity: PartnerEntity?, width: Int, height: Int) : BaseDialog(context, width, height) {

    val context = context
    /**
     * Root view from bindView; setData looks up every child in it and returns early while it is
     * null.
     */
    private var v: View? = null

    var comDialogResultListener: ComDialogResultListener? = null

    override fun bindView(v: View?) {
        this.v = v

        if (partnerEntity != null) {
            setData(partnerEntity!!)
        }
    }


    override fun getLayoutRes(): Int = R.layout.dialog_partner

    /**
     * Fills the views from the parameter, not the constructor field; a null entity gives texts
     * such as "0单" for the order count.
     */
    fun setData(partnerEntity: PartnerEntity?) {

        if (v == null)
            return

        GlideImageUtil.loadUserHead(mContext, partnerEntity?.icon, v?.findViewById<ImageView>(R.id.ivUser))

        GlideImageUtil.loadFitCenterImage(mContext, partnerEntity?.userLvlImg, v?.findViewById<ImageView>(R.id.tvUserLevel))

        v?.findViewById<LinearLayout>(R.id.llChat)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The listener captures the entity given to this setData call, so a later call
                // installs a new listener for the new entity.
                if (partnerEntity == null)
                    return

                val friendService = NIMClient.getService(FriendService::class.java)
                val isMyFriend = friendService.isMyFriend(partnerEntity?.userId)
                if (isMyFriend) {
                    ARouter.getInstance().build("/chat/P2PChatActivity")
                            .withString("id", partnerEntity?.userId)
                            .navigation()
                } else {
                    ARouter.getInstance().build("/chat/UserProfileActivity")
                            .withString("id", partnerEntity?.userId)
                            .navigation()
                }
            }
        })

        // Tapping the outer container closes the dialog.
        v?.findViewById<ConstraintLayout>(R.id.clContainer)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        v?.findViewById<TextView>(R.id.tvUserName)?.text = partnerEntity?.nickName

        v?.findViewById<TextView>(R.id.tvUserNum)?.text = (partnerEntity?.orderNum?.toString() ?: "0") + "单"

        v?.findViewById<TextView>(R.id.tvTeamMoney)?.text = LocalStringUtils.moneyFenToyuan(partnerEntity?.monthUserCommission)

        // A total commission of exactly "0" is shown as "0.00" directly; other values go through
        // moneyFenToyuan.
        v?.findViewById<TextView>(R.id.tvTeamTotalMoney)?.text = if ("0" == partnerEntity?.userCommission) "0.00" else LocalStringUtils.moneyFenToyuan(partnerEntity?.userCommission)

        // The registration line is set only for a non-empty createTime; otherwise the layout's
        // text stays.
        if (partnerEntity?.createTime?.isNotEmpty() ?: false)
            v?.findViewById<TextView>(R.id.tvTime)?.text = "注册时间:" + DateUtils.timestampToDateString(partnerEntity?.createTime)

    }

    interface ComDialogResultListener {
        fun onCancle()

        fun onSure()
    }

}
