/*
 * A multi-type list adapter that mixes goods rows and ad rows in one list. Subclasses pass the
 * goods row layout and bind goods through showGoodsItem. Ad rows use a fixed layout: they show the
 * ad picture and open the ad's target when tapped. convert picks the path from each item's
 * itemType, and items of any other type are left unbound.
 */
package com.frame.common.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.AdEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil

abstract class BaseAdapterWithAd<T>(layoutId: Int) :
        BaseMultiItemQuickAdapter<GoodsEntityWithAd<T>, BaseViewHolder>(null) {

    init {
        // 2: 广告，1: 商品
        addItemType(2, R.layout.common_item_mall_add_double)
        addItemType(1, layoutId)
    }

    private fun showAds(helper: BaseViewHolder?, adEntity: AdEntity) {
        helper?.apply {
            val imageView = getView<ImageView>(R.id.img)
            //宽度 = 屏幕宽度/2+15dp
            val width = ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(mContext, 15)
            GlideImageUtil.loadFitWidthImage(mContext, adEntity.picPath, width, imageView)
            getView<View>(R.id.csy_ad_root).setOnClickListener {
                // skipPlat is parsed only when the row is tapped, not at bind time. The cast on
                // the next line needs the adapter's context to be an Activity.
                val toActivityEntity = GsonUtils.parseJSON(adEntity.skipPlat, ToActivityEntity::class.java)
                ToActivityUtils.toActivity(mContext as Activity, toActivityEntity)
            }
        }
    }


    abstract fun showGoodsItem(helper: BaseViewHolder?, data: T?)

    /**
     * Type 1 passes only goodsData to the subclass, and type 2 passes only adEntity, so each item
     * needs the field that matches its type.
     */
    public override fun convert(helper: BaseViewHolder?, item: GoodsEntityWithAd<T>) {
        when (item.itemType) {
            1 -> showGoodsItem(helper, item.goodsData)
            2 -> showAds(helper, item.adEntity)
        }
    }
}
