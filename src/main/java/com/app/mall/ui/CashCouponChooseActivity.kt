/*
 * Hosts four tab lists of the user's coupons and keeps one list of picks for all of them.
 * getFilterAll, setDataAll and setDataAllRemove expose that list. Each change refreshes the "已选N张"
 * count. On start, the presenter's current order replaces the picks. 确定 sends the picks' ids
 * joined by commas, and success closes the page.
 */
package com.app.mall.ui

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.app.mall.R
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.presenter.CashCouponSortPresenter
import com.app.mall.ui.fragment.CashCouponCenterChooseListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent

/**
 * Picks the coupons (at most 10, across the tabs) whose use order the user sets: it opens with
 * the ones already in the order picked, and "确定" saves the picks as the order.
 */
class CashCouponChooseActivity : BaseAppActivity<CashCouponSortPresenter>(), CashCouponSortContract.View {
    private val titles = arrayOf("全部", "平台券", "商品券", "店铺券")
    private val chosen = ArrayList<UserCopItemEntity>()

    override fun getActivityLayoutId() = R.layout.activity_cash_coupon_choose

    override fun createPresenter() = CashCouponSortPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("选择现金券")
        val fragments = ArrayList<Fragment>()
        // Each fragment gets its tab index, 0 to 3, in the same order as titles.
        for (i in titles.indices) fragments.add(CashCouponCenterChooseListFragment.newInstance(i))
        val pager = findViewById<ViewPager>(R.id.vpChoose)
        // An offscreen limit of four keeps every tab's fragment alive while switching tabs.
        pager.offscreenPageLimit = fragments.size
        pager.adapter = object : FmPagerAdapter(fragments, supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? = titles[position]
        }
        findViewById<TabLayout>(R.id.tabChoose).setupWithViewPager(pager)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Ids are joined in pick order: picking 7, then 3, then 9 sends "7,3,9". No picks send
            // an empty string.
            mPresenter?.getCashCouponSortInsert(chosen.joinToString(",") { it.id.toString() })
        }
        setData()
        mPresenter?.getCashCouponSortList()
    }

    fun getFilterAll(): List<UserCopItemEntity> = chosen

    fun setDataAll(item: UserCopItemEntity) {
        // add does not check for duplicates, so adding the same coupon twice counts it twice.
        chosen.add(item)
        setData()
    }

    fun setDataAllRemove(item: UserCopItemEntity) {
        // Removal matches by id, so every entry with that id goes, duplicates included.
        chosen.removeAll { it.id == item.id }
        setData()
    }

    fun setData() {
        findViewById<TextView>(R.id.tvCount)?.text = "已选${chosen.size}张"
    }

    /** The coupons already in the order: picked, and marked in the lists loaded so far (event 1316). */
    override fun onDataSuccess(data: ArrayList<UserCopItemEntity>?) {
        // The server's list replaces any picks made before it arrived.
        chosen.clear()
        data?.let { chosen.addAll(it) }
        setData()
        // Posted only after chosen is refilled and the count updated.
        RxBus.getInstance().post(RxBusEvent(EventConfig.TEAM_CASH_COUPON_SORT_3, ""))
    }

    override fun onSubmitSuccess(isSuccess: Boolean) {
        finish()
    }

    override fun onDeleteSuccess(isSuccess: Boolean) {
    }
}
