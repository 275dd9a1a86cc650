/*
 * Shows a two-column grid of coupon listings for one coupon type, with four sort buttons above it.
 * creatNew puts the type into the arguments, and initView reads it back before calling
 * super.initView. initClickListener then calls filterIndex(0), which sets sortBy, highlights a
 * button and calls refresh. needInitRefresh returns false, so that call makes the first load.
 * getData passes the type, the sort code and the page index to the presenter, and onDataList hands
 * the results to doSucNew. The inner adapter binds each listing and picks one of four colour
 * styles from the coupon's scope type and platform.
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
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.app.mall.contract.CashChargeContract
import com.app.mall.presenter.CashChargePresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.core.entity.CashCopListItem
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil

import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.fragment_cash_charge_sub.*

/**
 * <p>描述：充电券二级界面子界面
 **/
class CashChargeSubFragment : BaseNewListFragment<CashCopListItem, CashChargeSubFragment.SaleCopeAdapter,
        CashChargeContract.CashChargePresenter>(), CashChargeContract.CashChargeListView {
    // Stays -1 until initView reads the argument, and getData does nothing while it is negative.
    // initView falls back to 0 rather than -1 when the argument is missing, so a missing argument
    // still loads data.
    var cashCopType = -1;
    // A sort code from 1 to 8, sent to the presenter as a string. Each button gives an even code
    // on the first tap and an odd code on the next; the default 2 matches the first tap of the
    // time button.
    var sortBy = 2;

    companion object {
        /**
         * The type is stored under the key "type", the same key initView reads.
         */
        fun creatNew(copType: Int): CashChargeSubFragment {
            val cashChargeSubFragment = CashChargeSubFragment()
            val bundle = Bundle()
            bundle.putInt("type", copType)
            cashChargeSubFragment.arguments = bundle
            return cashChargeSubFragment
        }
    }

    override fun createPresenter(): CashChargePresenterImpl {
        return CashChargePresenterImpl()
    }

    override fun getAdapter(): SaleCopeAdapter {
        return SaleCopeAdapter()
    }

    // pageSize is not passed on, so the presenter decides the page length.
    override fun getData(pageIndex: Int, pageSize: Int) {
        if (cashCopType < 0) {
            return
        }


        mPresenter?.getDataList(cashCopType, sortBy.toString(), pageIndex)

    }


    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext, 2)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_cash_charge_sub
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The type is set before initClickListener runs, because its filterIndex(0) call already
        // triggers a refresh that needs the type.
        cashCopType = arguments?.getInt("type", 0) ?: 0
        super.initView(view, savedInstanceState)
        initClickListener()
    }

    private fun initClickListener() {
        // lastLevel is -1 at this point, so this call picks sortBy 2 and sets lastLevel to 0. As a
        // result, the user's first tap on the time button switches straight to sortBy 1.
        filterIndex(0)
        tv_filter_time.setOnClickListener {
            filterIndex(0)
        }

        tv_filter_cop_price.setOnClickListener {
            filterIndex(1)
        }

        tv_filter_sale_price.setOnClickListener {
            filterIndex(2)
        }
        tv_filter_cha_price.setOnClickListener {
            filterIndex(3)
        }

    }

    // Holds the index of the button last tapped into its first state, or -1 after a second tap, so
    // repeated taps on one button alternate. For example, tapping index 1 gives sortBy 4 with
    // lastLevel 1, tapping it again gives sortBy 3 with lastLevel -1, and a third tap gives 4
    // again.
    var lastLevel: Int = -1

    // Every button is first reset to image level 1 and unselected, so only the tapped button ends
    // up highlighted. Image level 3 marks the first state and level 4 the second.
    private fun filterIndex(index: Int) {

        iv_filter_time.setImageLevel(1)
        tv_filter_time.setSelected(false)

        iv_filter_cop_price.setImageLevel(1)
        tv_filter_cop_price.setSelected(false)


        iv_filter_sale_price.setImageLevel(1)
        tv_filter_sale_price.setSelected(false)


        iv_filter_cha_price.setImageLevel(1)
        tv_filter_cha_price.setSelected(false)
        // The codes are time 2/1, coupon price 4/3, sale price 6/5 and the fourth button 8/7, each
        // written as first tap/second tap. Any index outside 0 to 3 leaves everything reset and
        // sortBy unchanged.
        when (index) {

            0 -> {
                if (lastLevel == index) {
                    sortBy = 1
                    iv_filter_time.setImageLevel(4)
                    lastLevel = -1
                } else {
                    sortBy = 2
                    iv_filter_time.setImageLevel(3)
                    lastLevel = index
                }

                tv_filter_time.setSelected(true)
            }
            1 -> {
                if (lastLevel == index) {
                    sortBy = 3
                    iv_filter_cop_price.setImageLevel(4)
                    lastLevel = -1
                } else {
                    sortBy = 4
                    iv_filter_cop_price.setImageLevel(3)
                    lastLevel = index
                }

                tv_filter_cop_price.setSelected(true)
            }
            2 -> {
                if (lastLevel == index) {
                    sortBy = 5
                    iv_filter_sale_price.setImageLevel(4)
                    lastLevel = -1
                } else {
                    sortBy = 6
                    iv_filter_sale_price.setImageLevel(3)
                    lastLevel = index
                }
                tv_filter_sale_price.setSelected(true)
            }
            3 -> {
                if (lastLevel == index) {
                    sortBy = 7
                    iv_filter_cha_price.setImageLevel(4)
                    lastLevel = -1
                } else {
                    sortBy = 8
                    iv_filter_cha_price.setImageLevel(3)
                    lastLevel = index
                }
                tv_filter_cha_price.setSelected(true)
            }
        }
        // A refresh is triggered on every tap, including a repeat tap that only reverses the
        // direction.
        refresh()
    }

    override fun needInitRefresh(): Boolean {
        return false
    }

    override fun onBannerDatas(banners: List<BannerListEntity>) {
        super.onBannerDatas(banners)
    }

    override fun cashMessageList(messageList: ArrayList<CashMessageEntity>?, isReload: Boolean) {
        super.cashMessageList(messageList, isReload)
    }

    // If the item or its id is null, the apply block is skipped and nothing happens. Only an id
    // whose string form is empty shows the toast; any other id opens the detail route with a
    // second argument of 0.
    override fun itemClick(baseQuickAdapter: SaleCopeAdapter?, view: View?, position: Int) {
        val item = baseQuickAdapter?.data?.get(position)
        item?.id?.toString()?.apply {
            if (TextUtils.isEmpty(this)) {

                showToast("参数异常")
            } else {
                RouterManager.Mall.routerToBuyCashcopDet(this, 0)
            }

        }
    }

    override fun itemChildClick(baseQuickAdapter: SaleCopeAdapter?, view: View?, position: Int) {

    }

    override fun onDataList(datas: List<CashCopListItem>) {
        doSucNew(datas.toMutableList())
    }

    // Shrinks only the last character to 30% size, so in "12.5元" the 元 is drawn small. It returns
    // null for an empty string, but every caller appends "元", so the input is never empty.
    private fun changeGoodsDetailTv2(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        } else {
            val ss = SpannableString(msg)

            ss.setSpan(
                    RelativeSizeSpan(0.3f), msg.length - 1,
                    msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ss
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SaleCopeAdapter : BaseQuickAdapter<CashCopListItem, BaseViewHolder>(R.layout.layout_charge_cop_list_item) {
        /**
         * cateType is expected to be 1 to 4. The default right image is set first and only case 2
         * replaces it. Any other value matches no branch and changes nothing else, so a recycled
         * row would keep the styling of the item it showed before.
         */
        private fun showCopTypeImgs(helper: BaseViewHolder?, cateType: Int) {
            val rootView = helper?.getView<View>(R.id.csly_top_root)
            val rootHead = helper?.getView<View>(R.id.tv_top_date)
            val imgLeft = helper?.getView<ImageView>(R.id.iv_type_left_b)
            val imgRight = helper?.getView<View>(R.id.fly_ritht_b)


            val etNum = helper?.getView<TextView>(R.id.tv_money_num)
            val etFlag = helper?.getView<TextView>(R.id.tv_money_flag)
            val tvPlatFlag = helper?.getView<TextView>(R.id.tv_plat_type_name)
            val tvExtraFlag = helper?.getView<TextView>(R.id.tv_cop_extra_des)


            imgRight?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right)
            when (cateType) {
                1 -> {
//商品券
                    rootView?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_3)
                    rootHead?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_3)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_3)

                    tvPlatFlag?.setText("商品券")
                    etNum?.setTextColor(mContext.resources.getColor(R.color.color_58b81c))
                    etFlag?.setTextColor(mContext.resources.getColor(R.color.color_58b81c))
                    tvExtraFlag?.setTextColor(mContext.resources.getColor(R.color.color_ff5002))
                    tvPlatFlag?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#58B81C")
                }
                2 -> {
//店铺券
                    rootView?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_1)
                    rootHead?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_1)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_1)

                    tvPlatFlag?.setText("店铺券")


                    imgRight?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_1)
                    etNum?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    etFlag?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    tvExtraFlag?.setTextColor(mContext.resources.getColor(R.color.color_336aff))
                    tvPlatFlag?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#336AFF")
                }
                3 -> {
//平台券
                    rootView?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head)
                    rootHead?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left)


                    tvPlatFlag?.setText("平台券")
                    tvPlatFlag?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#FF002B")


                    etNum?.setTextColor(mContext.resources.getColor(R.color.app_color))
                    etFlag?.setTextColor(mContext.resources.getColor(R.color.app_color))
                    tvExtraFlag?.setTextColor(mContext.resources.getColor(R.color.app_color))

                }

                // This case shows the same "平台券" label as case 3 but uses different artwork and
                // colours. convert chooses it when a scope-3 coupon names a platform other than
                // "0".
                4 -> {
//平台券
                    rootView?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_2)
                    rootHead?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_2)
                    imgLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_2)

                    etNum?.setTextColor(mContext.resources.getColor(R.color.color_f600cd))
                    etFlag?.setTextColor(mContext.resources.getColor(R.color.color_f600cd))
                    tvExtraFlag?.setTextColor(mContext.resources.getColor(R.color.color_ff5002))

                    tvPlatFlag?.setText("平台券")
                    tvPlatFlag?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(10f), "#FF002B")


                }

            }
        }


        override fun convert(helper: BaseViewHolder?, item: CashCopListItem?) {
            // The title is prefixed with three ideographic spaces and one en quad. A null item or
            // title prints as the text "null", because this line runs before the null check below.
            helper?.setText(R.id.tv_cop_name, "\u3000\u3000\u3000\u2000" + item?.title);

            item?.apply listItem@{

                // Everything in this block runs only when couponTask is non-null. The money values
                // pass through LocalStringUtils before display, and the two price fields show the
                // same sale amount, one with a shrunken 元 and one without.
                this?.couponTask?.apply {
                    helper?.setText(R.id.tv_cop_sale_money, changeGoodsDetailTv2("${LocalStringUtils.moneyFenToyuanWOP(this@listItem.saleMoney)}元"))
                    helper?.setText(R.id.tv_sale_price, LocalStringUtils.moneyFenToyuanWOP(this@listItem.saleMoney))
                    helper?.setText(R.id.tv_money_num, changeGoodsDetailTv2("${LocalStringUtils.moneyFenToyuanWOP(couponMoney)}元"))

                    // Builds two lines of text. The first shows the spending threshold, or "无门槛"
                    // when useCondition is null or converts to zero or less. The second shows the
                    // scope: scope 3 with platform "0" or empty reads as usable on the whole
                    // platform. A null useScopeType leaves the second line empty.
                    helper?.setText(R.id.tv_cop_extra_des,
                            StringBuffer().append(
                                    if (useCondition != null) (if (LocalStringUtils.moneyFenToyuan(useCondition).toDouble() <= 0) "无门槛\n" else
                                        ("满" + LocalStringUtils.moneyFenToyuanWOP(useCondition) + "元可用\n")) else "无门槛\n").append(
                                    useScopeType?.let {
                                        when (it) {
                                            1 -> "指定商品可用"
                                            2 -> "指定店铺可用"
                                            3 -> if ("0" == this?.platform || this.platform.isNullOrEmpty()) "全平台通用" else "指定平台可用"

                                            else -> "暂无可用"
                                        }
                                    } ?: ""))


                    helper?.setText(R.id.tv_sale_user_name, this@listItem.saleUserNick)
                }

                // This second pass only runs when the row has the avatar ImageView. It sets the
                // nickname again, the validity range, the avatar, the struck-through coupon price
                // and the colour style.
                if (helper != null && this.couponTask != null && helper.getView<ImageView>(R.id.iv_sale_user_head) != null) {
                    helper.setText(R.id.tv_sale_user_name, saleUserNick)
                    helper.setText(R.id.tv_top_date, this.couponTask?.let {
                        "${it.useBeginTime}至${it.useEndTime}"
                    })
                    val view = helper.getView<ImageView>(R.id.iv_sale_user_head)
                    if (view != null) {

                        GlideImageUtil.loadUserHead(mContext,saleUserIcon,view);
                    }
                    val view1 = helper.getView<TextView>(R.id.tv_cop_price)
                    view1?.setText("￥${LocalStringUtils.moneyFenToyuanWOP(this.couponTask?.couponMoney)}")
                    // setFlags replaces all the paint flags with the strike-through flag alone,
                    // which is why anti-aliasing is switched back on in the next step.
                    view1?.paint?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                    view1?.paint?.setAntiAlias(true)

                    // Scope 3 maps to style 3 when the platform is "0" or empty, and to style 4
                    // for any other platform. Scopes 1 and 2 pass through unchanged, a null scope
                    // falls back to 3, and any other number reaches showCopTypeImgs unchanged,
                    // where no branch matches.
                    val cateType = if (this.couponTask?.useScopeType == 3) {

                        if ("0" == this.couponTask?.platform || this.couponTask?.platform.isNullOrEmpty()) 3 else 4

                    } else {
                        this.couponTask?.useScopeType ?: 3
                    }
                    showCopTypeImgs(helper, cateType)
                }

            }


        }
    }
}
