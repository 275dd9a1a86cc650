/*
 * Shows the detail page of a marketing cash coupon and lets the user claim it. The page starts
 * either from a coupon id or from a ready TeamCopItemEntity. With an id, it asks the presenter for
 * the coupon and renders it when dataSuccess returns the entity; with an entity, it renders
 * straight away, so both routes end in fillDatas. fillDatas fills the coupon texts, and
 * initTargetList picks the list layout for the coupon's scope before the goods, shop or platform
 * rows go into mAdapter or adapters. The claim button calls the presenter, and receiveSuccess
 * broadcasts an RxBus event and reloads the detail, which runs fillDatas again.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.contract.TeamActsContract
import com.app.chat.presenter.TeamCopDetPresenter
import com.app.chat.ui.adapter.CopGoodsNewShopAdapter
import com.app.chat.ui.dialog.ShareCopActToTeamDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.RecomdGoodsAdapter
import com.frame.core.common.RxBus
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.MyDistanceScrollView

import app.fee.PriceUtils

/**
 * Des:营销现金卷详情页
 */
@Route(path = "/chat/TeamCopDetActivity")
class TeamCopDetActivity : BaseAppActivity<TeamActsContract.TeamCopDetPresenter>(), TeamActsContract.TeamCopDetView {

    /**
     * Intent keys and launchers. onCreate reads copId_key first and looks at dataparm_key only
     * when that id is null or empty, so a caller should put just one of the two.
     */
    companion object {
        val copId_key: String = "copId"
        val dataparm_key: String = "dataParm"

        //从外面进入,不用传对象
        fun start(context: Context, copId: String) {
            // A launch by id makes onCreate fetch the coupon through the presenter and show the
            // share button.
            val intent = Intent(context, TeamCopDetActivity::class.java)
            intent.putExtra(copId_key, copId)
            context.startActivity(intent)
        }

        //内部的界面进入，要传对象
        fun start(context: Context, dataParm: TeamCopItemEntity) {
            // A launch with the entity renders it at once with no network request, and the share
            // button keeps its layout visibility.
            val intent = Intent(context, TeamCopDetActivity::class.java)
            intent.putExtra(dataparm_key, dataParm)
            context.startActivity(intent)
        }
    }

    /**
     * Goods or shop rows, used only for scope types 1 and 2. It is lazy so fillDatas can set data
     * on it before initTargetList attaches it to the RecyclerView.
     */
    val mAdapter: CopGoodsNewShopAdapter by lazy { CopGoodsNewShopAdapter() }
    /**
     * Created in initTargetList only for scopes other than 1 and 2; until then it is null and
     * onRecomdGoodsList does nothing.
     */
    var mRecomdGoodsAdapter: RecomdGoodsAdapter? = null
    /**
     * The coupon now shown; null until the entity arrives. The claim and share handlers read it at
     * click time, so they see the latest reloaded value.
     */
    var dataItemBean: TeamCopItemEntity? = null

