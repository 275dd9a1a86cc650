/*
 * Binds each reward-history row from a nullable entity: the item name, the round text and the
 * winner's name. The winner's name falls back to nickName when winUserNickName is null.
 */
package com.app.module_kittehcoin.adapter

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The reward history: each draw's item, its round and who won it.
 */
class KittehRewardListAdapter : BaseQuickAdapter<KittehUserListEntity?, BaseViewHolder>(R.layout.item_kitteh_reward_list) {

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {
        helper?.setText(R.id.tvName, item?.goldName)
        helper?.setText(R.id.tvIssue, item?.issueStr)
        helper?.setText(R.id.tvUser, item?.winUserNickName ?: item?.nickName)
        // Only the first entry of the comma-separated detailImgs is loaded; a null detailImgs
        // passes null to the image loader.
        GlideImageUtil.loadCenterCropImage(mContext, item?.detailImgs?.split(",")?.get(0), helper?.getView(R.id.ivPic))
    }
}
