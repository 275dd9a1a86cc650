/*
 * Shows a bottom sheet for choosing where a withdrawal goes: one row for an Alipay account, one
 * for a WeChat account, and an add-account action. fillDatas stores the bean and decides which
 * rows and check marks appear. Each tap in bindView writes the choice into that same bean's
 * curChoseType, redraws, hands the bean to the consumer set by setItemSelectorConsumer and closes
 * the sheet. The view fields stay null until bindView has run, so a fillDatas call made before
 * then only stores the bean.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.widget.dialog.base.BaseBottomDialog
import com.app.mine.R
import com.app.mine.entity.UserWithdrawTypeBean
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

class UserChoseWithdrawDialog(context: Context):BaseBottomDialog(context) {

    var llyWxpay: LinearLayout? = null
    var llyAlipay: LinearLayout? = null
    var vLineAlipay: View? = null
    var tvAlipayName: TextView? = null
    var ivChoseAlipay: ImageView? = null
    var vLinewxpay: View? = null
    var tvWxpayName: TextView? = null
    var ivChoseWxpay: ImageView? = null
    /**
     * Receives the shared bean after every row or add-account tap; if it is unset, a tap only
     * updates the bean and closes the sheet.
     */
    var selectorConsumer: Consumer<UserWithdrawTypeBean>? = null
    var dataBean: UserWithdrawTypeBean? = null

    /**
     * Returns the dialog so this call can be chained with fillDatas.
     */
    fun setItemSelectorConsumer(consumer: Consumer<UserWithdrawTypeBean>): UserChoseWithdrawDialog {
        this.selectorConsumer = consumer
        return this
    }
    override fun getLayoutRes(): Int {
        return R.layout.layout_chose_withdraw_type
    }

    override fun bindView(v: View?) {
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }

        llyAlipay = v?.findViewById(R.id.lly_chose_alipy)
        vLineAlipay = v?.findViewById(R.id.v_line_alipay)
        tvAlipayName = v?.findViewById(R.id.tv_withdraw_alipy_account)
        ivChoseAlipay = v?.findViewById(R.id.iv_chose_alipy)

        llyWxpay = v?.findViewById(R.id.lly_chose_wxpay)
        vLinewxpay = v?.findViewById(R.id.v_line_wxpay)
        tvWxpayName = v?.findViewById(R.id.tv_withdraw_wx_account)
        ivChoseWxpay = v?.findViewById(R.id.iv_chose_wxpay)

        v?.findViewById<View>(R.id.tv_add_account)?.setOnClickListener {
            // -1 marks neither account as chosen, which tells the consumer to add one; the rows
            // are not redrawn because the sheet closes right away.
            dataBean?.curChoseType = -1
            selectorConsumer?.accept(dataBean)
            dismiss()
        }
        llyAlipay?.setOnClickListener {

            dataBean?.curChoseType = 2
            // Redraws so the check marks match the new choice before the bean is passed on.
            fillDatas(dataBean)
            selectorConsumer?.accept(dataBean)
            dismiss()
        }

        llyWxpay?.setOnClickListener {
            dataBean?.curChoseType = 1
            fillDatas(dataBean)
            selectorConsumer?.accept(dataBean)
            dismiss()
        }
    }

    fun fillDatas(dataBean: UserWithdrawTypeBean?):UserChoseWithdrawDialog {
        if (null == dataBean){return this}
        this.dataBean = dataBean
        // 1为微信 2为支付宝
        if (LocalStringUtils.isEmpty(dataBean.alipayAccount) || "1" == dataBean.extractType){
            llyAlipay?.visibility = View.GONE
        } else {
            llyAlipay?.visibility = View.VISIBLE
            tvAlipayName?.text = dataBean.alipayName
            // The Alipay mark shows for any choice other than 1, including -1 or 0, so Alipay is
            // marked by default.
            if (1 != dataBean.curChoseType) {
                ivChoseAlipay?.visibility = View.VISIBLE
                vLineAlipay?.visibility = View.VISIBLE
            } else {
                ivChoseAlipay?.visibility = View.GONE
                vLineAlipay?.visibility = View.GONE
            }
        }

        // Reset first so the WeChat mark only shows when its row is visible and chosen.
        ivChoseWxpay?.visibility = View.GONE
        vLinewxpay?.visibility = View.GONE
        if (LocalStringUtils.isEmpty(dataBean.wxOpenId) || "2" == dataBean.extractType){
            llyWxpay?.visibility = View.GONE
        } else {
            llyWxpay?.visibility = View.VISIBLE
            tvWxpayName?.text = dataBean.wxName
            if (1 == dataBean.curChoseType) {
                ivChoseWxpay?.visibility = View.VISIBLE
                vLinewxpay?.visibility = View.VISIBLE
            } else {
                ivChoseWxpay?.visibility = View.GONE
                vLinewxpay?.visibility = View.GONE
            }
        }

        return this
    }
}
