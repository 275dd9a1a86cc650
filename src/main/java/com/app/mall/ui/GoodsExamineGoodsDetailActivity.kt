/*
 * Shows a goods detail screen that the presenter fills in through the contract's View callbacks.
 * onCreate sets up click handlers, reads the "id" extra and requests the detail. doGoodsDetail
 * stores the entity in items and may then request price history, which arrives in
 * dtkPriceHistoryList. doBannerList stores the first banner URL in image, and the buy button
 * passes both items and image to the order screen, so it does nothing until the detail has
 * arrived. Scroll callbacks fade in the top bar and show a scroll-to-top button.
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
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
import com.app.mall.ui.adapter.DtkImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mall_activity_goods_detail_examine.*

import app.fee.SettleNoteFormatter

@Route(path = "/mall/GoodsExamineGoodsDetailActivity")
class GoodsExamineGoodsDetailActivity: BaseAppActivity<DtkShopGoodsDetailPresenter>(),
    DtkShopGoodsDetailContract.View,
    MyDistanceScrollView.OnScrollListener {
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch = false

    /**
     * onCreate overwrites this with the intent's "id" extra. That value is then used for the
     * detail request and for both collect calls.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    @Autowired(name = "bean")
    @JvmField
    var item: DtkGoodsEntity? = null         //商品详情

    @Autowired(name = "actStatus")
    @JvmField
    var actStatus: Int? = 0         //活动状态

    /**
     * Stays null until doGoodsDetail runs, and while it is null the buy click does nothing.
     */
    var items: DtkGoodsDetailEntity? = null
    var rate: String? = ""
    /**
     * The first banner URL, passed to the order screen. It is null if the banner list was null or
     * empty, or has not arrived yet.
     */
    private var image :String ?=null
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_examine
    }

    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }

    private fun initOnclick(){
        // Goes on only when LoginInfo.isToLogin returns true. The two branches differ only in the
        // coupon price argument: items.couponPrice when couponLink is non-null, otherwise the
        // literal "0".
        llToApp?.setOnClickListener {
            if(LoginInfo.getInstance().isToLogin(this)) {
                if (items != null) {
                    if(items?.couponLink!=null){
                        ExamineSureOrderActivity.actionStart(
                            this,
                            items?.title,
                            image,
                            items?.actualPrice,
                            items?.couponPrice,
                            items?.id, items?.goodsId
                        )
                    }else {
                        ExamineSureOrderActivity.actionStart(
                            this,
                            items?.title,
                            image,
                            items?.actualPrice,
                            "0",
                            items?.id, items?.goodsId
                        )
                    }
                }
            }
        }
        flFinish?.setOnClickListener { finish() }
        tvToMain?.setOnClickListener { }
        // Both buttons send the same goodsId to insertGoodsCollect. They differ only in the last
        // argument: 1 from tvCollect and 2 from tvUnCollect.
        tvCollect?.setOnClickListener { mPresenter?.insertGoodsCollect(this,goodsId,1) }
        tvUnCollect?.setOnClickListener { mPresenter?.insertGoodsCollect(this,goodsId,2) }
        iv_scroll_top.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick();

        // A missing extra becomes "", so it takes the same path as an empty id: a toast, finish,
        // and no request.
        goodsId = intent?.getStringExtra("id") ?: ""
        if(TextUtils.isEmpty(goodsId)) { //数据异常
            showToast("商品异常")
            finish()
            return
        }
        gmtMoney?.setTicketName("优惠价")
        StatusBarUtil.setStatusBarTextColor(this,true)
        //请求数据
        mPresenter?.getShopDetail(mActivity, goodsId)
        scrollview.setOnScrollListener(this)
    }


    /**
     * The new intent's extras are not read, so this reloads the goods already held in goodsId.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter?.getShopDetail(mActivity, goodsId)
    }

    override fun onScroll(y: Int) {
        // The 80dp threshold is converted with the device density. Up to that point the bar is set
        // with setGone(false) and the scroll-to-top button is hidden. Beyond it the bar is set
        // with setGone(true) and the button is shown.
        if(y <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility=View.GONE
        }
        else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility=View.VISIBLE
            if(y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // The fade runs from 80dp to 375dp. At density 1, y = 200 gives 255 * 120 / 295 =
                // 103.7, so alpha 103. Past 375dp the bar is fully opaque.
                val alpha = (255 * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80))))
                flTop.setBackgroundColor(Color.argb(alpha.toInt(),255,255,255))
            } else {
                flTop.setBackgroundColor(Color.argb(255,255,255,255))
            }
        }

        val location = IntArray(2)

        rvListImg.getLocationOnScreen(location)

    }

    //轮播图数据
    override fun doBannerList(list: List<String?>?) {
        // image is assigned before the empty check, so a null or empty list clears it to null.
        image=list?.firstOrNull()
        val bannerDatas = arrayListOf<AdEntity>()
        // A null or empty list returns here and leaves the banner's previous data unchanged.
        if (list.isNullOrEmpty()) return
        for(i in list) {
            val adEntity = AdEntity()
            adEntity.picPath = i
            bannerDatas.add(adEntity)
        }
        xBanner?.setBannerData(bannerDatas)
        // The loader indexes bannerDatas by position, which follows the order of the incoming
        // list.
        xBanner?.loadImage { xBanner, item, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, bannerDatas[position].picPath, view as ImageView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: DtkGoodsDetailEntity) {
        items = entity
        // When the pay switch is off, this screen makes no price-history request, so
        // dtkPriceHistoryList is not driven from here.
        if (!SettleNoteFormatter.isAndroidPaySwitchOff()){
            mPresenter?.appDtkPriceHistory(entity.id,entity.goodsId)
        }
        tvMonthSales?.text = entity.monthSales + "人购买"
        tvTitle?.text = entity.title
        gmtMoney?.setMoney(entity.actualPrice)
        tvOldPrice?.text = "¥${entity.originalPrice}"
        // OR-ing the flag keeps the paint's existing flags and adds a strike-through to the
        // original price.
        tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }


    //历史价格列表
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        // History is shown only when the list is non-empty and goodsHistoricalPrice is exactly 1.
        // Any other value, or null or empty data, hides both cl_layout and line4.
        if (!data?.historicalPrice.isNullOrEmpty()){
            val sysInfo = BaseInfo.getInstance().getSysInfo()
            if (sysInfo.goodsHistoricalPrice==1){
                //显示历史价格
                cl_layout.visibility = View.VISIBLE
                line4.visibility = View.VISIBLE
                cl_layout.visibility = View.VISIBLE
                chain.setData(data?.historicalPrice,false)
            }else{
                cl_layout.visibility = View.GONE
                line4.visibility = View.GONE
            }
        }else{
            cl_layout.visibility = View.GONE
            line4.visibility = View.GONE
        }
    }

    //相似推荐
    override fun doLikeList(list: List<DtkGoodsEntity>) {
    }

    //价格提示
    override fun doLowPriceTips(ruleTips: RuleTipEntity?) {
    }

    //图片列表
    override fun doImgList(list: List<String?>?) {
        // Null entries are dropped. A null list passes null to the adapter.
        val adapter = DtkImageAdapter(list?.filterNotNull())
        rvListImg?.adapter = adapter
        val layoutManager = LinearLayoutManager(mContext)
        rvListImg?.layoutManager = layoutManager
        // Nested scrolling is disabled so the image list moves with the outer scroll view instead
        // of scrolling on its own.
        rvListImg?.setNestedScrollingEnabled(false)
    }

    //跳转淘客链接
    override fun doGoodsToUrl(entity: DtkGoodsEntity) {

    }


    override fun doIsCollect(isCollect: Boolean) {
        // The two buttons get opposite arguments, so they switch visibility together whenever
        // isCollect changes.
        tvUnCollect?.visibility = setGone(isCollect)
        tvCollect?.visibility = setGone(!isCollect)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the presenter can act on screens it started.
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setStatusBar() {
        // The status bar is made transparent over the top image and its text color is set with
        // false. onCreate later calls the same setter with true.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this,false)
    }
}
