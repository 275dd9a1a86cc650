/*
 * Binds one row of up to four capsule images in a recycler list. Each item's data string is parsed
 * as JSON into a nested entity that holds box spacing and an image list. The box margin and
 * paddings are read as dp strings and applied to the row container. The size of the list then
 * decides how many of the four image views are shown and loaded through GlideImageUtil. Each image
 * view gets a click listener that opens the URL at the same index, and an empty or missing list
 * collapses the row to a height of one dp.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.CustomRoundAngleImageView

/**
 * Inflates item_local_life_capsule_layout for each LocalLifeEntity; all per-row work happens in
 * convert.
 */
class LocalLifeCapsuleAdapter : BaseQuickAdapter<LocalLifeEntity, BaseViewHolder>(R.layout.item_local_life_capsule_layout) {

    /**
     * The parsed data, margin and image views are local to each call, so every bind recomputes the
     * layout from the item alone.
     */
    override fun convert(helper: BaseViewHolder?, item: LocalLifeEntity?) {
        // Each bind rewrites visibility, margins, padding and height, so the holder is marked
        // non-recyclable and RecyclerView will not reuse it for another position.
        helper?.setIsRecyclable(false)
        // The outer item acts only as a carrier: its data field holds a JSON string, and the
        // fields used below (box and list) come from the parsed copy.
        val data = GsonUtils.parseJSON(item?.data,LocalLifeEntity::class.java)

        val iv1 = helper?.getView<CustomRoundAngleImageView>(R.id.iv1)
        val iv2 = helper?.getView<CustomRoundAngleImageView>(R.id.iv2)
        val iv3 = helper?.getView<CustomRoundAngleImageView>(R.id.iv3)
        val iv4 = helper?.getView<CustomRoundAngleImageView>(R.id.iv4)

        val llCapsule = helper?.getView<LinearLayout>(R.id.llCapsule)

        val layoutParams = llCapsule?.layoutParams
        // The safe cast gives null when the container's params are not RecyclerView.LayoutParams;
        // the margin and height changes below are then silently skipped.
        val params = layoutParams as? RecyclerView.LayoutParams

        val box = data?.box


        // A missing or non-numeric margin string counts as 0; for example, "12" becomes 12 dp
        // before it is converted to pixels.
        val margin = box?.margin?.toIntOrNull() ?: 0


        // Margin and padding are changed only when a box is present; otherwise the container keeps
        // its current values.
        if (box != null) {
            params?.leftMargin = DisplayUtils.dp2px(mContext, margin)
            params?.rightMargin = DisplayUtils.dp2px(mContext,margin)


            // Each padding side is parsed on its own, so "8" on the left and a missing top give 8
            // dp and 0 respectively.
            llCapsule?.setPadding(
                DisplayUtils.dp2px(mContext, box.paddingLeft?.toIntOrNull() ?: 0),
                DisplayUtils.dp2px(mContext, box.paddingTop?.toIntOrNull() ?: 0),
                DisplayUtils.dp2px(mContext, box.paddingRight?.toIntOrNull() ?: 0),
                DisplayUtils.dp2px(mContext, box.paddingBottom?.toIntOrNull() ?: 0)
            )
        }

        // Height is reset to wrap content before the branches below; only the empty-list branch
        // overrides it.
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        llCapsule?.layoutParams = params
        // Show as many capsule images as the list holds, up to four
        when {
            (data?.list?.size ?: 0) >= 4 -> {
                iv1?.visibility = View.VISIBLE
                iv2?.visibility = View.VISIBLE
                iv3?.visibility = View.VISIBLE
                iv4?.visibility = View.VISIBLE
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(0)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 3 / 4) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 4,
                    iv1
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(1)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 3 / 4) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 4,
                    iv2
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(2)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 3 / 4) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 4,
                    iv3
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(3)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 3 / 4) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 4,
                    iv4
                )
            }
            (data?.list?.size ?: 0) >= 3 -> {
                iv1?.visibility = View.VISIBLE
                iv2?.visibility = View.VISIBLE
                iv3?.visibility = View.VISIBLE
                iv4?.visibility = View.GONE

                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(0)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 2/ 3) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 3,
                    iv1
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(1)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 2 / 3) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 3,
                    iv2
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(2)?.img,
                    (DisplayUtils.getScreenWidth(mContext) * 2 / 3) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 3,
                    iv3
                )
            } (data?.list?.size ?: 0) >= 2 -> {
                iv1?.visibility = View.VISIBLE
                iv2?.visibility = View.VISIBLE
                iv3?.visibility = View.GONE
                iv4?.visibility = View.GONE

                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(0)?.img,
                    (DisplayUtils.getScreenWidth(mContext)/ 2) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 2,
                    iv1
                )
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(1)?.img,
                    (DisplayUtils.getScreenWidth(mContext) / 2) - DisplayUtils.dp2px(
                        mContext,
                        margin
                    ) / 2,
                    iv2
                )
            } (data?.list?.size ?: 0) >= 1 -> {
                iv1?.visibility = View.VISIBLE
                iv2?.visibility = View.GONE
                iv3?.visibility = View.GONE
                iv4?.visibility = View.GONE

                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    data?.list?.get(0)?.img,
                    (DisplayUtils.dp2px(
                        mContext,
                        margin
                    )),
                    iv1
                )
            }else -> {
                // This reads the params just assigned above and sets their height to one dp
                // converted to pixels, so the row stays in the list but shows almost nothing.
                val layoutParams1 = llCapsule?.layoutParams
                layoutParams1?.height = DisplayUtils.dpToPx(1)
                llCapsule?.layoutParams = layoutParams1
                iv1?.visibility = View.GONE
                iv2?.visibility = View.GONE
                iv3?.visibility = View.GONE
                iv4?.visibility = View.GONE


            }
        }

        // Each listener reads the URL by a fixed index when tapped; a null URL or a context that
        // is not an Activity means the tap does nothing.
        iv1?.setOnClickListener {
            data?.list?.get(0)?.url?.let { it1 ->

                (mContext as? Activity)?.let { activity ->
                    ToActivityUtils.toActivity(
                        activity,
                        it1
                    )
                }
            }
        }

        // Uses index 1 of the same parsed list, so the view tapped and the URL opened stay in step
        // with the images loaded above.
        iv2?.setOnClickListener {
            data?.list?.get(1)?.url?.let { it1 ->

                (mContext as? Activity)?.let { activity ->
                    ToActivityUtils.toActivity(
                        activity,
                        it1
                    )
                }
            }
        }

        iv3?.setOnClickListener {
            data?.list?.get(2)?.url?.let { it1 ->

                (mContext as? Activity)?.let { activity ->
                    ToActivityUtils.toActivity(
                        activity,
                        it1
                    )
                }
            }
        }

        // Same pattern for the fourth view, which is only visible in the four-or-more branch.
        iv4?.setOnClickListener {
            data?.list?.get(3)?.url?.let { it1 ->

                (mContext as? Activity)?.let { activity ->
                    ToActivityUtils.toActivity(
                        activity,
                        it1
                    )
                }
            }
        }

    }
}
