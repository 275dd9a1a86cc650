/*
 * Shows WPH detail images at full screen width. Each ImageView is sized to keep the image's
 * width-to-height ratio before Glide loads the link into it. The item and its height, width and
 * link must all be non-null, because each !! throws otherwise.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.app.mall.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.WphGoodsEntity

/**
 * 唯品会商品详情图片适配器
 * 用于显示唯品会商品详情的长图
 */
class WphImageAdapter(data: List<WphGoodsEntity>?) : 
    BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_wph_image_detail, data) {

    @SuppressLint("CheckResult")
    public override fun convert(helper: BaseViewHolder, item: WphGoodsEntity?) {
        
        helper.getView<ImageView>(R.id.img).run { 
            // 获取屏幕宽度
            val width: Double = mContext.resources.displayMetrics.widthPixels.toDouble()
            
            // 根据图片原始宽高比按比例计算高度
            val height: Double = width * item!!.height!!.toDouble() / item.width!!.toDouble()
            
            // 设置ImageView的布局参数
            val lp = this.layoutParams
            lp.width = width.toInt()
            lp.height = height.toInt()
            this.layoutParams = lp
        }

        // 处理图片URL，确保有协议前缀
        val link = if (item!!.link!!.contains("http")) item.link else "http:" + item.link
        
        // 配置Glide加载选项
        val options = RequestOptions()
        // The placeholder and the error image are the same ic_empty drawable.
        options.centerCrop()
        options.placeholder(R.mipmap.ic_empty)
        options.error(R.mipmap.ic_empty)
        
        // 加载图片
        Glide.with(mContext)
            .load(link)
            .apply(options)
            .into(helper.getView<ImageView>(R.id.img))
    }
}
