/*
 * Shows one goods item, chosen by the "id" intent extra, with a banner, price, sales, detail
 * images, a collect toggle, price history and a button that opens an order screen. onCreate
 * registers click handlers, finishes the screen when the id is empty, and otherwise asks the
 * presenter for the detail and starts listening to scrolling. The presenter answers through the
 * do* and dtkPriceHistoryList callbacks, which fill the views. doGoodsDetail stores the entity in
 * items and doBannerList stores the first banner image; the order button reads both, so it has
 * data only after those callbacks have run. Scrolling fades the title bar in and shows or hides
 * the back-to-top button.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.app.mall.ui.adapter.DtkImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView

import kotlinx.android.synthetic.main.mall_activity_goods_detail_examine.*

import kotlin.jvm.JvmField

@Route(path = "/mall/GoodsExamineHdkGoodsDetailActivity")
class GoodsExamineHdkGoodsDetailActivity : BaseAppActivity<HdkShopGoodsDetailContract.Presenter>(), HdkShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {
    /**
     * Injected from the "id" extra, then read from the intent again in onCreate; an empty value
     * ends the screen before any request.
     */
    @JvmField
    @Autowired(name = "id")
    var goodsId: String = ""

    /**
     * Starts at 0, and injection uses the current value as the fallback when the "actStatus" extra
     * is absent.
     */
    @JvmField
    @Autowired(name = "actStatus")
    var actStatus: Int? = 0

    var rate: String? = ""
    /**
     * URL of the first banner image, null until doBannerList runs or when that list is null or
     * empty; passed to the order screen.
     */
    private var image: String? = null

    /**
     * Latest detail from doGoodsDetail; while it is null the order button does nothing.
     */
    var items: HdkGoodsEntity? = null

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_examine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()

        // Overrides the injected value with the intent extra directly, and a missing extra becomes
        // "".
        goodsId = intent?.getStringExtra("id") ?: ""

        if (TextUtils.isEmpty(goodsId)) {
            showToast("商品异常")
            finish()
            return
        }
        gmtMoney?.setTicketName("优惠价")

        StatusBarUtil.setStatusBarTextColor(this@GoodsExamineHdkGoodsDetailActivity, true)
        // Results come back asynchronously through the View callbacks, not as a return value.
        mPresenter?.getShopDetail(goodsId)
        scrollview.setOnScrollListener(this)

    }

    /**
     * Reloads with the goodsId already held; the extras of the new intent are not read here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter?.getShopDetail(goodsId)
    }

    private fun initOnclick() {
        llToApp?.setOnClickListener {
            // The click is dropped whenever isToLogin returns false.
            if (!LoginInfo.getInstance().isToLogin(this@GoodsExamineHdkGoodsDetailActivity)) return@setOnClickListener

            // A non-null couponurl passes couponmoney as the coupon amount; otherwise "0" is
            // passed, so an item without a coupon is ordered at itemendprice with coupon "0".
            if (items != null) {
                if (items?.couponurl != null) {
                    ExamineSureOrderActivity.actionStart(this@GoodsExamineHdkGoodsDetailActivity, items?.itemtitle, image, items?.itemendprice, items?.couponmoney)
                } else {
                    ExamineSureOrderActivity.actionStart(this@GoodsExamineHdkGoodsDetailActivity, items?.itemtitle, image, items?.itemendprice, "0")
                }
            }
        }
        flFinish?.setOnClickListener {
            finish()
        }
        tvToMain?.setOnClickListener { }
        tvCollect?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }
        tvUnCollect?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        iv_scroll_top.setOnClickListener {

            scrollview.smoothScrollTo(0, 0)
        }
    }


    /**
     * xBanner 商品轮播图
     */
    override fun doBannerList(list: List<DtkGoodsDetailEntity>?) {
        // Taken before the null check so image is refreshed, possibly to null, on every banner
        // callback.
        image = list?.firstOrNull()?.img

        if (list != null) {
            xBanner.setBannerData(list)
        }
        // Each banner page loads the img of the entry at its own position with a center crop.
        xBanner.loadImage { _, _, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, list!![position].img, view as ImageView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        items = entity
        tvMonthSales?.text = "${entity?.itemsale}人购买"
        tvTitle?.text = entity?.itemtitle

        // The final price is shown under the "优惠价" label set in onCreate, while itemprice goes to
        // the struck-through old price.
        gmtMoney?.setMoney(entity?.itemendprice)

        tvOldPrice?.text = "¥${entity?.itemprice}"
        // The strike-through is added to the existing paint flags.
        tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //添加删除线

    }

    override fun doIsCollect(isCollect: Boolean) {
        // The two buttons get setGone with opposite flags, so their visibility always changes in
        // opposite ways as isCollect flips.
        tvUnCollect?.visibility = setGone(isCollect)
        tvCollect?.visibility = setGone(!isCollect)
    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
    }

    override fun createPresenter(): HdkShopGoodsDetailContractPresenterImpl = HdkShopGoodsDetailContractPresenterImpl()

    override fun dataForViewType(): Int = 1

    override fun doLowPriceTips(ruleTips: RuleTipEntity?) {


    }


    override fun doLikeList(list: List<DtkGoodsEntity>) {
    }

    //详情图片
    override fun doImgList(list: List<DtkGoodsDetailEntity>?) {
        // A null or empty list returns early and leaves any previous adapter in place.
        if (list.isNullOrEmpty()) return
        val imgList = ArrayList<String>()
        for (item in list) {
            imgList.add(item.img)
        }
        rvListImg?.adapter = DtkImageAdapter(imgList)

        rvListImg?.layoutManager = LinearLayoutManager(mContext)
        // Lets the outer scroll view handle all scrolling, so the image list does not scroll on
        // its own inside it.
        rvListImg.isNestedScrollingEnabled = false
    }

    override fun onScroll(y: Int) {
        // y is in pixels and compared to 80dp converted to pixels; for example, with a density of
        // 3, the limit is 240px, and y = 200px keeps flTop on setGone(false) and hides the
        // back-to-top button.
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility = View.GONE
        } else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha is (y - 80dp) / (375dp - 80dp) * 255. At y = 200dp: 120 / 295 * 255 ≈ 103. At y =
                // 375dp: 255. Beyond 375dp the bar is set to 255.
                val alpha = ((y - DisplayUtils.dp2px(mContext, 80)).toFloat() / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80)).toFloat() * 255).toInt()
                // 按滚动距离渐变标题栏背景透明度
                flTop.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            } else {
                // 超出渐变范围，标题栏保持不透明
                flTop.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        val targetLocation = IntArray(2)
        rvListImg.getLocationOnScreen(targetLocation)

    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    //设置历史价格
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        // The history section is hidden either when there are no historical prices or when the
        // system setting goodsHistoricalPrice is not 1, and the divider line4 always shares its
        // visibility.
        if (data?.historicalPrice.isNullOrEmpty() || BaseInfo.getInstance().getSysInfo().goodsHistoricalPrice != 1) {
            cl_layout.visibility = View.GONE
            line4.visibility = View.GONE
        } else {
            line4.visibility = View.VISIBLE
            cl_layout.visibility = View.VISIBLE
            // The false flag is passed to chain together with the history list.
            chain.setData(data?.historicalPrice, false)
        }
    }

}
