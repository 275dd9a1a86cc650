/*
 * Binds one navigation-menu entry to a row of up to four image views. The size of item.data.list
 * decides how many of iv1 to iv4 are shown, and each shown view gets its entry's img loaded
 * through GlideImageUtil with a width argument worked out from the screen width and that count. An
 * empty or missing list instead shrinks llCapsule to 1 dp and hides every image. After the
 * branches, all four views get click handlers that open the matching entry's url through
 * ToActivityUtils.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil

/**
 * 胶囊
 */
class MallCapsuleAdapter :
    BaseQuickAdapter<ShopUIEntity.SquarNavMenuEntityItemEntity, BaseViewHolder>(R.layout.item_mall_capsule_layout) {


    override fun convert(
        helper: BaseViewHolder?,
        item: ShopUIEntity.SquarNavMenuEntityItemEntity?
    ) {
        // The empty-list branch rewrites llCapsule's layout height, and the other branches never
        // set it back. Keeping the holder out of recycling stops that height carrying over into
        // another item's bind.
        helper?.setIsRecyclable(false)

        val iv1 = helper?.getView<ImageView>(R.id.iv1)
        val iv2 = helper?.getView<ImageView>(R.id.iv2)
        val iv3 = helper?.getView<ImageView>(R.id.iv3)
        val iv4 = helper?.getView<ImageView>(R.id.iv4)
        val llCapsule = helper?.getView<LinearLayout>(R.id.llCapsule)

        // A null item, null data or null list all count as size 0 in the checks below, so they
        // land in the hide branch.
        val bean = item?.data
        // Branches run from the largest count down, so a list of 6 takes this branch and only
        // entries 0 to 3 are shown; the rest are ignored.
        if ((bean?.list?.size ?: 0) >= 4) {
            iv1?.visibility = View.VISIBLE
            iv2?.visibility = View.VISIBLE
            iv3?.visibility = View.VISIBLE
            iv4?.visibility = View.VISIBLE
            //4个或4个以上
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(0)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 3 / 4 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 4), iv1
            )
            // All four views get the same width argument, three quarters of the screen plus a
            // quarter of 24 dp. On a 1080 px screen where 24 dp is 72 px, that is 810 + 18 = 828.
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(1)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 3 / 4 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 4), iv2
            )
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(2)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 3 / 4 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 4), iv3
            )
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(3)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 3 / 4 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 4), iv4
            )

        } else if ((bean?.list?.size ?: 0) >= 3) {
            iv1?.visibility = View.VISIBLE
            iv2?.visibility = View.VISIBLE
            iv3?.visibility = View.VISIBLE
            iv4?.visibility = View.GONE
            //3个或3个以上
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(0)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 2 / 3 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 3), iv1
            )
            // With three entries the width argument becomes two thirds of the screen plus a third
            // of 24 dp, e.g. 720 + 24 = 744 for the same screen.
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(1)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 2 / 3 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 3), iv2
            )
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(2)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) * 2 / 3 + DisplayUtils.dp2px(
                    mContext,
                    24
                ) / 3), iv3
            )
        } else if ((bean?.list?.size ?: 0) >= 2) {
            iv1?.visibility = View.VISIBLE
            iv2?.visibility = View.VISIBLE
            iv3?.visibility = View.GONE
            iv4?.visibility = View.GONE
            //2个或2个以上
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(0)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) / 2 + DisplayUtils.dp2px(mContext, 24) / 2),
                iv1
            )
            // Two entries use half the screen plus half of 24 dp: 540 + 36 = 576 in that example.
            GlideImageUtil.loadFitWidthImage(
                mContext, bean?.list?.get(1)?.img,
                (DisplayUtils.getScreenWidth(this.mContext) / 2 + DisplayUtils.dp2px(mContext, 24) / 2),
                iv2
            )
        } else if ((bean?.list?.size ?: 0) >= 1) {
            // A single entry passes only the 24 dp pixel value as the width argument, not a share
            // of the screen.
            iv1?.visibility = View.VISIBLE
            iv2?.visibility = View.GONE
            iv3?.visibility = View.GONE
            iv4?.visibility = View.GONE
            //1个或1个以上
            GlideImageUtil.loadFitWidthImage(
                mContext,
                bean?.list?.get(0)?.img,
                DisplayUtils.dp2px(mContext, 24),
                iv1
            )
        } else if ((bean?.list?.size ?: 0) <= 0) {
            //隐藏
            val params = llCapsule?.layoutParams
            // Height becomes 1 dp rather than zero, and the params object is assigned back on the
            // next line so the view lays out again with it.
            params?.height = DisplayUtils.dpToPx(1)
            llCapsule?.layoutParams = params
            iv1?.visibility = View.GONE
            iv2?.visibility = View.GONE
            iv3?.visibility = View.GONE
            iv4?.visibility = View.GONE
        }

        // Listeners go on all four views whatever the count, but views set to GONE receive no
        // taps, so only indexes of shown entries are read. A null url or a non-Activity context
        // makes the tap do nothing.
        iv1?.setOnClickListener {
            bean?.list?.get(0)?.url?.let { url -> (mContext as? Activity)?.let { it1 -> ToActivityUtils.toActivity(it1, url) } }
        }
        iv2?.setOnClickListener {
            bean?.list?.get(1)?.url?.let { url -> (mContext as? Activity)?.let { it1 -> ToActivityUtils.toActivity(it1, url) } }
        }
        iv3?.setOnClickListener {
            bean?.list?.get(2)?.url?.let { url -> (mContext as? Activity)?.let { it1 -> ToActivityUtils.toActivity(it1, url) } }
        }
        iv4?.setOnClickListener {
            bean?.list?.get(3)?.url?.let { url -> (mContext as? Activity)?.let { it1 -> ToActivityUtils.toActivity(it1, url) } }
        }
    }
}
