/*
 * Shows the cash coupon transaction notice as HTML text. The text comes from a coupon
 * configuration stored as JSON and read through SPUtils under a fixed key. Both the confirm button
 * and the close icon just dismiss the dialog.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.view.View

import com.app.mall.R
import com.frame.common.entity.CouponConfigEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.htmltext.HtmlTextView

import app.ui.widget.util.DensityUtil
import com.frame.core.base.BaseDialog

/**
 * 现金券交易须知提示弹窗
 * **/
class CashCopTipsDialog(context: Context) : BaseDialog(context, ScreenUtil(context).getScreenSize("width") - DensityUtil.dp2px(80f)) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_cc_tips_dialog
    }

    var tvContent: HtmlTextView? = null
    override fun bindView(v: View?) {
        tvContent = v?.findViewById(R.id.htvContent)
        // When the stored value is missing or does not parse into an entity, the let block is
        // skipped and the content view keeps its layout text.
        var couponConfigEntity: CouponConfigEntity? = GsonUtils.parseJSON(SPUtils.get("CASH_COUPON_CONFIG", "") as String, CouponConfigEntity::class.java)
        couponConfigEntity?.let { entity ->
            tvContent?.setHtmlText(entity.transactionNotice)

        }



        v?.findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            dismiss()
        }
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

}
