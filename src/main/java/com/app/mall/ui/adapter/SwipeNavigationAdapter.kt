/*
 * Binds each ShopBannerEntity to a row with two slots. The first slot (ll_1) is always filled from
 * entity. The second slot (ll_2) is shown and filled from entity1 only when entity1 is present,
 * and is hidden otherwise. Each filled slot gets an image, a name, a content line and parsed
 * colours. Both slots are registered as child-click targets, so one item-child listener handles
 * taps on either half and tells them apart by view id.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil

class SwipeNavigationAdapter(data: List<ShopBannerEntity>?) : BaseQuickAdapter<ShopBannerEntity, BaseViewHolder>(R.layout.mall_item_mall_children_swipe_navigation,data) {

    override fun convert(helper: BaseViewHolder, item: ShopBannerEntity?) {


        GlideImageUtil.loadCenterCropImage(mContext,item?.entity?.img,helper.getView<ImageView>(R.id.img_icon))
        helper.setText(R.id.tv_name,item?.entity?.text)
        helper.setText(R.id.tv_content,item?.entity?.text1)

        // When text1 is null or empty the content line falls back to the name text, and this call
        // decides what tv_content finally shows.
        helper.setText(R.id.tv_content,if (item?.entity?.text1.isNullOrEmpty()) item?.entity?.text else item?.entity?.text1)

        helper.setTextColor(R.id.tv_name,ShapeUtil.parseColor(item?.entity?.color))
        helper.setTextColor(R.id.tv_content,ShapeUtil.parseColor(item?.entity?.color1,"#999999"))



        if (item?.entity1!=null){

            helper.setGone(R.id.ll_2,true)
            GlideImageUtil.loadCenterCropImage(mContext,item?.entity1?.img,helper.getView<ImageView>(R.id.img_icon1))
            helper.setText(R.id.tv_name2,item?.entity1?.text)
            helper.setText(R.id.tv_content2,if (item?.entity1?.text1.isNullOrEmpty()) item?.entity1?.text else item?.entity1?.text1)

            helper.setTextColor(R.id.tv_name2,ShapeUtil.parseColor(item?.entity1?.color))
            helper.setTextColor(R.id.tv_content2,ShapeUtil.parseColor(item?.entity1?.color1,"#999999"))
        }else{
            helper.setGone(R.id.ll_2,false)
        }

        helper.addOnClickListener(R.id.ll_1)
        helper.addOnClickListener(R.id.ll_2)
    }
}
