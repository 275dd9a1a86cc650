package com.app.module_kittehcoin.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.base.BaseDialog
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserListEntity

/**
 * A won prize's state. type: 1 issued (with its exchange code), 2 received, 3 waiting to be
 * sent, 4 sent (the delivery address and the express number of wl), 5 revoked (with the reason).
 * The prize is the joiner's record (item) or, on an item's page, the item (data).
 */
class KittehRewardDialog(context: Context?, width: Int) : BaseDialog(context, width) {
    private var tvTitle: TextView? = null
    private var tvState: TextView? = null
    private var tvContent: TextView? = null

    override fun getLayoutRes(): Int = R.layout.layout_kitteh_reward_dialog

    override fun bindView(v: View) {
        tvTitle = v.findViewById(R.id.tvTitle)
        tvState = v.findViewById(R.id.tvState)
        tvContent = v.findViewById(R.id.tvContent)
        v.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.tv_sure).setOnClickListener { dismiss() }
    }

    @JvmOverloads
    fun fillDatas(item: KittehUserListEntity?, wl: KittehWlEntity?, type: Int, data: KittehListEntity? = null): KittehRewardDialog {
        tvTitle?.text = item?.goldName ?: data?.goldName
        tvState?.text = when (type) {
            1 -> "奖品已发放"
            2 -> "奖品已领取"
            3 -> "奖品待发货"
            4 -> "奖品已发货"
            5 -> "奖品已撤销"
            else -> ""
        }
        tvContent?.text = when (type) {
            1, 2 -> listOfNotNull(item?.exchangeCode?.let { "兑换码：$it" }, item?.exchangeRemark).joinToString("\n")
            4 -> "${wl?.name ?: ""} ${wl?.mobile ?: ""}\n${wl?.province ?: ""}${wl?.city ?: ""}${wl?.county ?: ""}${wl?.address ?: ""}\n${wl?.sendCodeName ?: ""} ${wl?.sendNo ?: ""}"
            5 -> item?.cancleRemark ?: ""
            else -> ""
        }
        return this
    }
}