    @SuppressLint("SetTextI18n")
    private fun fillDatas() {
        dataItemBean?.run {
            setTitleText(this.name)
            val vPrice = findViewById<MoneyTextview>(R.id.tv_cop_price)
            // couponMoney is turned from fen to yuan and then formatted to one decimal place for
            // display.
            vPrice.setText(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuanWOP(this.couponMoney)))
            // The same raw amount is handed to the goods or shop adapter before its rows are set.
            mAdapter.teamCopPrice = this.couponMoney
            var vActDate = findViewById<TextView>(R.id.tv_act_date)
            vActDate.setText("券领取截止时间：" + this.endTime)
            val vConditionNo2 = findViewById<TextView>(R.id.tv_condition2)
            // useDayType "2" means a validity counted in days from the claim date, where an empty
            // or "0" useDay reads as same day only. Any other type shows a fixed date range from
            // the start of useBeginTime to the end of useEndTime, both formatted as yyyy.MM.dd.
            vConditionNo2.setText(
                    if ("2".equals(this.useDayType)) {
                        if (this.useDay.isNullOrEmpty() || "0".equals(this.useDay)) {
                            "自领取之日起 当天有效"
                        } else {
                            "自领取之日起 ${this.useDay}天有效"
                        }
                    } else {
                        "${DateUtils.getStringTime(DateUtils.getMillTime(this.useBeginTime + " 00:00:00"), "yyyy.MM.dd")}" +
                                "-${DateUtils.getStringTime(DateUtils.getMillTime(this.useEndTime + " 23:59:59"), "yyyy.MM.dd")}"
                    }
            )
            var vLimitZhang = findViewById<TextView>(R.id.tv_user_max)
            vLimitZhang.setText("（限领${this.userMax}张）")

            val vCondition = findViewById<TextView>(R.id.tv_condition)
            val sb = StringBuffer()
            // The default covers a null useCondition, which skips the block below and leaves the
            // no-threshold text.
            var vCondition_s: String? = "无门槛优惠券\n"
            this.useCondition?.run {
                // A threshold that converts to zero or less yuan counts as no threshold; anything
                // above shows a spend-at-least text with the amount to one decimal place.
                if (LocalStringUtils.moneyFenToyuan(this).toDouble() <= 0) {
                    vCondition_s = "无门槛优惠券\n"
                } else {
                    vCondition_s = "满" + LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(this)) + "元可用\n"
                }
                if (vCondition_s == null) {
                    vCondition_s = "无门槛优惠券\n"
                }

            }
            sb.append(vCondition_s)
            vCondition.setText(sb)
            //更新背景设置
            this.useScopeType?.run {
                initTargetList(this)
            }
            //适用范围:1指定商品;2指定店铺;3平台
            when (this.useScopeType) {
                1 -> {//指定商品可用
                    var vCondition1 = findViewById<TextView>(R.id.tv_condition1)
                    vCondition1?.run {
                        vCondition1.setText("指定商品可用")
                    }
                    var vCoupon3 = findViewById<ImageView>(R.id.ivCoupon3)
                    vCoupon3?.run {
                        vCoupon3.setImageResource(R.mipmap.bg_team_coupon_bac7)
                    }
                    val listData: MutableList<ChoseComCopTargetEntity> = mutableListOf()
                    // A null or empty goods list still calls setNewData with an empty list, which
                    // clears rows left by an earlier fill.
                    if (this.goodsList != null && !this.goodsList.isNullOrEmpty()) {
                        //替换商品列表
                        val goodsList = this.goodsList
                        if (goodsList != null && !goodsList.isEmpty()) {
                            for (bean in goodsList) {
                                val item: ChoseComCopTargetEntity = ChoseComCopTargetEntity()
                                item.dataType = 1
                                item.dataGoods = bean
                                listData.add(item)
                            }
                        }
                    }
                    mAdapter.setNewData(listData)

                }
                2 -> {//指定店铺可用
                    var vCondition1 = findViewById<TextView>(R.id.tv_condition1)
                    vCondition1?.run {
                        vCondition1.setText("指定店铺可用")
                    }
                    var vCoupon3 = findViewById<ImageView>(R.id.ivCoupon3)
                    vCoupon3?.run {
                        vCoupon3?.setImageResource(R.mipmap.bg_team_coupon_bac6)
                    }
                    val listData: MutableList<ChoseComCopTargetEntity> = mutableListOf()
                    // Each shop becomes a row of dataType 2, the same wrapper type the goods
                    // branch marks with 1, so one adapter shows both kinds.
                    val shopList = this.shopList
                    if (this.shopList != null && shopList != null && !shopList.isNullOrEmpty()) {
                        for (bean in shopList) {
                            val item: ChoseComCopTargetEntity = ChoseComCopTargetEntity()
                            item.dataType = 2
                            item.dataShop = bean
                            listData.add(item)
                        }
                    }
                    mAdapter?.setNewData(listData)
                }
                3 -> {
                    //指定平台可用
                    //支持多个平台时，平台字段通过逗号分割
                    if (!"0".equals(this.platform) && !this.platform.isNullOrEmpty()) {
                        if (this.platform!!.contains(",")) {
                            var vCondition1 = findViewById<TextView>(R.id.tv_condition1)
                            vCondition1?.run {
                                vCondition1.setText("指定平台订单可用")
                            }
                            val platList: MutableList<PriceUtils.Platform> = mutableListOf()
                            // Output follows the order of the supported-platforms string, not the
                            // coupon's own order, and codes the app does not support are dropped.
                            // For example, supported "a,b,c" and coupon "c,a" give [a, c].
                            var splS = PriceUtils.getSupportedPlatforms()
                            splS?.run {
                                if (splS != null) {
                                    var supportedPlatList: List<String> = splS.split(",")
                                    for (i in 0..(supportedPlatList.size - 1)) {
                                        var dataSplat: List<String>? = dataItemBean?.platform?.split(",");
                                        if (dataSplat != null) {
                                            for (j in 0..(dataSplat.size - 1)) {
                                                if (supportedPlatList.get(i) == dataSplat.get(j)) {
                                                    val pla = PriceUtils.parsePlatform(dataSplat.get(j))
                                                    platList.add(pla)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            adapters.setNewData(platList)
                        } else {
                            var vCondition1 = findViewById<TextView>(R.id.tv_condition1)
                            vCondition1?.run {
                                vCondition1.setText("指定平台订单可用")
                            }
                            //单平台时取改平台
                            val platList: MutableList<PriceUtils.Platform> = mutableListOf()
                            // A single code is parsed directly, without being checked against the
                            // supported list.
                            var pla = PriceUtils.parsePlatform(this.platform ?: "")
                            platList.add(pla)
                            adapters.setNewData(platList)
                        }
                    } else {
                        //全平台可用时取
                        var vCondition1 = findViewById<TextView>(R.id.tv_condition1)
                        vCondition1?.run {
                            vCondition1.setText("全平台订单通用")
                        }
                        val platList: MutableList<PriceUtils.Platform> = mutableListOf()
                        var splS = PriceUtils.getSupportedPlatforms()
                        splS?.run {
                            if (splS != null) {
                                var supportedPlatList: List<String> = splS.split(",")
                                for (i in 0..(supportedPlatList.size - 1)) {
                                    val pla = PriceUtils.parsePlatform(supportedPlatList.get(i))
                                    platList.add(pla)
                                }
                            }
                        }
                        // MOREPLAT is always appended last here. Its cell shows in the grid, but
                        // the item click listener in onCreate ignores it.
                        platList.add(PriceUtils.Platform.MOREPLAT)
                        adapters.setNewData(platList)
                    }

                }
                else -> {}
            }

        }
    }


    /**
     * 初始化支持的商品列表
     */
    private fun initTargetList(useScope: Int) {
        // Scopes 1 and 2 show a vertical list of the coupon's own goods or shops. Every other
        // value, the platform scope included, switches to showing the platform grid and a
        // two-column grid of recommended goods.
        when (useScope) {
            1, 2 -> {
                var rvShopList = findViewById<RecyclerView>(R.id.rvShopList)
                rvShopList.run {
                    // Vertical scrolling is turned off so the rows scroll with the outer
                    // MyDistanceScrollView instead of inside the RecyclerView.
                    val layoutManager = object : LinearLayoutManager(this@TeamCopDetActivity) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    rvShopList.setLayoutManager(layoutManager)
                    rvShopList.setAdapter(mAdapter)
                }
            }
            else -> {
                // ivCoupon2 and rvPlat only become visible on this path; the scope 1 and 2 path
                // leaves them as the layout sets them.
                var ivCoupon2 = findViewById<ImageView>(R.id.ivCoupon2)
                ivCoupon2?.run {
                    ivCoupon2.visibility = View.VISIBLE
                }
                var rvPlat = findViewById<RecyclerView>(R.id.rvPlat)
                rvPlat?.run {
                    rvPlat.visibility = View.VISIBLE
                }
                var vCoupon3 = findViewById<ImageView>(R.id.ivCoupon3)
                vCoupon3?.run {
                    vCoupon3?.setImageResource(R.mipmap.bg_team_coupon_bac5)
                }
                var rvShopList = findViewById<RecyclerView>(R.id.rvShopList)
                rvShopList.run {
                    val layoutManager = object : GridLayoutManager(mContext, 2) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    rvShopList.setLayoutManager(layoutManager)
                    // A fresh adapter is made on every call, including the refill after a claim.
                    // The recommended goods are requested again and arrive in onRecomdGoodsList.
                    mRecomdGoodsAdapter = RecomdGoodsAdapter(null)
                    rvShopList.setAdapter(mRecomdGoodsAdapter)
                    mPresenter?.getRecomdGoods()
                }
            }
        }
    }


    /**
     * Presenter callback for getData: stores the entity, then redraws the whole page from it.
     */
    override fun dataSuccess(dataItem: TeamCopItemEntity) {
        this.dataItemBean = dataItem
        fillDatas()
    }

    private fun initViewClick() {
        val vShare = findViewById<TextView>(R.id.tv_btn_share)
        vShare.setOnClickListener {
            //打开弹窗分享
            ShareCopActToTeamDialog(this@TeamCopDetActivity).setData(this@TeamCopDetActivity.dataItemBean).show()
        }
        //溯源赚钱 进入溯源赚钱页面
        findViewById<ImageView>(R.id.ivMiji)?.run {
            // The fast-click guard keeps rapid taps from opening the trace-record page more than
            // once.
            setFastClickInterceptListeners(View.OnClickListener {
                //进入溯源记录提示界面
                ARouter.getInstance().build("/mall/TraceRecordTipsActivity").navigation()
            })
        }
        //查看我的现金券
        findViewById<TextView>(R.id.tvMyCoupon)?.run {
            setFastClickInterceptListeners(View.OnClickListener {
                // Opens the cash coupon center, passing current = 1 to pick the tab to show.
                ARouter.getInstance().build("/mall/CashCouponCenterActivity")
                        .withInt("current", 1).navigation()
            })
        }





        //吸顶
        findViewById<MyDistanceScrollView>(R.id.scrollView).setOnScrollListener(object : MyDistanceScrollView.OnScrollListener {
            override fun onScroll(scrollViewY: Int) {
                // From 73 dp of scroll on, the title bar is fully opaque with a solid #FF5E3A
                // background.
                if (scrollViewY >= DisplayUtils.dpToPx(73)) {
                    val vTitle = findViewById<TextView>(R.id.tv_title)
                    vTitle?.run {
                        vTitle.alpha = 1.0f
                    }
                    findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.parseColor("#FF5E3A"))
                } else {
                    val vTitle = findViewById<TextView>(R.id.tv_title)
                    vTitle?.run {
                        // Below that point, the title fades in linearly with the scroll distance;
                        // at 36.5 dp it is at half alpha.
                        vTitle.alpha = Math.abs(scrollViewY).toFloat() / DisplayUtils.dp2px(this@TeamCopDetActivity, 73)
                    }
                    // The same fraction gives the alpha byte of an #AARRGGBB colour, capped at
                    // 255. For example, 127 becomes "7f", giving #7fFF5E3A.
                    val vAlpha = 255 * Math.abs(scrollViewY).toFloat() / DisplayUtils.dp2px(this@TeamCopDetActivity, 73)
                    var mAlpha = vAlpha.toInt()
                    if (mAlpha >= 255) {
                        mAlpha = 255
                    }
                    // toHexString yields a single digit below 16, so a leading 0 keeps the alpha
                    // at two hex digits. For example, 5 becomes #05FF5E3A rather than an invalid
                    // seven-digit colour.
                    if (mAlpha < 16) {
                        findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(mAlpha) + "FF5E3A"))
                    } else {
                        findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.parseColor("#" + Integer.toHexString(mAlpha) + "FF5E3A"))
                    }
                }
            }
        })


        findViewById<LinearLayout>(R.id.llGet).setOnClickListener(View.OnClickListener {
            dataItemBean?.run {
                // Status 2 is the only one that sends a claim request; 3 shows the ended toast,
                // and every other value shows the not-started toast. Nothing happens before the
                // data loads.
                val mActStatus = this.status
                when (mActStatus) {
                    2 -> {
                        mPresenter?.receiverCop(this.id.toString())
                    }
                    3 -> {
                        showToast("活动已结束，下次记得早点来哦~")
                    }
                    else -> {
                        showToast("活动未开始，无法领取！")
                    }
                }
            }
        })
    }


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_cop_det
    }

    /**
     * Platform grid adapter. It is lazy so fillDatas can fill it before onCreate attaches it to
     * rvPlat.
     */
    val adapters: CashCouponPlatAdapter by lazy { CashCouponPlatAdapter() }

    /**
     * Filled by ARouter from the route parameter named id, and used by onCreate only when neither
     * intent extra gave a value.
     */
    @Autowired(name = "id")
    @JvmField
    var copActId: String = "" //活动ID

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): TeamCopDetPresenter {
        return TeamCopDetPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntent()
        var finalData: Any? = null
        //获取上送参数parm
        val copId = getIntent().getStringExtra(copId_key)
        // A null or empty copId falls through to the serialized entity extra; a non-empty one wins
        // even if an entity was also passed.
        if (copId.isNullOrEmpty()) {
            var vData: Any? = getIntent().getSerializableExtra(dataparm_key) as TeamCopItemEntity?
            vData?.run {
                finalData = vData
            }
        } else {
            var vCopId: Any? = getIntent().getStringExtra(copId_key)
            vCopId?.run {
                finalData = vCopId
            }
        }
        //兼容ARouter方式传入的对象
        finalData ?: let { finalData = copActId }
        finalData?.run {
            if (finalData is String) {
                findViewById<TextView>(R.id.tv_btn_share).run {
                    this.visibility = View.VISIBLE
                }
                //走加载接口请求
                mPresenter?.getData(finalData as String)
            } else if (finalData is TeamCopItemEntity) {
                this@TeamCopDetActivity.dataItemBean = finalData as TeamCopItemEntity
                fillDatas()
            } else {
            }
        }

        var vPlat = findViewById<RecyclerView>(R.id.rvPlat)
        vPlat?.run {
            // A four-column grid with its own scrolling turned off, so all platform cells are laid
            // out and scroll with the page.
            val layoutManager = object : GridLayoutManager(mContext, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            vPlat.layoutManager = layoutManager
        }
        vPlat?.run {
            vPlat.adapter = adapters
        }

        adapters.setOnItemClickListener { adapter, view, position ->
            if (adapters.getItem(position) != PriceUtils.Platform.MOREPLAT) {
                // Tapping a real platform opens that platform's cash-coupon page; the MOREPLAT
                // placeholder is skipped.
                ToActivityUtils.cashCouponGoActivity(this@TeamCopDetActivity, adapters.getItem(position))
            }
        }
        //点击跳转事件
        initViewClick()

        //显示我的现金券  查看>我的现金券
        val builder = SpannableStringBuilder("查看")
        // Builds "查看" followed by a white, underlined "我的现金券>" for tvMyCoupon; taps go to the
        // listener set in initViewClick.
        val end = SpannableString("我的现金券>")
        end.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, end.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置颜色为白色
        end.setSpan(UnderlineSpan(), 0, end.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置下划线
        builder.append(end)
        val tip = findViewById<TextView>(R.id.tvMyCoupon)
        tip?.movementMethod = LinkMovementMethod.getInstance()
        tip?.setText(builder)


    }

    /**
     * Result of getRecomdGoods. It is dropped when initTargetList has not made the adapter, as
     * with scope 1 or 2.
     */
    override fun onRecomdGoodsList(data: List<DtkGoodsEntity?>?) {
        mRecomdGoodsAdapter?.setNewData(data)
    }

    override fun receiveFailed(message: String) {
        showToast(message)
    }

    /**
     * After a claim, the RxBus event tells other screens to refresh their cash coupon counts, and
     * getData reloads this coupon so dataSuccess redraws the page with the new state.
     */
    override fun receiveSuccess() {
        showToast("现金券领取成功")
        //通知更新我的现金券
        RxBus.getInstance().post(RxBusEvent(EventConfig.TEAM_CASH_COUPON_SELL_LIST_NUM, ""))
        //刷新活动
        //重新进入详情接口
        mPresenter?.run {
            mPresenter?.getData(dataItemBean?.id.toString())
        }
    }


    /**
     * Each cell shows the platform's large icon and name. A null item sets resource 0 and empty
     * text.
     */
    inner class CashCouponPlatAdapter : BaseQuickAdapter<PriceUtils.Platform, BaseViewHolder>(R.layout.team_item_cash_coupon_plat_list) {
        public override fun convert(holder: BaseViewHolder?, item: PriceUtils.Platform?) {
            holder?.getView<ImageView>(R.id.ivLogo)?.run {
                this.setImageResource(item?.iconBigSrc ?: 0)
            }
            holder?.getView<TextView>(R.id.tvName)?.run {
                this.text = item?.nameStr
            }

        }

    }


}
