/*
 * Shows the detail page for one subsidized goods item, which arrives as a JSON extra, in a
 * RecyclerView whose header view holds the banner, name and prices. onCreate parses the item, asks
 * the presenter for the activity record (only when logged in) and for goods detail by platform.
 * The presenter answers through callbacks that either fill the header or store the activity in
 * data. The buy button, the header layout and share all pass the same checks on login, data, item
 * id, status and end time before calling setSubSidy or getShortLink, and doSuccess finishes those
 * flows. Scrolling the list fades the title bar in.
 */
package com.app.mall.ui

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TenBillionDetailContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.presenter.TenBillionDetailPresenter
import com.app.mall.ui.adapter.TenBillionImageAdapter
import com.app.mall.ui.dialog.TenBillionDialogFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.stx.xhb.xbanner.XBanner
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_ten_billion_detail.*
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper

/**
 *describe：十亿详情页面
 */
@Route(path = "/mall/TenBillionDetailActivity")
class TenBillionDetailActivity : BaseAppActivity<TenBillionDetailPresenter>(), TenBillionDetailContract.View {

    /**
     * Holds the image rows shown below the header that initData adds.
     */
    private val adapter by lazy {
        TenBillionImageAdapter()
    }
    /**
     * Inflates the header with no parent and keeps it in view; every later header lookup goes
     * through view, so this must run (from initData) before the presenter callbacks fill it and
     * before onClickListener binds clLayout.
     */
    private fun getHeadView(): View? {
        view = LayoutInflater.from(this).inflate(R.layout.head_ten_billion_detail, null)
        return view
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_ten_billion_detail
    }

    override fun createPresenter(): TenBillionDetailPresenter {
        return TenBillionDetailPresenter()
    }

