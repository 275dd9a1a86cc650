/*
 * Binds searched-order rows showing the image, creation time, product name and order number. The
 * isShow flag decides which one of two check views appears.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

class OrderFindAdapter(data:MutableList<OrderEntity>?):BaseQuickAdapter<OrderEntity,BaseViewHolder>(R.layout.mine_item_order_find,data){


    var isShow=false

    /**
     * Call this instead of assigning isShow directly, because only this path rebinds the rows.
     */
    fun isShow(ishow:Boolean){
        isShow=ishow
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: OrderEntity) {
        GlideImageUtil.loadCenterCropImage(mContext,item.itemIcon,helper.getView<ImageView>(R.id.img))
        // Times of 11 characters or fewer show nothing.
        if((item.orderCreateTime?.length?:0)>11){

            helper.setText(R.id.tv_time,"下单时间${item.orderCreateTime}")
        }else{
            helper.setText(R.id.tv_time,"")
        }
        helper.setText(R.id.tv_title,"商品名称"+item.goodsName)
        helper.setText(R.id.tv_order,"订单编号:"+item.orderSn)
        // Registers tv_check as a child click, so the screen's item-child listener gets the tap.
        helper.addOnClickListener(R.id.tv_check)
        helper.setGone(R.id.tv_check,!isShow)
        helper.setGone(R.id.tv_check1,isShow)
    }
}
