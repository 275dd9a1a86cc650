/*
 * Lists the cash coupons expected to apply to a product, using the CashCouponNumParams passed in
 * the "params" intent extra. initUIView reads that extra and wires the title bar. getData hands
 * the params to CashCouponRulesPresenter, and the result comes back through getList, which fills
 * the adapter in one go. CashCouponNumAdapter draws each coupon with its name, an expiry label, a
 * spending threshold, the amount and a scope tag. The tag's color and the card background depend
 * on useScopeType and platform.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppListActivity
import com.frame.common.contract.CashCouponRulesContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.presenter.CashCouponRulesPresenter
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners

class CashCouponNumListActivity : BaseAppListActivity<UserCopItemEntity, CashCouponNumListActivity.CashCouponNumAdapter, CashCouponRulesPresenter>(), CashCouponRulesContract.View {
    var params: CashCouponNumParams? = null
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_cash_conpon_num_list
    }

    override fun createPresenter(): CashCouponRulesPresenter {
        return CashCouponRulesPresenter()
    }

    override fun getData() {
        // Relies on initUIView having already read the intent extra. Without params there is
        // nothing to query, so the screen shows a failure toast and closes.
        val params = this.params
        if (params == null) {
            ToastUtil.showShortToast(this, "获取数据失败")
            finish()
            return
        }
        mPresenter?.getData(params)
    }

    override fun getList(datas: ArrayList<UserCopItemEntity>?) {
        // The whole result replaces the list and loading ends at once, so no further page is
        // requested.
        mAdapter?.setNewData(datas)
        mAdapter?.loadMoreEnd(false)
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("商品预计可用现金券")
        params = intent.getSerializableExtra("params") as CashCouponNumParams?
        setRightBlackTitleText("我的券包"
        ) {
            // If isToLogin returns false, the click stops here. Otherwise the coupon center opens
            // with current set to 1.
            if (!LoginInfo.getInstance().isToLogin(this@CashCouponNumListActivity)) {
                return@setRightBlackTitleText
            }
            ARouter.getInstance().build("/mall/CashCouponCenterActivity")
                    .withInt("current", 1)
                    .navigation()
        }
        mTvTitleRight?.setTextColor(ContextCompat.getColor(this, R.color.c_ff00b2))
        findViewById<LinearLayout>(R.id.llRules)?.setFastClickInterceptListeners(View.OnClickListener {
            CashCouponRulesActivity.actionStart(this)
        })

    }

    override fun getAdapter(): CashCouponNumAdapter {
        return CashCouponNumAdapter()
    }

    inner class CashCouponNumAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.common_item_cash_coupon_num_list) {
        /**
         * One day in milliseconds: 60000 × 60 × 24 = 86,400,000.
         */
        val day = 60000*60*24
        override fun convert(helper: BaseViewHolder?, item: UserCopItemEntity?) {

            helper?.getView<TextView>(R.id.tvName)?.let {
                // Falls back to taskName when couponName is null or empty. The shown text is
                // prefixed with three ideographic spaces and an en quad.
                var couponName = if (item?.couponName.isNullOrEmpty()) item?.taskName else item?.couponName
                it.text = "\u3000\u3000\u3000\u2000${couponName}"
            }
            helper?.getView<TextView>(R.id.tvState)?.let {
                // The end date is read as ending at 23:59:59, so a coupon counts as valid through
                // its whole last day.
                var millTime = DateUtils.getMillTime("${item?.useEndTime} 23:59:59")


                // The remaining time picks the label. Zero or less means expired, under one day
                // means due today, and under two days means due tomorrow. Anything longer shows
                // the date itself in gray. For example, 30 hours left is 108,000,000 ms, which is
                // at least 86,400,000 but under 172,800,000, so it reads as due tomorrow.
                if (millTime - System.currentTimeMillis() <= 0) {
                    it.text = "券已过期"
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))

                } else if (millTime - System.currentTimeMillis() < day) {
                    it.text = "今天到期"
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                } else if (millTime - System.currentTimeMillis() < day * 2) {
                    it.text = "明日到期"
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                } else {
                    it.text = "${item?.useEndTime}到期"
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
                }
            }
            helper?.getView<TextView>(R.id.tvMoney)?.let {
                // A missing or non-numeric useCondition counts as 0.0, so it shows the
                // no-threshold text, just like zero or a negative value. Any positive value goes
                // through moneyFenToyuanWOP for display.
                val us: Double = item?.useCondition?.toDoubleOrNull() ?: 0.0
                it.text = if (us <= 0) "无门槛"
                else {
                    "满¥${LocalStringUtils.moneyFenToyuanWOP(item?.useCondition)}元使用"
                }
            }

            helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.let {
                it.setMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponMoney)))
            }
            var tvPlat = helper?.getView<TextView>(R.id.tvPlat)
            var showLy = helper?.getView<LinearLayout>(R.id.llLayout)
            // Types 1 and 2 each get their own tag text, fill color and card background. Any other
            // value, including a null item, is treated as a platform coupon. Every branch builds a
            // fresh drawable with a 12 dp corner radius.
            when (item?.useScopeType) {
                1 -> {
                    tvPlat?.text = "商品券"
                    var drawable = GradientDrawable()
                    drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    drawable.setColor(ShapeUtil.parseBackground("#58BB1A"))
                    tvPlat?.background = drawable

                    showLy?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)

                }
                2 -> {
                    tvPlat?.text = "店铺券"
                    var drawable = GradientDrawable()
                    drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    drawable.setColor(ShapeUtil.parseBackground("#336AFF"))
                    tvPlat?.background = drawable

                    showLy?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)


                }
                else -> {
                    // A null, empty or "0" platform takes one style. Any other platform keeps the
                    // same tag text but gets its own fill color and card.
                    if (item?.platform.isNullOrEmpty() || item?.platform == "0") {
                        tvPlat?.text = "平台券"
                        var drawable = GradientDrawable()
                        drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                        drawable.setColor(ShapeUtil.parseBackground("#FF002B"))
                        tvPlat?.background = drawable

                        showLy?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)

                    } else {
                        tvPlat?.text = "平台券"
                        var drawable = GradientDrawable()
                        drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                        drawable.setColor(ShapeUtil.parseBackground("#F600CD"))
                        tvPlat?.background = drawable

                        showLy?.background = ContextCompat.getDrawable(mContext, R.drawable.icom_com_cash_coupon_supple)

                    }
                }
            }
        }

    }

    companion object {
        /**
         * Stores params under the "params" key that initUIView reads back. A null params leads
         * getData to toast and finish.
         */
        fun actionStart(context: Context, params: CashCouponNumParams?) {
            val intent = Intent(context, CashCouponNumListActivity::class.java)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }
    }
}
