/*
 * Shows selectable share images. Each row loads the item's img, shows the selected or default mark
 * from isChecked, and reveals tvOne only for checked items. Taps on the mark go to the adapter's
 * child-click listener.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.SuperChainEntity
import com.frame.core.utils.GlideImageUtil

class ShareImageAdapter(data: MutableList<SuperChainEntity.showData>?) : BaseQuickAdapter<SuperChainEntity.showData, BaseViewHolder>(R.layout.mall_item_mall_share_detail, data) {
    @SuppressLint("CheckResult")
    override fun convert(holder: BaseViewHolder, item: SuperChainEntity.showData?) {

        GlideImageUtil.loadCenterCropImage(mContext, item?.img, holder.getView(R.id.img))

        val isCheck = R.id.isCheck
        // Items must be non-null here, because a null item throws at the !! check.
        holder.setImageResource(
            isCheck,
            if (item!!.isChecked) R.mipmap.mall_ic_sel else R.mipmap.mall_ic_def
        )

        holder.setGone(R.id.tvOne, item.isChecked)

        holder.addOnClickListener(R.id.isCheck)
    }

}
