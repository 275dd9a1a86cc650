/*
 * Shows a settlement reminder with a single confirm button that only dismisses. Its body is the
 * current user's settlement remark when logged in, otherwise the remark of the first user level.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.app.mall.R
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserLvEntity

import com.frame.core.base.BaseDialog

class GoodsSettleRemindDialog(val context: Context?, width: Int, height: Int)
    : BaseDialog(context, width, height, R.style.Dialog_BaseDialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_goods_settle
    }

    private var tvContent: TextView? = null
    override fun bindView(v: View?) {
        tvContent = v?.findViewById(R.id.tvContent)
        v?.findViewById<TextView>(R.id.tvSure)?.setOnClickListener {
            dismiss()
        }
    }


    fun setContent(shareMoney: String?) {
        tvContent?.let {
            // The logged-out branch reads index 0 of userLvlList and casts it to UserLvEntity, so
            // that list must hold at least one entry. Nothing is set until bindView has found
            // tvContent.
            val settleTypeRemark = if (LoginInfo.getInstance().isLogin) {
                BaseInfo.getInstance().userInfo?.settleTypeRemark
            } else {
                (BaseInfo.getInstance().userLvlList[0] as UserLvEntity).takeRemark
            }
            it.text = settleTypeRemark
        }
    }


}
