/*
 * Shows one goods item from the WPH platform: onCreate reads the router extras, stops if no id was
 * passed, and asks the presenter for the detail, marquee and ad data. The presenter answers
 * through doGoodsDetail, doBannerList, doImgList and doIsCollect, which fill the views.
 * doGoodsDetail stores the entity in item, which the settle-remind click handlers read.
 * goodsChainUrl caches the purchase link, which is fetched once through GoodsAdHelper and copied
 * on later requests. onScroll fades the top bar in and swaps the two pairs of tab views as the
 * page scrolls.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsDetailContract
import com.app.mall.presenter.WphShopGoodsDetailPresenter
import com.app.mall.ui.adapter.WphImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.common.ActivityModel
import com.frame.core.entity.Goods
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper

import io.reactivex.functions.Consumer

import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import app.fee.PriceUtils.Platform
import app.fee.SettleNoteFormatter

import kotlinx.android.synthetic.main.mall_activity_goods_detail_wph.*

@Route(path = "/mall/WphShopGoodsDetailActivity")
class WphShopGoodsDetailActivity : BaseAppActivity<WphShopGoodsDetailPresenter>(), WphShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    // Filled from the "id" extra by ARouter.inject in onCreate; if it is still empty there, the
    // screen shows a toast and closes.
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    // When true, the buy and share clicks first call updateTickerHistory, with "1" for buy and "2"
    // for share.
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false
    // Starts with no data; doImgList replaces its contents.
    private val mAdapter = WphImageAdapter(null)

    // Stays null until startGoodsFlow succeeds; after that getGoodsLink copies this value and does
    // not request it again.
    var goodsChainUrl: String? = null
    // Set by doBannerList to the first banner's link, or null when the list is null or empty.
    private var image: String? = null
    // Null until doGoodsDetail runs; the two remind-dialog click handlers return early while it is
    // null.
    private var item: WphGoodsEntity? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_wph
    }

    // initOnclick runs before inject, which is harmless because the handlers read goodsId only
    // when a click happens. Returning after finish keeps an empty id from reaching the presenter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        ARouter.getInstance().inject(this)
        if (goodsId.isEmpty()) {
            showToast("商品异常")
            finish()
            return
        }
        mPresenter?.getShopDetail(goodsId, mActivity)
        mPresenter?.getMarqueeData(this, findViewById(R.id.marquee), "2")
        //获取商品详情界面广告
        gdaView?.let { ad ->
            val params = GoodsDetailAdParams()
            params.pltType = Platform.WPH.name
            ad.getData(params)
        }
        scrollview.setOnScrollListener(this)
        rvListImg?.layoutManager = LinearLayoutManager(mContext)
        rvListImg?.adapter = mAdapter
        // Nested scrolling is off so that the outer scroll view alone handles scrolling, and its
        // offsets stay valid for onScroll.
        rvListImg.isNestedScrollingEnabled = false
        tvSkipPlat.text = "跳转至唯品会"
        gmtMoney.setTicketName("折扣+补贴")
        StatusBarUtil.setStatusBarTextColor(this, true)

        // The same switch also makes doGoodsDetail show buy text instead of the commission amount.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {//判断是否隐藏分享功能
            llShare.visibility = View.GONE
            tvFan.visibility = View.GONE
        }
    }

    // Built the first time showCopyPopWindow runs and reused afterwards.
    var mPop: PopupWindow? = null
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: WphGoodsEntity) {
        item = entity
        // The leading U+3000 ideographic space indents the title.
        tvTitle.text = "\u3000 ${entity.goodsName}"
        val entity1 = PriceUtils.buildFeeByPlatform(Platform.WPH, entity)
        mtvNewPrice2.text = entity1.goodsSalePrice
        tvReceiveRemind.text = entity1.settlePriceDesc
        val entity2 = PriceUtils.buildFeeByPlatform(Platform.WPH, entity)
        gmtMoney.setMoney(entity2.goodsSalePrice)
        gmtMoney.setMoneyType(entity2.priceSaleType)

        // A priceSaleType of 1 puts a minus sign before ¥ in the equation row; every other value
        // shows plain ¥.
        if (entity2.priceSaleType == 1) {
            mtvNewView2.text = "=  -¥"
        } else {
            mtvNewView2.text = "=  ¥"
        }
        tvOldPrice.text = "¥${entity.marketPrice}"
        tvOldMoney.text = "¥${entity.marketPrice}"
        // OR-ing adds strike-through and keeps the paint's other flags.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOldMoney.paint.flags = tvOldMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvDesc.text = entity.goodsName
        ivMallPlat.setImageResource(R.mipmap.icon_small_hph)
        ivPlateLogo.setImageResource(R.mipmap.icon_small_hph)
        tvShopName.text = entity.storeInfo.storeName
        tvShape.text = "¥${PriceUtils.getWphCommission(entity)}"

        // The discount string is scaled by 10 for display, so "0.85" becomes 8.5 and shows as
        // "8.5折".
        val mDouble = entity.discount?.toDoubleOrNull()?.times(10)// 折扣
        tvTicketMoney.text = "${String.format("%.1f", mDouble)}折(优惠¥${PriceUtils.getWphDiscountPrice(entity)})"
        tvTicketCount.text = String.format("%.1f", mDouble)

        // With the switch off, the commission button becomes a plain buy label.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            tvCommission?.text = "立即购买"
        }else{
            tvCommission.text = "¥${PriceUtils.getWphCommission(entity)}"
        }
        tvAllowanceMoney.text = "¥${PriceUtils.getWphCommission(entity)}"
        tv_share_money.text = "预估收益¥${PriceUtils.getWphCommission(entity)}"

        GlideImageUtil.loadFitCenterImage(mContext, entity.getBrandLogoFull(), imgShopLogo, R.mipmap.icon_small_hph)

        // The settle text is built from vipPrice together with a freshly built fee entity for this
        // item.
        tvDiscountPrice.text = SettleNoteFormatter.buildSettleText(entity.vipPrice, PriceUtils.buildFeeByPlatform(Platform.WPH, entity))

        //领券人数
        cashCoupView?.let { cash ->
            val cashNumParams = CashCouponNumParams()
            cashNumParams.goodsId = entity.goodsId
            cashNumParams.pltType = Platform.WPH.name
            cashNumParams.realPayMoney = LocalStringUtils.moneyYuanToFen(entity.vipPrice) //实付价 单位是分
            cashNumParams.shopId = entity.storeInfo?.storeId
            cashNumParams.shopName = entity.storeInfo?.storeName
            cash.getData(cashNumParams)
        }
    }

    override fun doGoodsToUrl(entity: WphGoodsEntity) {

    }

    // The banner data is set only for a non-null list, and the loader looks up each image's link
    // by position in that same list.
    override fun doBannerList(list: List<WphGoodsEntity>?) {
        image = list?.firstOrNull()?.link
        list?.let {
            xBanner.setBannerData(list)
        }
        xBanner.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, list!![position].link, view as ImageView?)
        }
    }

    override fun doImgList(list: List<WphGoodsEntity>?) {
        mAdapter.setNewData(list)
    }

    // The two buttons get opposite arguments, so they toggle against each other as the collect
    // state changes.
    override fun doIsCollect(isCollect: Boolean) {
        tvUnCollect.visibility = setGone(isCollect)
        tvCollect.visibility = setGone(!isCollect)
    }

    // Does nothing unless the presenter's login check passes. The first call fetches the link; on
    // success it stores the link and calls itself, which now takes the copy branch. On failure the
    // link stays null, so the next tap retries.
    private fun getGoodsLink() {
        //判断用户是否登录
        if (mPresenter?.checkUserLogin(this, true) == true) {
            //判断第一次是否请求网络
            if (goodsChainUrl == null) {
                showLoading()
                // The local copy is the value the Goods request carries.
                val goodsId = goodsId
                val goods = Goods()
                goods.pltType = Platform.WPH.name
                goods.goodsId = goodsId
                GoodsAdHelper.getInstance().startGoodsFlow(this, goods, Consumer<String> {
                    goodsChainUrl = it
                    getGoodsLink()
                    hideLoading()
                }, Consumer<Throwable> {
                    showToast(it.message)
                    hideLoading()
                })
            } else {
                LocalStringUtils.copyText(mContext, goodsChainUrl)
                showToast("复制链接成功")
            }
        }
    }

    override fun createPresenter(): WphShopGoodsDetailPresenter {
        return WphShopGoodsDetailPresenter()
    }

    // Collect calls use action 1 to add and 2 to remove. getToThirdApp gets 1 from the buy button
    // and 2 from share, and share runs only inside the file-permission callback.
    private fun initOnclick() {
        llToApp.setOnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("1", "")
            }
            mPresenter?.getToThirdApp(mActivity, goodsId, 1)
        }
        tvToMain.setOnClickListener {
            // finishAll closes the open activities before navigating to the main route, so the
            // user lands on a fresh main screen.
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        flFinish.setOnClickListener {
            finish()
        }
        tvCollect.setOnClickListener {//收藏
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }
        tvUnCollect.setOnClickListener {//取消收藏
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        llShare.setOnClickListener {//分享
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("2", "")
            }
            PermissionHelper.showFilePermission(mContext as Activity, Consumer {
                mPresenter?.getToThirdApp(mActivity, goodsId, 2)
            })
        }
        iv_scroll_top.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }
        tvTitle.setOnLongClickListener { v->
            showCopyPopWindow(v)
            true
        }
        ll_2.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }
        ll_4.setOnClickListener {
            // Scrolls by the list's current screen y minus 80dp, which leaves the list's top 80dp
            // below the screen top. onScroll uses the same 80dp to decide which tab pair shows.
            val location = IntArray(2)
            rvListImg.getLocationOnScreen(location)
            scrollview.smoothScrollBy(0, location[1] - DisplayUtils.dp2px(mContext, 80))
        }
        tvReceiveRemind.setOnClickListener {
            // Nothing happens until the detail has loaded.
            val item = item ?: return@setOnClickListener

            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getWphCommission(item))
            dialog.show()
        }
        ivGoodsRemind.setOnClickListener {
            val item = item ?: return@setOnClickListener

            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getWphCommission(item))
            dialog.show()
        }
    }

    // On first use it inflates the popup with copy-title and copy-link actions. Copy-link goes
    // through getGoodsLink, so it may need login and a network fetch first.
    private fun showCopyPopWindow(v: View) {
        if (mPop == null) {
            val inflate = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            inflate.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                LocalStringUtils.copyText(mContext, tvTitle.text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            inflate.findViewById<TextView>(R.id.tv_cpy_link).setOnClickListener {
                getGoodsLink()
                mPop?.dismiss()
            }
            // Giving the popup a background drawable, along with outside touch, lets a tap outside
            // dismiss it.
            mPop?.isOutsideTouchable = true
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        //弹窗显示在v的上方
        val location = IntArray(2)
        v.getLocationInWindow(location)
        // The popup is placed at x 0, with y set to the view's window y minus half its height.
        mPop?.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - v.height / 2)
    }

    // Up to 80dp of scroll, flTop gets setGone(false) and the scroll-to-top button is hidden; past
    // 80dp both switch and the bar's alpha is set from the offset.
    override fun onScroll(y: Int) {
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility = View.GONE
        } else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha grows with scroll past 80dp, over the 295dp up to 375dp. At 230dp it is 255 *
                // 150 / 295 = 129. Beyond 375dp the bar is fully opaque.
                val jg = 255 * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80)))
                flTop.setBackgroundColor(Color.argb(jg.toInt(), 255, 255, 255))
            } else {
                flTop.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }

        // The list's screen position is measured again on every scroll event, since it moves with
        // the content.
        val location = IntArray(2)
        rvListImg.getLocationOnScreen(location)
        // The scroll offset is compared with the offset at which the image list's top sits 80dp below
        // the screen top, the same target ll_4 scrolls to. The two pairs of tab views swap there.
        if (y < location[1] + y - DisplayUtils.dp2px(mContext, 80)) {
            // y appears on both sides of the test, so it reduces to whether the list's screen top
            // is still more than 80dp down. With 80dp = 240px, a top at 300px takes this branch
            // and a top at 200px takes the else branch.
            ll_1.visibility = setGone(true)
            ll_2.visibility = setGone(false)
            ll_3.visibility = setGone(false)
            ll_4.visibility = setGone(true)
        } else {
            ll_1.visibility = setGone(false)
            ll_2.visibility = setGone(true)
            ll_3.visibility = setGone(true)
            ll_4.visibility = setGone(false)
        }
    }

    // Makes the status bar transparent and calls setStatusBarTextColor with false; onCreate also
    // calls it with true, so the final color depends on which call runs last.
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
