/*
 * Shows one category of a ten-billion subsidy activity and gates taps on it. newInstance packs the
 * category, activity id, times, red packet amount, status and qualification into arguments.
 * getData requests a page for cid and id. getTenBillionList fills in coupon, sales, rebate and net
 * price on each row before handing the list to doSucNew. itemClick checks the arguments in turn
 * before it opens the detail page.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TenBillionContract
import com.app.mall.presenter.TenBillionListPresenter
import com.app.mall.ui.adapter.TenBillionListAdapter
import com.app.mall.ui.dialog.TenBillionDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson

import app.fee.PriceUtils

/**
 * One category's goods of a ten-billion subsidy activity: each with its coupon, the user's rebate
 * and what is left to pay; a tap opens the goods when the activity runs and the user's subsidy
 * red packet covers it (the same rules as the activity's search).
 */
class TenBillionListFragment : BaseListFragment<TenBillionListEntity, TenBillionListPresenter>(), TenBillionContract.View {

    companion object {
        fun newInstance(cid: String?, endTime: String?, redmoney: String?, id: String?, status: Int,
                        startTime: String?, qualified: Int, index: Int): TenBillionListFragment {
            val fragment = TenBillionListFragment()
            val bundle = Bundle()
            bundle.putString("cid", cid)
            bundle.putString("endTime", endTime)
            bundle.putString("redmoney", redmoney)
            bundle.putString("id", id)
            bundle.putInt("status", status)
            bundle.putString("startTime", startTime)
            bundle.putInt("qualified", qualified)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val adapters: TenBillionListAdapter by lazy { TenBillionListAdapter() }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun createPresenter(): TenBillionListPresenter {
        return TenBillionListPresenter()
    }

    override fun getAdapter(): TenBillionListAdapter {
        return adapters
    }

    override fun getData() {
        mPresenter?.getTenBillionGoodsList(pageIndex.toString(), arguments?.getString("cid"), arguments?.getString("id"))
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
        list?.forEach {
            // Platform 2 rows carry goodsInfo as HdkGoodsEntity JSON; every other platform is read
            // as DtkGoodsEntity, whose coupon and sales fields have different names.
            if (it.platform == 2) {
                val goodsInfo = GsonUtils.parseJSON<HdkGoodsEntity>(it.goodsInfo, HdkGoodsEntity::class.java)
                it.couponmoney = goodsInfo?.couponmoney
                it.dailySales = goodsInfo?.todaysale
            } else {
                val goodsInfo = GsonUtils.parseJSON<DtkGoodsEntity>(it.goodsInfo, DtkGoodsEntity::class.java)
                it.couponmoney = goodsInfo?.couponPrice
                it.dailySales = goodsInfo?.dailySales
            }
            it.moneys = PriceUtils.calcUserLevelRebate(it.commission)
            // price is taken as fen, while the rebate and coupon are yuan scaled by 100, and
            // missing or unparseable values count as 0. Price 5990, rebate 3.5 and coupon 10 give
            // 5990 - 350 - 1000 = 4640 fen before moneyFenToyuan.
            var pay = (it.price?.toDoubleOrNull() ?: 0.0) - (it.moneys?.toDoubleOrNull() ?: 0.0) * 100
            pay -= (it.couponmoney?.toDoubleOrNull() ?: 0.0) * 100
            it.moneys2 = LocalStringUtils.moneyFenToyuan(pay.toString())
        }
        // A null list is passed on as empty.
        doSucNew(list ?: mutableListOf())
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val goodsData = adapter?.getItem(position) as? TenBillionListEntity ?: return
        // When isToLogin returns false, the tap stops here and no dialog is shown.
        if (!LoginInfo.getInstance().isToLogin(mActivity)) return
        // Checks run in this order, and the first that fails shows its dialog: ended, not started,
        // not qualified, no red packet left, red packet below the goods' moneyAfter.
        val endTime = arguments?.getString("endTime")
        val startTime = arguments?.getString("startTime")
        val redmoney = arguments?.getString("redmoney")
        // Status 4, or an end time already past, counts as ended; each stored time gets :00
        // appended as seconds before it is converted.
        if (arguments?.getInt("status") == 4 || DateUtils.getMillTime("$endTime:00") < System.currentTimeMillis()) {
            TenBillionDialogFragment.newInstance(childFragmentManager, 0, "很遗憾，您来晚了，百亿补贴活动已结束！")
            return
        }
        if (DateUtils.getMillTime("$startTime:00") > System.currentTimeMillis()) {
            TenBillionDialogFragment.newInstance(childFragmentManager, 0, "活动尚未开始\n开始时间:$startTime")
            return
        }
        if (arguments?.getInt("qualified") != 1) {
            TenBillionDialogFragment.newInstance(childFragmentManager, 0, "您的补贴红包为0,暂时无法购买补贴商品")
            return
        }
        // A missing or unparseable redmoney counts as 0 and lands here.
        if ((redmoney?.toDoubleOrNull() ?: 0.0) <= 0) {
            TenBillionDialogFragment.newInstance(childFragmentManager, 0, "您补贴红包已用完，暂时无法进行购买补贴商品")
            return
        }
        // With redmoney 20 and moneyAfter 25.5 the tap is refused, while equal amounts pass. The
        // two string lengths go to the dialog as its last arguments.
        if ((redmoney?.toDoubleOrNull() ?: 0.0) < (goodsData.moneyAfter?.toDoubleOrNull() ?: 0.0)) {
            TenBillionDialogFragment.newInstance(childFragmentManager, 1, "您剩余的补贴红包不足${goodsData.moneyAfter}元，请您选择补贴金额少于等于${redmoney}元的商品进行购买。", goodsData.moneyAfter?.length, redmoney?.length)
            return
        }
        // The whole row goes to the detail page as Gson JSON, with the activity id alongside.
        ARouter.getInstance().build("/mall/TenBillionDetailActivity")
            .withString("goodsData", Gson().toJson(goodsData))
            .withString("activityId", arguments?.getString("id"))
            .navigation()
    }
}
