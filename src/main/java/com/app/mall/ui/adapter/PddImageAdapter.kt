/*
 * Fits each goods entry's image to the full screen width, with a height that keeps the entry's
 * aspect ratio, and then loads the image with Glide, center-cropped.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PddGoodsEntity
import android.widget.ImageView

class PddImageAdapter(data: List<PddGoodsEntity>?) : BaseQuickAdapter<PddGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_pdd_image_detail, data) {


    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: PddGoodsEntity?) {
        val imageView = helper.getView<ImageView>(R.id.img)

        // Scale the image to the screen width, keeping its aspect ratio
        val widthPixels = mContext.resources.displayMetrics.widthPixels.toDouble()
        // Height scales with the screen width: a 750 by 1000 entry on a 1080-pixel screen gets
        // 1000 * 1080 / 750 = 1440 pixels. The item, its height and its width must all be
        // non-null.
        val h = (item!!.height!! * widthPixels / item!!.width!!)
        val lp = imageView.layoutParams
        lp.width = widthPixels.toInt()
        lp.height = h.toInt()
        imageView.layoutParams = lp

        var img = item!!.img
        if (!img!!.contains("http")) {
            img = "http:$img"
        }
        val options = RequestOptions()
        options.centerCrop()
        var requestBuilder = Glide.with(mContext).load(img).apply(options)
        requestBuilder.into(helper.getView<ImageView>(R.id.img))
    }
}
