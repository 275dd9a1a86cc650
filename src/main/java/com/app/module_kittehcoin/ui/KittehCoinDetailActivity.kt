/*
 * Shows one draw issue of a coin-exchange goods item: image banner, running or ended state, price,
 * tickets still missing, progress, the participant list and the current user's ticket count with a
 * link to their lucky codes. initUIView reads the goods id, wires the list and listeners, and asks
 * the presenter for the exchange config once. onResume asks for the issue detail each time, and
 * the presenter answers through getKittehCoinList and updateExchargeConfig. The first detail that
 * arrives fixes nowNum as the issue this screen shows. A later detail for another issue, or an
 * ended issue while the presenter's isInto flag is set, opens KittehCoinDetailMyActivity and
 * closes this screen.
 */
package com.app.module_kittehcoin.ui

import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KettehDetailAdapter
import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.dialog.InviteKittehFragment
import com.app.module_kittehcoin.dialog.KittehLuckyCodeDialog
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.entity.KittlehBannerEntity
import com.app.module_kittehcoin.presenter.KittehCoinDetailPresenter
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.app.module_kittehcoin.dialog.KittehExchargeCoinDialog
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_kitteh_detail.*

import richtext.common.log.ShareTarget

@Route(path = "/Kitteh/KittehCoinDetailActivity")
class KittehCoinDetailActivity : KittehCoinBaseActivity<KittehCoinDetailPresenter>(),
    KittehCoinDetailContract.View {

    /**
     * Goods id from the "id" intent extra; it is sent with every detail, join and navigation
     * request and may be null.
     */
    private var goodsId: String? = null
    /**
     * Copy of the detail's maxTime; it is only written here, while the dialogs read the value
     * stored on data.
     */
    private var maxTime = 0
    /**
     * Latest detail from the presenter, or null after an empty answer; the join button, the share
     * actions and the lucky-code dialog all read it.
     */
    private var data: KittehListEntity? = null
    /**
     * Issue number this screen is bound to; 0 means none has been seen yet, so the next detail is
     * accepted.
     */
    private var nowNum: Long = 0
    /**
     * Exchange config from updateExchargeConfig; the lucky-code link does nothing while it is
     * still null.
     */
    private var configEntity: UserInfo? = null
    private val kettehDetailAdapter by lazy { KettehDetailAdapter() }

    override fun getActivityLayoutId() = R.layout.activity_kitteh_detail

    override fun initUIView() {
        super.initUIView()
        goodsId = intent.getStringExtra("id")
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = kettehDetailAdapter
        tv_title.text = "商品详情"
        onClickListener()
        // Requested only once; onResume refreshes just the detail, so the config keeps its first
        // value for the life of the screen.
        mPresenter.getExchargeConfig()
    }

    override fun createPresenter() = KittehCoinDetailPresenter()
    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so the page refreshes after the user comes back from another
        // screen.
        mPresenter.getKittenCoinListDetail(goodsId)
    }

    override fun getKittehCoinList(listData: KittehListEntity?) {
        // Stored before the null check, so an empty answer also clears the detail that the buttons
        // use.
        data = listData
        if (listData == null) {
            empty_view.visibility = View.VISIBLE
            return
        }

        // Posted for every non-null detail, before the issue check, so it is sent even when this
        // screen then redirects.
        RxBus.getInstance().post(RxBusEvent(EventConfig.KITTEH_MY_SHARE_LIST_SINGLE, listData))

        // Accepts the first detail (nowNum still 0) or one for the same issue; for example, bound
        // to issue 5, a reply for issue 6 takes the else branch and leaves.
        if (nowNum <= 0 || nowNum == listData.nowNum) {

            nowNum = listData.nowNum
            val banners = arrayListOf<KittlehBannerEntity>()
            // A comma-separated list gives one banner per part; a single value gives one banner;
            // null gives none, and the banner keeps whatever it showed before.
            if (listData.detailImgs?.contains(",") == true) {
                listData.detailImgs?.split(",")?.forEach {
                    val ent = KittlehBannerEntity()
                    ent.img = it
                    banners.add(ent)
                }
            } else {
                listData.detailImgs?.let {
                    val ent = KittlehBannerEntity()
                    ent.img = it
                    banners.add(ent)
                }
            }

            if (banners.isNotEmpty()) {
                xBanner.setBannerData(banners)
                xBanner.loadImage { _, _, view, position ->
                    GlideImageUtil.loadCenterCropImage(mContext, banners[position].img, view as ImageView)
                }
            }

            maxTime = listData.maxTime
            // Status 1 is the only state treated as running; any other value shows the ended texts
            // and grey backgrounds.
            if (listData.status == 1) {
                tvActivityState.text = "进行中"
                tv_goods_rules.text = "立即参与"
                tvGoodsRuleContent.text = "本期活动正在火热进行中"
                tvActivityState.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_ff0038_corners_4_fill)
                tv_goods_rules.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_ff0038_corners_4_fill)
            } else {
                tvActivityState.text = "已结束"
                tv_goods_rules.text = "活动结束"
                tvGoodsRuleContent.text = "本期活动已结束"
                tvActivityState.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_kitteh_f4_fill_4)
                tv_goods_rules.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_kitteh_f4_fill_4)
            }


            // Checked after the state texts are set but before the rest of the page is filled, so
            // an ended issue reached this way leaves at once.
            if (mPresenter.isInto && listData.status != 1) {
                ARouter.getInstance()
                    .build("/Kitteh/KittehCoinDetailMyActivity")
                    .withString("id", goodsId.toString())
                    .withString("id2", nowNum.toString())
                    .navigation()
                finish()
                return
            }
            tvName.text = "\u3000\u3000\u2000" + listData.goldName
            gmtMoney.setMoney(LocalStringUtils.moneyFenToyuan(listData.price))
            // Example: total 100 and nowTotal 37 give 63, and the text becomes "还差63张夺宝券即可开奖".
            val remainLuckyNum = listData.total - listData.nowTotal
            val remainValue = "还差" + remainLuckyNum + "张夺宝券即可开奖"
            val color = ContextCompat.getColor(mContext, R.color.c_ff00b2)
            // Colours characters 2 up to 2 plus the digit count, which is exactly the number after
            // the two-character prefix "还差"; for 63 that is the range 2 to 4.
            tvRemain.text = ClickUtils.changeTextColor(
                remainValue,
                color, 2, 2 + remainLuckyNum.toString().length
            )

            // Percentage rounded down after adding 1: nowTotal 37 of 100 gives 38, 99.5 gives 100,
            // and no sales gives exactly 0.
            val progress =
                if (listData.nowTotal == 0L) 0 else (listData.nowTotal * 100.0f / listData.total + 1).toInt()
            tvProgress.progress = progress

            // With no participants the list and its two headers are hidden and the not-joined text
            // is shown.
            if (listData.goldIssueUsers.isNullOrEmpty()) {
                rvList.visibility = View.GONE
                tv1.visibility = View.GONE
                tv2.visibility = View.GONE

                tvState.text = "您还没有参加本期夺宝哦~"
            } else {
                kettehDetailAdapter.setNewData(listData.goldIssueUsers)

                rvList.visibility = View.VISIBLE
                tv1.visibility = View.VISIBLE
                tv2.visibility = View.VISIBLE

                var totalCount = 0
                // Only entries whose userId matches the logged-in user count; an entry without a
                // ticket-number list counts as one ticket.
                listData.goldIssueUsers?.forEach {
                    if (it.userId == BaseInfo.getInstance()?.userInfo?.userId) {
                        totalCount += it.goldIssueUserNos?.size ?: 1
                    }
                }

                if (totalCount > 0) {
                    // data points to the same object as listData, so this lowers the limit the
                    // exchange dialog later reads: maxTime 10 with 3 used gives 7, and with 12
                    // used gives 0.
                    if (data != null) data?.maxTime =
                        if ((listData.maxTime - totalCount) <= 0) 0 else (listData.maxTime - totalCount)
                    val builder = SpannableStringBuilder("本期您已使用${totalCount}张夺宝券，查看")
                    val spannable = SpannableString("幸运号码")
                    // Tapping "幸运号码" opens the lucky-code dialog with the stored config and this
                    // detail; the whole span is also made white, bold and underlined.
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (configEntity != null) {
                                KittehLuckyCodeDialog(
                                    this@KittehCoinDetailActivity,
                                    DisplayUtils.getScreenWidth(this@KittehCoinDetailActivity)
                                )
                                    .fillDatas(configEntity, listData)
                                    .show()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }

                    }, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ffffff")),
                        0,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    builder.append(spannable)

                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    tvState.movementMethod = LinkMovementMethod.getInstance()//开始响应点击事件
                    tvState.text = builder
                } else {
                    tvState.text = "您还没有参加本期夺宝哦~"
                }
            }
        } else {
            // The issue changed since this screen bound to nowNum; the old issue number is passed
            // as "id2" before the screen closes.
            ARouter.getInstance()
                .build("/Kitteh/KittehCoinDetailMyActivity")
                .withString("id", goodsId.toString())
                .withString("id2", nowNum.toString())
                .navigation()
            finish()
        }
    }

    override fun setStatusBar() {
        // Starts with light status-bar text over the banner; the scroll listener switches it when
        // the title bar fades in.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * These View callbacks are left empty; this screen does nothing when they are called.
     */
    override fun getKittehCoinList2(data: KittehListEntity?) {
    }

    /**
     * Only stores the config; it is read when the user taps join or the lucky-code link.
     */
    override fun updateExchargeConfig(configEntity: UserInfo?) {
        this.configEntity = configEntity
    }

    override fun getKittehWlUpdate() {
    }

    override fun getKittehWlInfo(data: KittehWlEntity?) {
    }

    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
    }

    private fun onClickListener() {
        // Fades the title bar in over the first 73dp of scrolling: at half that distance the alpha
        // is 0.5, and from 73dp on it is 1 with dark status-bar text and the black close icon.
        scrollView.setOnScrollListener { i ->
            if (i >= DisplayUtils.dpToPx(73)) {
                StatusBarUtil.setStatusBarTextColor(this@KittehCoinDetailActivity, true)
                titleView.alpha = 1f
                tv_title.alpha = 1f
                ivClose?.setImageResource(R.mipmap.icon_kittle_black_close)
            } else {
                if (i == 0) {
                    // Status-bar text goes back to light only when scrolled fully to the top, not
                    // on every offset below 73dp.
                    StatusBarUtil.setStatusBarTextColor(this@KittehCoinDetailActivity, false)
                }
                ivClose?.setImageResource(R.mipmap.icon_group_return)
                titleView.alpha = i * 1f / DisplayUtils.dpToPx(73)
                tv_title.alpha = i * 1f / DisplayUtils.dpToPx(73)
            }
        }

        tv_goods_rules.setOnClickListener(goodsRulesClickListener(this))
        tvHis?.setOnClickListener {
            ARouter.getInstance().build("/Kitteh/KittehRewardHisActivity")
                .withString("id", goodsId)
                .navigation()
        }

        tvOrderShare?.setOnClickListener {
            ARouter.getInstance().build("/Kitteh/KittehRewardShareActivity")
                .withString("id", goodsId)
                .navigation()
        }

        tv_share.setOnClickListener {
            doShare()
        }

    }

    /**
     * 立即参与: while the issue runs, the exchange dialog with the user's coins; the count it
     * confirms takes part (lucky codes for each share).
     */
    private fun goodsRulesClickListener(activity: KittehCoinDetailActivity) = View.OnClickListener {
        // Ignores fast repeated taps and stops unless LoginInfo.isToLogin returns true for this
        // activity.
        if (ClickUtils.isFastDoubleClick || !LoginInfo.getInstance().isToLogin(activity)) return@OnClickListener
        // Also blocks the tap when no detail has loaded, because a null data has no status of 1.
        if (data?.status != 1) return@OnClickListener
        KittehExchargeCoinDialog(activity, DisplayUtils.getScreenWidth(activity))
            .fillDatas(configEntity, data)
            .setOnChargeResultListener(object : KittehExchargeCoinDialog.OnChargeResultListener {
                override fun onSelectCash(cash: String?) {
                    // Sends the amount the dialog returns, as the raw string, with the goods id.
                    mPresenter.getKittenCoinInsert(goodsId, cash)
                }
            })
            .show()
    }

    private fun doShare() {
        // Only the in-app group and in-app friend targets are handled; each passes the current
        // detail, which may be null, to the presenter.
        InviteKittehFragment.newInstance(supportFragmentManager, 1)
            .setOnSuccessClickListener(object : InviteKittehFragment.OnSuccessClickListener {

                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.INNER_GROUP -> {
                            mPresenter.innerGroups(data, this@KittehCoinDetailActivity)
                        }

                        ShareTarget.INNER_FRIEND -> {
                            mPresenter.innerFriends(data, this@KittehCoinDetailActivity)
                        }
                        else -> {}
                    }
                }
            })
    }
}
