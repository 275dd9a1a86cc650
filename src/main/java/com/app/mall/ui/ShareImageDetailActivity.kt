/*
 * Shows a swipeable banner of one shared item's images, opened at a given index, with no
 * presenter. initView wraps each URL in entity.imgList as a banner model and starts on position.
 * The banner's loader draws page 0 as a share card with the item's type, title, prices, coupon,
 * first image and a QR code of entity.url. Every other page shows just its image. A tap on any
 * page closes the screen.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.zxing.encode.CodeCreator

import kotlin.jvm.JvmField

import com.frame.core.base.BaseContract

import kotlinx.android.synthetic.main.mall_activity_share_image_detail.*

@Route(path = "/mall/ShareImageDetailActivity")
class ShareImageDetailActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    // Comes from extra "bean"; if it is null or has no images, initView returns and the banner
    // stays empty.
    @JvmField
    @Autowired(name = "bean")
    var entity: SuperChainEntity.showData? = null

    // Page index to open on, taken from extra "id"; defaults to 0.
    @JvmField
    @Autowired(name = "id")
    var position: Int = 0

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_share_image_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // This early return is what makes the later imgList!! dereferences hold.
        if (entity?.imgList.isNullOrEmpty()) {
            return
        }
        // Each wrapper carries only its img; the loader below ignores the model and reads
        // entity.imgList by page index instead.
        val list = ArrayList<SuperChainEntity.showData>()
        for (item in entity?.imgList!!) {
            val data = SuperChainEntity.showData()
            data.img = item
            list.add(data)
        }
        xBanner.setBannerData(R.layout.mall_item_banner_image_detail, list)

        // Called after setBannerData so the pages exist; with 4 images and position 2, the banner
        // opens on the third image.
        xBanner?.viewPager?.setCurrentItem(position);

        // The lambda's position parameter shadows the field and is the index of the page being
        // bound.
        xBanner.loadImage { banner, model, view, position ->
            view?.findViewById<ImageView?>(R.id.img)?.visibility = setGone(position != 0)
            view?.findViewById<LinearLayout?>(R.id.llShareInfo)?.visibility = setGone(position == 0)
            if (position == 0) {
                view?.findViewById<TextView?>(R.id.tvType)?.text = entity?.type
                view?.findViewById<TextView?>(R.id.tvTitle)?.text = "               " + entity?.title
                view?.findViewById<TextView?>(R.id.tvPrice)?.text = entity?.price
                view?.findViewById<TextView?>(R.id.tvOldPrice)?.text = "原价${entity?.oldPrice}"
                // For this one type string, the coupon label is hidden; for every other type, it
                // shows couponPrice followed by the currency unit.
                if (entity?.type == "唯品会") {
                    view?.findViewById<TextView?>(R.id.tvCoupon)?.visibility = setGone(false)
                } else {
                    view?.findViewById<TextView?>(R.id.tvCoupon)?.text = "券 | ${entity?.couponPrice}元"
                }

                // On page 0, the first image goes into the card's imgDesc1 view, not into img.
                GlideImageUtil.loadFitCenterImage(mContext, entity?.imgList!![position], view?.findViewById(R.id.imgDesc1))

                // A 400 by 400 QR bitmap of entity.url is regenerated each time page 0 is bound.
                val qCode = CodeCreator.createQRCode(entity?.url, 400, 400, null)
                view?.findViewById<ImageView?>(R.id.imgQCode)?.setImageBitmap(qCode)
            } else {
                GlideImageUtil.loadFitCenterImage(mContext, entity?.imgList!![position], view?.findViewById(R.id.img))
            }
        }

        // Tapping any page closes the screen.
        xBanner.setOnItemClickListener { banner, model, view, position ->
            finish()
        }
    }

    // No presenter is needed, because all data arrives through the intent.
    override fun createPresenter(): BaseContract.BasePresenter<*>? {
        return null
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

}
