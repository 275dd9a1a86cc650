/*
 * Shows cash coupons of one type, passed in the "type" argument, in a two-column grid with four
 * sort headers that re-query the list. creatNew stores the type; initView reads it before the base
 * setup and then wires the headers, whose first call picks the default sort. getData passes
 * sortBy, the page index and the type to the presenter, and onDataList sets isLoad before handing
 * rows to doSucNew. The first fetch comes from setUserVisibleHint or from a header refresh.
 * isVisibleToUser, isLoad and lastLevel are shared between these paths.
 */
package com.app.mall.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.app.mall.contract.CashChargeContract
import com.app.mall.presenter.CashChargePresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseNewListFragment
import com.frame.core.entity.CashCopListItem
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil

import kotlinx.android.synthetic.main.fragment_cash_charge_sub.*

import app.ui.widget.util.DensityUtil
import app.fee.PriceUtils

/**
 * The adapter is an inner class so its convert can reach changeGoodsDetailTv2 on this fragment.
 */
class CashChargeSubListFragment : BaseNewListFragment<CashCopListItem, CashChargeSubListFragment.SaleCopeAdapter, CashChargeContract.CashChargePresenter>(), CashChargeContract.CashChargeListView {

    /**
     * Returns null for a null or empty string, so the view gets null text.
     */
    private fun changeGoodsDetailTv2(msg: String?): SpannableString? {
        if (TextUtils.isEmpty(msg)) return null
        val spannableString = SpannableString(msg)
        // Shrinks only the last character to 30% size; for "12.50元" only "元" is drawn small, which
        // assumes callers always end the string with a unit.
        spannableString.setSpan(RelativeSizeSpan(0.3f), msg!!.length - 1, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The fixed first argument 3 and the current sortBy code, as text, go with every page request,
     * so a header change affects all later pages.
     */
    override fun getData(pageIndex: Int, pageSize: Int) {
        mPresenter?.getDataList(3, sortBy.toString(), pageIndex, cashCopType)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_cash_charge_sub
    }

    /**
     * Read from the "type" argument that creatNew writes; also compared with the TAOBAO platform
     * name in filterIndex.
     */
    var cashCopType: String? = null
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Must be set before super.initView and initClickListener, because filterIndex(0) may
        // refresh, and getData sends this value.
        cashCopType = arguments?.getString("type")
        super.initView(view, savedInstanceState)
        initClickListener()
    }


    override fun createPresenter(): CashChargePresenterImpl {
        return CashChargePresenterImpl()
    }

    override fun getAdapter(): SaleCopeAdapter {
        return SaleCopeAdapter()
    }

    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {

        // Two coupons per row.
        return GridLayoutManager(mContext, 2)
    }

    override fun itemClick(adapter: SaleCopeAdapter?, view: View?, position: Int) {
        adapter?.data?.let {
            // A null row or null id skips both the toast and the navigation; only an id whose text
            // is empty shows the toast.
            it[position]?.id?.toString()?.let {

                if (TextUtils.isEmpty(it)) {
                    showToast("参数异常")
                } else {
                    // Opens the coupon detail route with the id as a string and a fixed second
                    // argument of 0.
                    RouterManager.Mall.routerToBuyCashcopDet(it, 0)
                }
            }
        }
    }

    override fun itemChildClick(adapter: SaleCopeAdapter?, view: View?, position: Int) {

    }

    override fun onDataList(datas: List<CashCopListItem>) {
        // Marks the first load so that visibility changes stop triggering fetches.
        isLoad = true
        doSucNew(datas.toMutableList())
    }

    private var isLoad = false
    private var isVisibleToUser = false
    /**
     * Fetches page 1 with size 10 the first time the page becomes visible. After onDataList sets
     * isLoad, later visibility changes only update the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // The context check skips calls made while the fragment is not attached.
        if (this.isVisibleToUser && context != null && !isLoad) {
            getData(1, 10)
        }
        Log.e("isVisibleToUser", isVisibleToUser.toString() + "-")
    }
    // 排序：1、2 时间，3、4 券面价，5、6 售价，7、8 差价
    var sortBy = 1
    /**
     * Header index whose ascending-style state is active, or -1 when no header has been clicked or
     * the last click toggled a header back.
     */
    var lastLevel = -1

    /**
     * 切换排序项，再次点击同一项时切换排序方向
     */
    private fun filterIndex(level: Int) {


        // Every header is reset to image level 1 and unselected first, so exactly one header ends
        // up selected after each call.
        iv_filter_time.imageLevel = 1
        tv_filter_time.isSelected = false
        iv_filter_cop_price.imageLevel = 1
        tv_filter_cop_price.isSelected = false
        iv_filter_sale_price.imageLevel = 1
        tv_filter_sale_price.isSelected = false
        iv_filter_cha_price.imageLevel = 1
        tv_filter_cha_price.isSelected = false
        // The first click on a header sets the even code and level 3 and records it in lastLevel.
        // A second click sets the odd code, level 4 and lastLevel -1, so a third click gives the
        // even code again. For example, cop-price clicks give sortBy 4, 3, 4.
        when (level) {
            0 -> {
                if (lastLevel == level) {
                    sortBy = 1
                    iv_filter_time.imageLevel = 4
                    lastLevel = -1
                } else {
                    sortBy = 2
                    iv_filter_time.imageLevel = 3
                    lastLevel = level
                }
                tv_filter_time.isSelected = true
            }
            1 -> {
                if (lastLevel == level) {
                    sortBy = 3
                    iv_filter_cop_price.imageLevel = 4
                    lastLevel = -1

                } else {
                    sortBy = 4

                    iv_filter_cop_price.imageLevel = 3
                    lastLevel = level
                }
                tv_filter_cop_price.isSelected = true

            }
            2 -> {
                if (lastLevel == level) {
                    sortBy = 5
                    iv_filter_sale_price.imageLevel = 4
                    lastLevel = -1
                } else {
                    sortBy = 6

                    iv_filter_sale_price.imageLevel = 3
                    lastLevel = level
                }
                tv_filter_sale_price.isSelected = true
            }
            3 -> {
                if (lastLevel == level) {
                    sortBy = 7

                    iv_filter_cha_price.imageLevel = 4
                    lastLevel = -1
                } else {
                    sortBy = 8

                    iv_filter_cha_price.imageLevel = 3
                    lastLevel = level
                }
                tv_filter_cha_price.isSelected = true
            }
        }
        // Refreshes when visible, once a list has arrived, or for the TAOBAO type.
        if (isVisibleToUser || isLoad || PriceUtils.Platform.TAOBAO.name == cashCopType) {
            refresh()
        }

    }

    private fun initClickListener() {
        // Runs before the listeners are set; with lastLevel at -1 it selects time with sortBy 2 as
        // the starting sort.
        filterIndex(0)
        tv_filter_time.setOnClickListener { filterIndex(0) }
        tv_filter_cop_price.setOnClickListener { filterIndex(1) }
        tv_filter_sale_price.setOnClickListener { filterIndex(2) }
        tv_filter_cha_price.setOnClickListener { filterIndex(3) }

    }

    /**
     * Binds each CashCopListItem to layout_charge_cop_list_item; prices arrive in fen and are
     * turned into yuan text through LocalStringUtils.
     */
    inner class SaleCopeAdapter : BaseQuickAdapter<CashCopListItem, BaseViewHolder>(R.layout.layout_charge_cop_list_item) {


        override fun convert(helper: BaseViewHolder?, item: CashCopListItem?) {
            // The title gets a fixed blank lead-in of three ideographic spaces and one en quad.
            helper?.setText(R.id.tv_cop_name, "\u3000\u3000\u3000\u2000" + item?.title)
            // Without couponTask only the title is bound, so a recycled cell keeps its other old
            // text and styling.
            item?.couponTask?.let { bean ->
                helper?.setText(
                        R.id.tv_cop_sale_money,
                        changeGoodsDetailTv2(LocalStringUtils.moneyFenToyuanWOP(item.saleMoney) + "元"))
                helper?.setText(R.id.tv_sale_price, LocalStringUtils.moneyFenToyuanWOP(item?.saleMoney))
                // The coupon face value in yuan, with its trailing "元" shrunk by
                // changeGoodsDetailTv2.
                var money = LocalStringUtils.moneyFenToyuanWOP(bean.couponMoney) + "元"
                helper?.setText(R.id.tv_money_num, changeGoodsDetailTv2(money))
                var des: String? = "无门槛\n"
                // Two lines are built. A condition of zero or less yuan, or a null one, gives
                // "无门槛"; otherwise it gives "满X元可用". The second line comes from useScopeType: 1
                // item, 2 shop, 3 all-platform when platform is "0" or empty and otherwise a named
                // platform, other values give "暂无可用", and null gives nothing.
                helper?.setText(R.id.tv_cop_extra_des, "${bean.useCondition?.let {
                    val v = LocalStringUtils.moneyFenToyuan(it)
                    if (v.toDouble() <= 0.0) {
                        des = "无门槛\n"
                    } else {
                        des = "满${LocalStringUtils.moneyFenToyuanWOP(it)}元可用\n"
                    }
                    des ?: "无门槛\n"
                } ?: "无门槛\n"}${
                bean.useScopeType?.let {
                    when (it) {
                        1 -> {
                            "指定商品可用"
                        }
                        2 -> {
                            "指定店铺可用"
                        }
                        3 -> {
                            if ("0" == bean.platform || bean.platform.isNullOrEmpty()) {
                                "全平台通用"
                            } else {
                                "指定平台可用"
                            }
                        }
                        else -> {
                            "暂无可用"
                        }
                    }
                } ?: ""}")
                helper?.setText(R.id.tv_sale_user_name, item.saleUserNick)



                // Stops binding when the cell has no head image view, leaving date, price and type
                // styling unset.
                if (null == helper?.getView<ImageView>(R.id.iv_sale_user_head)) {
                    return
                }
                helper.setText(R.id.tv_sale_user_name, item?.saleUserNick)
                // The validity range reads "begin至end" from couponTask.
                helper.setText(R.id.tv_top_date, item?.couponTask?.let { it.useBeginTime + "至" + it.useEndTime })

                val ivHead = helper.getView<ImageView>(R.id.iv_sale_user_head)
                if (ivHead != null)
                    GlideImageUtil.loadUserHead(mContext, item?.saleUserIcon, ivHead)
                val tvPrice = helper.getView<TextView>(R.id.tv_cop_price)
                // The face value shown crossed out beside the sale price.
                tvPrice?.text = "￥" + LocalStringUtils.moneyFenToyuanWOP(bean.couponMoney)

                // Assigning flags replaces every paint flag, anti-alias included, which is why the
                // next line turns it back on.
                tvPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

                tvPrice?.paint?.isAntiAlias = true

                // Maps scope to a style: 1 and 2 stay, 3 becomes 3 when platform is "0" or empty
                // and 4 otherwise, and a null scope falls back to 3 on the next line.
                var type = bean.useScopeType?.let {
                    if (it == 3) {
                        if ("0" == bean.platform || bean.platform.isNullOrEmpty()) {
                            3
                        } else {
                            4
                        }
                    } else {
                        it
                    }
                }
                showCopTypeImgs(helper, type ?: 3)

            }
        }

        /**
         * Applies header, left image, label text and colours for one of the four styles. Any other
         * value, such as 5, only resets the right background and keeps whatever the recycled cell
         * showed before.
         */
        private fun showCopTypeImgs(helper: BaseViewHolder?, imgIconType: Int) {

            val big_bg_head = helper?.getView<View>(R.id.csly_top_root)
            val big_bg_head_root = helper?.getView<View>(R.id.tv_top_date)
            val imgLeft = helper?.getView<ImageView>(R.id.iv_type_left_b)
            val viewRight = helper?.getView<View>(R.id.fly_ritht_b)
            val tvMoneyNum = helper?.getView<TextView>(R.id.tv_money_num)
            val tvMoneyFlag = helper?.getView<TextView>(R.id.tv_money_flag)
            val tvType = helper?.getView<TextView>(R.id.tv_plat_type_name)
            val tvTypeDex = helper?.getView<TextView>(R.id.tv_cop_extra_des)
            // Default right background, which only style 2 overrides.
            viewRight?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right)
            when (imgIconType) {
                1 -> {
                    big_bg_head?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_3)
                    big_bg_head_root?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_3)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_3)
                    tvType?.text = "商品券"

