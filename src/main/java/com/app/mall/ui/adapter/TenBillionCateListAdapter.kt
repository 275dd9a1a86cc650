/*
 * Shows category tabs with an icon and a title. The row whose layout position equals current is
 * drawn at full opacity and all other rows at 0.7.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.GlideImageUtil

class TenBillionCateListAdapter : BaseQuickAdapter<TenBillionListEntity,BaseViewHolder>(R.layout.mall_item_ten_billion_cate_list){

    @JvmField
    var current: Int? = 0

    fun setCurrent(current: Int?=0) {
        this.current = current
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: TenBillionListEntity?) {

        val tv_name =helper?.getView<TextView>(R.id.tvName)

        if (current==helper?.layoutPosition){
            tv_name?.alpha = 1f
        }else{
            tv_name?.alpha = 0.7f
        }

        GlideImageUtil.loadFitCenterImage(mContext,item?.img,helper?.getView<ImageView>(R.id.iv_image))
        tv_name?.text = item?.showTitle
    }
}
