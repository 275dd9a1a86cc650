/*
 * Binds one share entry to a list row: the item name, the round, the sharer's nickname, the text
 * and the first picture.
 */
package com.app.module_kittehcoin.adapter

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.app.module_kittehcoin.entity.KittehShareListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The winners' shares: who shared, for which item and round, what they wrote and their picture.
 */
class KittehShareListAdapter : BaseQuickAdapter<KittehShareListEntity?, BaseViewHolder>(R.layout.item_kitteh_reward_list) {

    override fun convert(helper: BaseViewHolder?, item: KittehShareListEntity?) {
        helper?.setText(R.id.tvName, item?.goldName)
        helper?.setText(R.id.tvIssue, item?.issueStr)
        helper?.setText(R.id.tvUser, item?.nickName)
        helper?.setText(R.id.tvContent, item?.content)
        // img holds comma-separated picture URLs and only the first is loaded, so "a.jpg,b.jpg"
        // shows a.jpg; a null img passes null to the loader.
        GlideImageUtil.loadCenterCropImage(mContext, item?.img?.split(",")?.get(0), helper?.getView(R.id.ivPic))
    }
}