                    tvMoneyNum?.setTextColor(mContext.resources.getColor(R.color.color_58b81c))
                    tvMoneyFlag?.setTextColor(mContext.resources.getColor(R.color.color_58b81c))

                    tvTypeDex?.setTextColor(mContext.resources.getColor(R.color.color_ff5002))


                    // Style 1 uses a green money colour and badge, but an orange description.
                    tvType?.setBackground(ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#58B81C"))
                }
                2 -> {
                    big_bg_head?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_1)
                    big_bg_head_root?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_1)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_1)

                    tvType?.text = "店铺券"
                    viewRight?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_1)
                    tvMoneyNum?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    tvMoneyFlag?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    tvTypeDex?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    tvType?.setBackground(ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#336AFF"))
                }
                // Styles 3 and 4 both label "平台券" with the same red badge and differ in header art
                // and money colour.
                3 -> {
                    big_bg_head?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head)
                    big_bg_head_root?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left)

                    tvType?.text = "平台券"
                    tvType?.setBackground(ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#FF002B"))
                    tvMoneyNum?.setTextColor(mContext.resources.getColor(R.color.app_color))
                    tvMoneyFlag?.setTextColor(mContext.resources.getColor(R.color.app_color))

                    tvTypeDex?.setTextColor(mContext.resources.getColor(R.color.app_color))
                }
                4 -> {
                    big_bg_head?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_2)
                    big_bg_head_root?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_2)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_2)
                    tvType?.text = "平台券"
                    tvType?.setBackground(ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#FF002B"))
                    tvMoneyNum?.setTextColor(mContext.resources.getColor(R.color.color_f600cd))
                    tvMoneyFlag?.setTextColor(mContext.resources.getColor(R.color.color_f600cd))

                    tvTypeDex?.setTextColor(mContext.resources.getColor(R.color.color_ff5002))
                }
            }
        }
    }

    /**
     * Returns false to the base list class, leaving the first load to setUserVisibleHint and
     * filterIndex.
     */
    override fun needInitRefresh(): Boolean {
        return false
    }

    companion object {
        /**
         * Stores copType under "type", the key that initView reads.
         */
        fun creatNew(copType: String): CashChargeSubListFragment {
            val chargeSubListFragment = CashChargeSubListFragment()
            val bundle = Bundle()
            bundle.putString("type", copType)
            chargeSubListFragment.arguments = bundle
            return chargeSubListFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