    /**
     * The status bar is made transparent over the page, and false is passed for the text color.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Parsed from the goodsData extra; if it stays null, every item?. read falls back to its
     * default and the action checks stop at the id test.
     */
    var item: TenBillionListEntity? = null
    /**
     * initData runs before onClickListener so the header view exists when clLayout gets its
     * listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findViewById<View>(R.id.tv_title) as? TextView)?.text = "商品详情"
        var goodsData = intent.getStringExtra("goodsData")
        // Used both for the activity request and for building the share URL.
        activityId= intent.getStringExtra("activityId")
        item = GsonUtils.parseJSON(goodsData, TenBillionListEntity::class.java)

        // For guests data is never requested, so it stays null; the action handlers still send
        // them to login first.
        if (LoginInfo.getInstance().isLogin() ){
            mPresenter.getTenBillionGoodsActivity(activityId)
        }

        initData()
        mPresenter?.init(this)
        onClickListener()
    }
    /**
     * Each of the three action handlers checks data for null before doing anything.
     */
    var activityId: String?=null
    /**
     * Set only by getTenBillionActivity; doShare, setSubSidy and toShareThirdPlat all read it.
     */
    var data: TenBillionActivityEntity?=null
    private fun onClickListener(){
        // Each check returns early, so a click reaches setSubSidy only when the user is logged in,
        // data is loaded, item has a positive id, status is not 4 and the end time has not passed.
        tvBuy.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(this)) {
                return@setOnClickListener
            }
            // A null item or a missing id falls back to 0 and counts as no item.
            if (data == null || (item?.id ?: 0L) <= 0L) {
                return@setOnClickListener
            }
            // Status 4 opens the dialog in mode 0 instead of continuing.
            if (data?.status == 4) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setOnClickListener
            }
            // ":00" is appended to endTime before it is turned into milliseconds; a time already
            // behind the clock opens the same mode 0 dialog.
            if (data != null && DateUtils.getMillTime("${data?.endTime}:00") < System.currentTimeMillis()) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setOnClickListener
            }
            // On success setSubSidy runs with isShare false, and its result comes back through
            // doSuccess.
            GoodsAdHelper.getInstance().checkInviteAndRun(this, true, true, true, false, {
                mPresenter?.setSubSidy(data?.id.toString(), item?.id.toString(), false)
            }, {})
        }
        // Same checks and call as the buy button; bound only if the header was inflated, since
        // view may be null.
        view?.findViewById<ConstraintLayout>(R.id.clLayout)?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(this)) {
                return@setOnClickListener
            }
            if (data == null || (item?.id ?: 0L) <= 0L) {
                return@setOnClickListener
            }
            if (data?.status == 4) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setOnClickListener
            }
            if (data != null && DateUtils.getMillTime("${data?.endTime}:00") < System.currentTimeMillis()) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setOnClickListener
            }
            GoodsAdHelper.getInstance().checkInviteAndRun(this, true, true, true, false, {
                mPresenter?.setSubSidy(data?.id.toString(), item?.id.toString(), false)
            }, {})

        }
        // Every scroll event recomputes the offset and updates the title bar.
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                showData(getScollYDistance())
            }
        })
        // Uses the same checks, then builds a share URL from goodsId, activityId, item id, the
        // level rebate of the commission and the platform, and asks for a short link that arrives
        // in getShortLink.
        tvShare?.setFastClickInterceptListeners{
            if (!LoginInfo.getInstance().isToLogin(this)) {
                return@setFastClickInterceptListeners
            }
            if (data == null || (item?.id ?: 0L) <= 0L) {
                return@setFastClickInterceptListeners
            }
            if (data?.status == 4) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setFastClickInterceptListeners
            }
            if (data != null && DateUtils.getMillTime("${data?.endTime}:00") < System.currentTimeMillis()) {
                TenBillionDialogFragment.newInstance(supportFragmentManager, 0)
                return@setFastClickInterceptListeners
            }
            url=ConstUrlHelper.getTenBillionDetailShareH5(item?.goodsId, activityId,item?.id.toString() , PriceUtils.calcUserLevelRebate(item?.commission), item?.platform.toString());
            mPresenter.getShortLink(url);
        }
    }
    /**
     * Replaced by the URL built in the share handler and then by the short link.
     */
    var url: String? = "/groupShop/index.html?invitation="

    /**
     * Keeps the short link in url because doSuccess later passes url to toShareThirdPlat.
     */
    override fun getShortLink(shortLink: String?) {
        url = shortLink
        if (data != null && item != null) {
            mPresenter.doShare(this, supportFragmentManager, data, item, shortLink)
        } else {
            ToastUtil.showShortToast(this, "分享失败")
        }


    }

    /**
     * With T = dp2px(210), say 630 px, a scroll of 315 gives alpha 0.5 and a = 127, hex "7f", so
     * the color is "#7fFF002B". For a = 10 the hex is "a" and gets a leading 0 to keep 8 hex
     * digits; at T or beyond the title is fully opaque and the color comes from a resource.
     */
    private fun showData(scollYDistance: Int) {
        if (scollYDistance < DisplayUtils.dp2px(this, 210)) {
            tv_title.alpha = scollYDistance * 1.0f / DisplayUtils.dp2px(this, 210)
            var a = ((scollYDistance * 255 * 1.0f / DisplayUtils.dp2px(this, 210)).toInt())
            if(a>=255){
                a=255;
            }
            if (a < 16) {
                flLayout.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(a) + "FF002B"))
            } else {
                flLayout.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(a) + "FF002B"))
            }
        } else {
            if (tv_title.alpha != 1f) {
                tv_title.alpha = 1f
            }
            flLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ff00b2))
        }


    }

    // 竖直方向偏移量
    private fun getScollYDistance(): Int {
        // Offset is position times the first visible child's height minus its top: position 2,
        // height 400 and top -50 give 850. If no view exists at that position, this throws.
        var position: Int
        var firstVisiableChildView: View
        var itemHeight: Int
        val layoutManager = rvList?.getLayoutManager() as? LinearLayoutManager
        position = layoutManager?.findFirstVisibleItemPosition() ?: 0
        firstVisiableChildView = layoutManager?.findViewByPosition(position) ?: throw NullPointerException()
        itemHeight = firstVisiableChildView.height
        return position * itemHeight - firstVisiableChildView.top

    }

    /**
     * Platform 2 requests detail through getHdkDetail and platform 1 through getShopDetail; any
     * other platform requests no detail.
     */
    fun initData() {
        rvList.setLayoutManager(LinearLayoutManager(this))
        rvList.adapter = adapter
        adapter?.addHeaderView(getHeadView())
        if (item?.platform == 2) {
            var hdk = GsonUtils.parseJSON(item?.goodsInfo, HdkGoodsEntity::class.java)
            mPresenter?.getHdkDetail(item?.goodsId)
        } else if (item?.platform == 1) {
            var drk = GsonUtils.parseJSON(item?.goodsInfo, DtkGoodsEntity::class.java)
            mPresenter.getShopDetail(item?.goodsId)
        }

    }

    var bannerListEntity: ArrayList<DtkGoodsDetailEntity>? = null
    /**
     * Root of the header list view, set by getHeadView.
     */
    var view: View? = null
    /**
     * A null or empty list leaves the banner as it is; each page loads data[position].img
     * center-cropped.
     */
    override fun doBannerList(data: MutableList<DtkGoodsDetailEntity>?) {
        if (data == null || data.isEmpty()) return
        view?.findViewById<XBanner>(R.id.xBanner)?.setBannerData(data)
        view?.findViewById<XBanner>(R.id.xBanner)?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, data[position].img, view as ImageView)
        }
    }

    override fun getTenBillionList(data: MutableList<TenBillionListEntity>?) {

    }

    /**
     * Only stores the record; nothing is redrawn.
     */
    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
        this.data = data

    }

    /**
     * The name is prefixed with two space characters; shopType 1 picks one logo and anything else
     * the other.
     */
    override fun doGoodsDetail(data: HdkGoodsEntity?) {
        view?.findViewById<TextView>(R.id.tvName)?.setText("\u3000\u2000"+(item?.goodsName))
        view?.findViewById<ImageView>(R.id.ivLogo)?.apply {
            if (item != null && item?.shopType == 1) {
                this.setImageResource(R.mipmap.ic_loading_tb)
            } else {
                this.setImageResource(R.mipmap.ic_small_tm)
            }

        }
        //计算返佣金额
        val comAmount = PriceUtils.calcUserLevelRebate(item?.commission)
        view?.findViewById<GoodsMoneyTextView?>(R.id.gmtMoney3)?.setMoney(comAmount)
        // 优惠金额
        val couponMoney = data?.couponmoney?.toDoubleOrNull() ?: 0.0
        //计算拼团 券后价
        val goodsPrice = item?.price?.toDoubleOrNull() ?: 0.0
        // tg is price minus the rebate times 100 minus the coupon times 100, then converted from
        // fen to yuan. Price 5000, rebate "3.5" and coupon 10 give 3650.0, and a result at or
        // below zero or unparseable is shown as "0".
        val tg = "${goodsPrice - (comAmount?.toDoubleOrNull() ?: 0.0) * 100.0 - couponMoney * 100.0 }"
        val hh = LocalStringUtils.moneyFenToyuan(tg)
        view?.findViewById<MoneyTextview>(R.id.tvPinMoney)?.let {
            it.text = if ((hh.toDoubleOrNull() ?: 0.0) <= 0) "0" else hh
        }
        // Writes the original price and coupon back into item, so the item later passed to doShare
        // and toShareThirdPlat carries them.
        item?.originPrice = data?.itemprice
        item?.couponmoney = data?.couponmoney
        //原价
        view?.findViewById<TextView>(R.id.tvPinMoneyOld)?.apply {
            text = "¥" + data?.itemprice
            // The strike-through flag is OR'd in, so the other paint flags are kept.
            paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }

        // A non-positive or unparseable dailySales shows 0; otherwise the raw string is shown.
        view?.findViewById<TextView>(R.id.tvPinNum)?.setText("今日已抢:" + (if ((item?.dailySales?.toIntOrNull() ?: 0) <= 0) 0 else item?.dailySales) + "次")
        view?.findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(data?.couponmoney)

    }

    /**
     * Same filling as doGoodsDetail, but the coupon and original price come from couponPrice and
     * originalPrice.
     */
    override fun doGoodsDetail2(data: DtkGoodsDetailEntity?) {
        view?.findViewById<TextView>(R.id.tvName)?.setText("\u3000\u2000"+(item?.goodsName))
        view?.findViewById<ImageView>(R.id.ivLogo)?.apply {
            if (item != null && item?.shopType == 1) {
                this.setImageResource(R.mipmap.ic_loading_tb)
            } else {
                this.setImageResource(R.mipmap.ic_small_tm)
            }

        }
        //计算返佣金额
        val comAmount = PriceUtils.calcUserLevelRebate(item?.commission)
        //优惠金额
        val couponMoney = data?.couponPrice?.toDoubleOrNull() ?: 0.0
        //计算拼团 券后价
        val goodsPrice = item?.price?.toDoubleOrNull() ?: 0.0
        val tg = "${goodsPrice - (comAmount?.toDoubleOrNull() ?: 0.0) * 100.0 - couponMoney * 100.0  }"
        val hh = LocalStringUtils.moneyFenToyuan(tg)
        view?.findViewById<GoodsMoneyTextView?>(R.id.gmtMoney3)?.setMoney(comAmount)
        view?.findViewById<MoneyTextview>(R.id.tvPinMoney)?.let {
            it.text = if ((hh.toDoubleOrNull() ?: 0.0) <= 0) "0" else hh
        }
        item?.originPrice = data?.originalPrice
        item?.couponmoney = data?.couponPrice

        //原价
        view?.findViewById<TextView>(R.id.tvPinMoneyOld)?.apply {
            text = "¥" + data?.originalPrice
            paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }

        view?.findViewById<TextView>(R.id.tvPinNum)?.setText("今日已抢:" + (if ((item?.dailySales?.toIntOrNull() ?: 0) <= 0) 0 else item?.dailySales) + "次")
        view?.findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(  data?.couponPrice)

    }

    /**
     * Replaces only the image rows; the header stays.
     */
    override fun doImgList(data: MutableList<DtkGoodsDetailEntity>?) {
        adapter?.setNewData(data)
    }

    /**
     * Type 2 opens the dialog in mode 2 with tlj: choice 4 closes the page and choice 5 calls
     * setSubSidy again with the same isShare. Other types share through url when isShare is true,
     * or otherwise show a loading overlay and then hand tlj to goToTaoBao, whose fallback opens a
     * WebViewActivity titled with the goods name or tlj.
     */
    override fun doSuccess(tlj: String?, type: Int, isShare:Boolean?) {
        if (type == 2) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 2, tlj)?.setOnSuccessClickListener(object :TenBillionDialogFragment.OnSuccessClickListener{
                override fun OnClick(i:Int) {
                    if(i==4){
                        this@TenBillionDetailActivity.finish()
                    }else if(i==5){
                        mPresenter?.setSubSidy(data?.id.toString(),item?.id.toString(),isShare)
                    }
                }
            })
        } else {
            if(isShare == true){
                if(data!=null&&item!=null){
                    mPresenter?.toShareThirdPlat(this, url ,data!!,item!!)
                }else{
                    ToastUtil.showShortToast(this, "分享失败")
                }
            }else{
                GoodsAdHelper.getInstance().showLoadingWithPlat(
                        this,
                        PriceUtils.Platform.TAOBAO, "补贴订单无返佣金额"
                ) {
                    ToActivityUtils.goToTaoBao(mActivity, tlj, {}, Consumer {
                        WebViewActivity.create(this@TenBillionDetailActivity, item?.goodsName ?: tlj, tlj)

                    })
                    // The page closes right after the launch is started.
                    finish()
                }
            }

        }

    }

    override fun onDestroy() {
        // The presenter is unregistered before super.onDestroy runs.
        mPresenter?.unRegister()
        super.onDestroy()
    }
}
