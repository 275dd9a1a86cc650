package com.app.group.ui.adapter

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * One category's group goods on the group-buying index: picture, name, how many joined of the
 * group size, and the group price.
 */
class GroupListAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_list) {

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvNum, "已参与${item?.iconList?.size ?: 0}/${item?.total.toString()}")
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        GlideImageUtil.loadCenterCropImage(mContext, item?.bannerImgs?.split(",")?.get(0), helper?.getView(R.id.ivCate))
    }
}
