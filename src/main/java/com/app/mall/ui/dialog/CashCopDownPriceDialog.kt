/*
 * Asks for a lower sale price for one coupon and hands it, in fen, to a consumer. The caller sets
 * the coupon with fillDatas and the receiver with setDataResultConsumer. The sure button turns the
 * typed yuan into fen and checks it against the coupon's saleMoney. Only a value that passes
 * reaches the consumer, and then the dialog closes.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.app.mall.R
import com.frame.core.base.BaseDialog
import com.frame.core.entity.CashCopListItem
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * Lowers the price of the user's coupon on sale: the new price is typed in yuan and handed on in
 * fen; it must be above 0 and below the price the coupon is on sale for.
 */
class CashCopDownPriceDialog(context: Context) : BaseDialog(context, ScreenUtil(context).getScreenSize("width") - 40) {

    /**
     * Set by fillDatas; its saleMoney is the upper bound that the sure button checks against.
     */
    private var item: CashCopListItem? = null
    private var resultConsumer: Consumer<Int>? = null
    private var tvNowPrice: TextView? = null
    private var etPrice: EditText? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_cop_down_price
    }

    override fun bindView(v: View?) {
        tvNowPrice = v?.findViewById(R.id.tv_now_price)
        etPrice = v?.findViewById(R.id.et_price)
        v?.findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            val nowFen = LocalStringUtils.stringToDouble(item?.saleMoney)
            // Typed yuan become whole fen: "12.5" gives 1250. Blank or unparseable input counts as
            // 0 and is rejected below.
            val newFen = Math.round((etPrice?.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0) * 100).toInt()
            if (newFen <= 0) {
                ToastUtil.showShortToast(mContext, "请输入新的出售价")
            } else if (newFen >= nowFen) {
                ToastUtil.showShortToast(mContext, "新的出售价须低于现价")
            } else {
                resultConsumer?.accept(newFen)
                dismiss()
            }
        }
        v?.findViewById<View>(R.id.tv_cancle)?.setOnClickListener {
            dismiss()
        }
    }

    fun fillDatas(item: CashCopListItem): CashCopDownPriceDialog {
        this.item = item
        // The price line is written only if bindView has already found tv_now_price; item is
        // stored either way.
        tvNowPrice?.text = "现价：${LocalStringUtils.moneyFenToyuanWOP(item.saleMoney)}元"
        return this
    }

    fun setDataResultConsumer(consumer: Consumer<Int>): CashCopDownPriceDialog {
        this.resultConsumer = consumer
        return this
    }
}
