/*
 * Custom LinearLayout that inflates an ad layout holding a vertical RecyclerView, fetches ads
 * through GoodsAdHelper and shows each ad as a row of up to four images. getData picks the fetch
 * by type and posts an AdListUpdater, which fills the lazily built nested adapter. The adapter
 * parses each bean's JSON data string into box spacing and an image list. From that it sets the
 * row's margins and padding, shows one to four images with widths derived from the screen width,
 * and makes each image open its url through ToActivityUtils. Field declarations must stay above
 * init, because initView runs from there.
 */
package com.frame.common.widget

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.GoodsDetailAdBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.GoodsDetailDataAdBean
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.CustomRoundAngleImageView

import app.goods.ad.GoodsAdHelper

class GoodsDetailAdView  @JvmOverloads constructor(
        mContext: Context?, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * Set by initView from the constructor argument of the same name; the nested adapter cannot
     * see this field.
     */
    private var mContext: Context? = null
    /**
     * Public so AdListUpdater can make the background visible when ads arrive.
     */
    var llGoodsDetailAdBac: LinearLayout? = null
    private var rvGoodsDetailAdBac: RecyclerView? = null

    /**
     * Declared before init so the lazy delegate exists when initView reads it; AdListUpdater also
     * reaches it to set new data.
     */
    val adapters: LocalLifeCapsuleAdapter by lazy {
        LocalLifeCapsuleAdapter()
    }

    /**
     * Runs after the property initializers above it; if they moved below, mContext would be reset
     * to null after initView and reading adapters would fail.
     */
    init {
        initView(mContext, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.item_goods_detail_ad_layout, this)
        llGoodsDetailAdBac = findViewById(R.id.llGoodsDetailAdBac)
        rvGoodsDetailAdBac = findViewById(R.id.rvGoodsDetailAdBac)
        // A default LinearLayoutManager is vertical, so each ad bean becomes one full-width row.
        rvGoodsDetailAdBac?.layoutManager = LinearLayoutManager(context)
        rvGoodsDetailAdBac?.adapter = adapters
        onClickListener()
    }

    /**
     * type 2 fetches the draw-cash ad and ignores params; any other value, including null, fetches
     * goods detail ads with params. On failure the empty error lambdas change nothing, so the view
     * keeps its current visibility.
     */
    fun getData(params: GoodsDetailAdParams?, type: Int? = 1) {
        when (type) {
            // post queues the AdListUpdater on this view's UI thread, so the visibility and
            // adapter changes happen there.
            2 -> GoodsAdHelper.getInstance().fetchDrawCashAd({ list -> post(AdListUpdater(this, list)) }, { })
            else -> GoodsAdHelper.getInstance().fetchGoodsDetailAds(params, { list -> post(AdListUpdater(this, list)) }, { })
        }
    }

    private fun onClickListener() {

    }

    /**
     * A nested, not inner, class, so mContext inside it is a member inherited from
     * BaseQuickAdapter rather than the outer view's field.
     */
    class LocalLifeCapsuleAdapter : BaseQuickAdapter<GoodsDetailAdBean, BaseViewHolder>(R.layout.item_goods_detial_capsule_layout) {
        override fun convert(helper: BaseViewHolder?, item: GoodsDetailAdBean?) {
            // Holders are not recycled, so the margins, padding, height and visibility set for one
            // item are not carried over to another.
            helper?.setIsRecyclable(false)

            //解析data数据
            val adData: GoodsDetailDataAdBean? = GsonUtils.parseJSON(item?.data, GoodsDetailDataAdBean::class.java)
            val iv1: CustomRoundAngleImageView? = helper?.getView(R.id.iv1)
            val iv2: CustomRoundAngleImageView? = helper?.getView(R.id.iv2)
            val iv3: CustomRoundAngleImageView? = helper?.getView(R.id.iv3)
            val iv4: CustomRoundAngleImageView? = helper?.getView(R.id.iv4)
            val llCapsule: LinearLayout? = helper?.getView(R.id.llCapsule)
            // as? yields null when the row's params are not RecyclerView.LayoutParams; the margin
            // steps below are then skipped.
            val params = llCapsule?.layoutParams as? RecyclerView.LayoutParams

            // When adData or its box is null, the margins and padding stay as the layout defined
            // them.
            adData?.let {
                if (it.box != null) {
                    // The margin is a string: null or non-numeric text gives 0dp, and the same
                    // value is used for the left and right margins.
                    params?.leftMargin = DisplayUtils.dp2px(mContext, it.box?.margin?.toIntOrNull() ?: 0)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, it.box?.margin?.toIntOrNull() ?: 0)
                    llCapsule?.setPadding(
                            DisplayUtils.dp2px(mContext, it.box?.paddingLeft?.toIntOrNull() ?: 0),
                            DisplayUtils.dp2px(mContext, it.box?.paddingTop?.toIntOrNull() ?: 0),
                            DisplayUtils.dp2px(mContext, it.box?.paddingRight?.toIntOrNull() ?: 0),
                            DisplayUtils.dp2px(mContext, it.box?.paddingBottom?.toIntOrNull() ?: 0)
                    )
                }
            }

            // Height is reset to wrap content because the empty-list branch shrinks the row to
            // 1dp.
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llCapsule?.layoutParams = params

            // Branches are tested from the largest count down, so a list of six entries shows only
            // the first four; a null adData or list counts as 0.
            when {
                (adData?.list?.size ?: 0) >= 4 -> {
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv3?.visibility = View.VISIBLE
                    iv4?.visibility = View.VISIBLE

                    // Integer math, e.g. a 1080px screen with a 40px margin: 1080*3/4 = 810, 40/4
                    // = 10, width 800.
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(0)?.img, ((DisplayUtils.getScreenWidth(mContext) * 3) / 4 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 4), iv1)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(1)?.img, ((DisplayUtils.getScreenWidth(mContext) * 3) / 4 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 4), iv2)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(2)?.img, ((DisplayUtils.getScreenWidth(mContext) * 3) / 4 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 4), iv3)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(3)?.img, ((DisplayUtils.getScreenWidth(mContext) * 3) / 4 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 4), iv4)
                }
                (adData?.list?.size ?: 0) >= 3 -> {
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv3?.visibility = View.VISIBLE
                    iv4?.visibility = View.GONE

                    // Same example: 1080*2/3 = 720, 40/3 = 13, width 707.
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(0)?.img, ((DisplayUtils.getScreenWidth(mContext) * 2) / 3 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 3), iv1)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(1)?.img, ((DisplayUtils.getScreenWidth(mContext) * 2) / 3 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 3), iv2)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(2)?.img, ((DisplayUtils.getScreenWidth(mContext) * 2) / 3 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 3), iv3)
                }
                (adData?.list?.size ?: 0) >= 2 -> {
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv3?.visibility = View.GONE
                    iv4?.visibility = View.GONE

                    // Same example: 1080/2 = 540, 40/2 = 20, width 520.
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(0)?.img, (DisplayUtils.getScreenWidth(mContext) / 2 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 2), iv1)
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(1)?.img, (DisplayUtils.getScreenWidth(mContext) / 2 - DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0) / 2), iv2)
                }
                (adData?.list?.size ?: 0) >= 1 -> {
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
                    iv3?.visibility = View.GONE
                    iv4?.visibility = View.GONE
                    GlideImageUtil.loadFitWidthImage(mContext, adData?.list?.get(0)?.img, DisplayUtils.dp2px(mContext, adData?.box?.margin?.toIntOrNull() ?: 0), iv1)
                }
                (adData?.list?.size ?: 0) <= 0 -> {
                    // No images: the row collapses to 1dp and all four views are hidden.
                    val alp = llCapsule?.layoutParams
                    alp?.height = DisplayUtils.dpToPx(1)
                    llCapsule?.layoutParams = alp
                    iv1?.visibility = View.GONE
                    iv2?.visibility = View.GONE
                    iv3?.visibility = View.GONE
                    iv4?.visibility = View.GONE
                }
            }

            // All four views get listeners, but a view is visible only when the list has an entry
            // at its index, so a hidden view cannot trigger get on a missing entry.
            iv1?.setOnClickListener {
                if (adData?.list?.get(0)?.url != null) {
                    // Navigation needs an Activity; if mContext is any other Context, the click
                    // does nothing.
                    val activity = mContext as? Activity
                    activity?.let {
                        ToActivityUtils.toActivity(
                                it, adData?.list?.get(0)?.url
                                ?: throw NullPointerException()
                        )
                    }
                }
            }

            // Same as the first image, for entry 1.
            iv2?.setOnClickListener {
                if (adData?.list?.get(1)?.url != null) {
                    val activity = mContext as? Activity
                    activity?.let {
                        ToActivityUtils.toActivity(
                                it, adData?.list?.get(1)?.url
                                ?: throw NullPointerException()
                        )
                    }
                }
            }

            // Same as the first image, for entry 2; this view is shown only when there are at
            // least three entries.
            iv3?.setOnClickListener {
                if (adData?.list?.get(2)?.url != null) {
                    val activity = mContext as? Activity
                    activity?.let {
                        ToActivityUtils.toActivity(
                                it, adData?.list?.get(2)?.url
                                ?: throw NullPointerException()
                        )
                    }
                }
            }

            // Entry 3 is shown only by the four-or-more branch, so this listener can fire only in
            // that layout.
            iv4?.setOnClickListener {
                if (adData?.list?.get(3)?.url != null) {
                    val activity = mContext as? Activity
                    activity?.let {
                        ToActivityUtils.toActivity(
                                it, adData?.list?.get(3)?.url
                                ?: throw NullPointerException()
                        )
                    }
                }
            }
        }
    }
}
