/*
 * Sizes each image ad from its configured share of the screen width and its image aspect ratio,
 * then loads the picture.
 */
package com.app.mall.ui.adapter

import android.util.DisplayMetrics
import android.widget.ImageView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil

class ImageAdAdapter(data: MutableList<ShopUIEntity.ListEntity>?) :
    BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_mall_children_image_ad, data) {

    override fun convert(helper: BaseViewHolder, item:ShopUIEntity.ListEntity?) {
        val img = helper.getView<ImageView>(R.id.img)
        // item must be non-null. width is read as a percentage and scaled to per-mille, and an
        // empty value means full width: with width "50" on a 1080px screen, widthSet is 500 and
        // realWidth is 540.
        var widthSet = if (item!!.width.isNullOrEmpty()){
            1000.0
        }else{
            item.width!!.toDouble()*10
        }
        val dm: DisplayMetrics = mContext.resources.displayMetrics
        val screenWidth = dm.widthPixels
        var realWidth = dm.widthPixels*widthSet/1000
        var relWidth = if (item.imgWidth.isNullOrEmpty()){
            screenWidth.toDouble()
        }else{
            item.imgWidth!!.toDouble()
        }
        // Missing dimensions default to the screen width and 100dp, so the ratio still yields a
        // height.
        var realHeight = if (item.imgHeight.isNullOrEmpty()){
            DisplayUtils.dp2px(mContext,100).toDouble()
        }else{
            item.imgHeight!!.toDouble()
        }
        // Keeps the aspect ratio: imgWidth 750 and imgHeight 300 at realWidth 540 give 216, which
        // becomes 217 after 1 is added to the truncated value.
        realHeight = realWidth*realHeight/relWidth
        val params = img.layoutParams
        params.width = realWidth.toInt()+1
        params.height = realHeight.toInt()+1
        img.layoutParams = params
        GlideImageUtil.loadFitCenterImage(mContext,item.img,helper.getView<ImageView>(R.id.img))
    }

}
