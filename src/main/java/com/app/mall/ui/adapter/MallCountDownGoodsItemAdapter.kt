/*
 * Binds countdown entities. Each row loads its img center-cropped into the background view and
 * starts its CutDownTimeView with the seconds left until the entity's time.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil

class MallCountDownGoodsItemAdapter(list: MutableList<ShopUIEntity.CountDownEntity>?) :
    BaseQuickAdapter<ShopUIEntity.CountDownEntity, BaseViewHolder>(R.layout.layout_countdown_single, list) {
    override fun convert(
        helper: BaseViewHolder?,
        item: ShopUIEntity.CountDownEntity?) {
        // A null item leaves the row untouched; inside, helper is forced non-null.
        item?.let {
            GlideImageUtil.loadCenterCropImage(
                mContext, item.img,
                helper!!.getView<ImageView>(R.id.iv_goods_bg)
            )
            val CountDownTimeView = helper.getView<CutDownTimeView>(R.id.cutDown3)

            val nowTime: Long = System.currentTimeMillis()
            val endTime: Long = DateUtils.getMillTime(item.time)

            // Integer division truncates, so 90,500 ms left gives 90 seconds. A time already
            // passed gives a negative value, which is clamped to 0 below.
            val second = (endTime - nowTime) / 1000

            //启动倒计时
            CountDownTimeView.startCutDown(if (second < 0) 0 else second)
        }

    }
}
