package com.app.mine.ui.adapter

import android.view.View
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.ChoseWithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChosePriceAdapter : BaseQuickAdapter<ChoseWithdrawEntity, BaseViewHolder>(R.layout.layout_item_price, null) {

    /**
     * Index into data of the chosen row; -1 means nothing is selected.
     */
    @JvmField
    var selectedPos = -1

    val selectedPrice: ChoseWithdrawEntity?
        get() {
            if (selectedPos < 0) {
                return null
            }
            // A non-negative selectedPos must be a valid index into the current data.
            return data[selectedPos]
        }

    fun selectedItem(position: Int) {
        selectedPos = position
        // A full refresh redraws both the old and the new selected rows.
        notifyDataSetChanged()
    }

    public override fun convert(helper: BaseViewHolder?, item: ChoseWithdrawEntity?) {
        // moneyType 1 shows the custom-amount label in place of the price and its flag.
        val isCustomMoney = item?.moneyType == 1
        helper?.getView<View>(R.id.lly_price_root)?.isSelected = helper?.adapterPosition == selectedPos
        helper?.getView<TextView>(R.id.tv_money)?.also { textView ->
            textView.isSelected = helper.adapterPosition == selectedPos
            textView.text = item?.price
            textView.visibility = if (isCustomMoney) View.GONE else View.VISIBLE
        }

        helper?.getView<TextView>(R.id.tv_money_flag)?.also { textView ->
            textView.isSelected = helper.adapterPosition == selectedPos
            textView.visibility = if (isCustomMoney) View.GONE else View.VISIBLE
        }

        helper?.getView<TextView>(R.id.tv_money_diy)?.also { textView ->
            textView.isSelected = helper.adapterPosition == selectedPos
            textView.visibility = if (isCustomMoney) View.VISIBLE else View.GONE
            textView.text = "自定义金额"
        }
    }

}
