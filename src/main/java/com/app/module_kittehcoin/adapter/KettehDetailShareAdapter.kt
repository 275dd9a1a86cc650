/*
 * Binds each participant row of a share detail list: avatar, nickname, time, a coloured count of
 * the codes used, and a nested flow list of those codes. Long code lists show only eight codes
 * plus a marker item. Tapping the marker opens KittehLuckyCodeDialog with the values kept by
 * setUserInfo and setUserData. Those two setters should be called before the rows are bound.
 */
package com.app.module_kittehcoin.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.dialog.KittehLuckyCodeDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.manager.FlowLayoutManager
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.entity.KittehUserNumListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil

class KettehDetailShareAdapter: BaseQuickAdapter<KittehUserListEntity, BaseViewHolder>(R.layout.item_kitteh_detail_share) {
    /**
     * Passed to the dialog unchanged, so it must be set before a marker is tapped.
     */
    var configEntity: UserInfo? = null
    var data: KittehListEntity? = null
    fun setUserData(data: KittehListEntity? = null) {
        this.data = data
    }
    fun setUserInfo(configEntity: UserInfo? = null) {
        this.configEntity = configEntity
    }

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {


        GlideImageUtil.loadUserHead(
            mContext,
            item?.icon,
            helper?.getView<ImageView>(R.id.ivUser)
        )
        helper?.getView<TextView>(R.id.tvName)?.text = item?.nickName
        helper?.getView<TextView>(R.id.tvTime)?.text = item?.attrTime
        // The prefix 本次已经使用夺宝券 is nine characters, so the range 9 to 9 plus the digit count covers
        // only the number. With 12 codes the range is 9 to 11. A null code list shows and colours
        // 1.
        helper?.getView<TextView>(R.id.tvNum)?.text = ClickUtils.changeTextColor(
            "本次已经使用夺宝券${helper.let { item?.goldIssueUserNos }?.size ?: 1}张",
            ContextCompat.getColor(mContext, R.color.c_ff00b2),
            9,
            9 + (helper.let { item?.goldIssueUserNos }?.size ?: 1).toString().length
        )

        // A new layout manager and a new code adapter are made on every bind, so recycled rows
        // never keep another row's codes.
        helper?.getView<RecyclerView>(R.id.rvData)?.apply {
            this.layoutManager = FlowLayoutManager()
            val kittehLuckyCodeAdapter = KittehLuckyNewCodeAdapter()
            kittehLuckyCodeAdapter.setType(1)
            this.adapter = kittehLuckyCodeAdapter
            // More than seven codes, eight or more, shows the first eight plus the marker. Exactly
            // eight codes also gets a marker. Seven or fewer are passed in as they are.
            kittehLuckyCodeAdapter.setNewData(
                if ((item?.goldIssueUserNos?.size ?: 0) > 7) {
                    // copy the first eight codes so the "more" marker is not written into the item's own list
                    val list = item?.goldIssueUserNos?.subList(0, 8)?.toMutableList()
                    list?.add(KittehUserNumListEntity().apply {
                        itemTypes = -99
                    })
                    list
                } else {
                    item?.goldIssueUserNos
                }
            )
            kittehLuckyCodeAdapter.setOnItemClickListener { adapter, view, position ->
                val codeItem = kittehLuckyCodeAdapter.getItem(position)
                // Only the marker item (itemTypes -99) reacts to a tap. Taps on ordinary codes do
                // nothing.
                if (codeItem?.itemTypes == -99) {


                    val dialog = KittehLuckyCodeDialog(
                        this@KettehDetailShareAdapter.mContext,
                        DisplayUtils.getScreenWidth(this@KettehDetailShareAdapter.mContext)
                    )
                    dialog
                        .fillDatas(configEntity,data, item?.userId, item?.nickName)
                        .show()
                }
            }
        }




    }
}
