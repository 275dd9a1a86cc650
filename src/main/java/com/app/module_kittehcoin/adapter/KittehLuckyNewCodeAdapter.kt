/*
 * Applies the same binding rules as KittehLuckyCodeAdapter but inflates item_kitteh_lucky_code2.
 * Rows with itemTypes -99 become an orange "...更多" cell, and the others show orderNo coloured by
 * type.
 */
package com.app.module_kittehcoin.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.KittehUserNumListEntity

/**
 * 等额，夺宝号码，itemType非-99为普通的号码
 */
class KittehLuckyNewCodeAdapter :
    BaseQuickAdapter<KittehUserNumListEntity, BaseViewHolder>(R.layout.item_kitteh_lucky_code2) {

    @JvmField
    var type = 0

    /**
     * Takes effect only for rows bound after the call, since nothing is refreshed here.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder?, item: KittehUserNumListEntity?) {
        helper?.getView<TextView>(R.id.tvCode)?.apply {
            text = if (item?.itemTypes == -99) {
                setTextColor(ContextCompat.getColor(mContext, R.color.c_ff6f1a))
                "...更多"
            } else {
                // type 1 gives grey numbers, and any other value keeps them orange; the sentinel
                // row above ignores type.
                if (type == 1) {
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
                } else {
                    setTextColor(ContextCompat.getColor(mContext, R.color.c_ff6f1a))
                }

                item?.orderNo
            }
        }
    }

}
