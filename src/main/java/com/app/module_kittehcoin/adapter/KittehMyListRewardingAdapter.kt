package com.app.module_kittehcoin.adapter

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The user's joins still waiting for their draw or for the prize (tabs 2 and 3): item, round and
 * the user's lucky code.
 */
class KittehMyListRewardingAdapter(val sortType: Int? = 2) :
    BaseQuickAdapter<KittehUserListEntity, BaseViewHolder>(R.layout.item_kitteh_my_list_rewarded) {

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.detailImgs?.split(",")?.get(0), helper?.getView(R.id.iv_image))
        helper?.setText(R.id.tvName, item?.goldName)
        helper?.setText(R.id.tvUser, "期号：${item?.issueStr}")
        helper?.setText(R.id.tvNum, "幸运号码：${item?.orderNo}")
    }
}
