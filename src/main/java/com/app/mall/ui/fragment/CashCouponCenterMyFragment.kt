/*
 * Five tabbed lists share one ViewPager, and each tab's title comes from title(), which pairs a
 * fixed name with its count from counts. initView builds the pages and asks the presenter for
 * counts; getCashCouponNumEntity rewrites every tab when they arrive. A bus event makes the same
 * request again, so the titles follow changes made inside the lists.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.mall_fragment_cash_coupon_center_my.*

/**
 * The coupon centre's "my coupons" page: the user's coupons in five lists (all, by expiry,
 * platform, goods and shop coupons, CashCouponCenterMyListFragment's current 0..4), each title
 * with its count; the counts are read again whenever a list loads its first page or drops a coupon
 * (event 1308).
 */
class CashCouponCenterMyFragment : BaseFragment<CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {

    companion object {
        fun newInstance(): CashCouponCenterMyFragment {
            return CashCouponCenterMyFragment()
        }
    }

    private val titles = arrayOf("全部", "即将过期", "平台券", "商品券", "店铺券")
    // counts follows the order of titles; null means not loaded yet and shows the name alone.
    private var counts = arrayOf<Int?>(null, null, null, null, null)
    private val mFragments = ArrayList<Fragment>()

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_cash_coupon_center_my
    }

    override fun createPresenter(): CashCouponCenterMyPresenter {
        return CashCouponCenterMyPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mFragments.clear()
        for (i in titles.indices) {
            mFragments.add(CashCouponCenterMyListFragment.newInstance(i))
        }
        // The page limit equals the page count, so every list stays created and keeps its data
        // when the user swipes away.
        vpMy?.offscreenPageLimit = mFragments.size
        vpMy?.adapter = object : FmPagerAdapter(mFragments, childFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                return title(position)
            }
        }
        // setupWithViewPager reads the titles once, still without counts; counts that arrive later
        // are written straight into the tabs.
        tabMy?.setupWithViewPager(vpMy)
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // The subscription runs on the main thread and is disposed on ON_DESTROY.
                if (it.code == EventConfig.CASH_COUPON_SELL_LIST_NUM) mPresenter?.getCashCouponNum()
            }
        mPresenter?.getCashCouponNum()
    }

    private fun title(position: Int): String {
        val count = counts[position]
        // For example, count 12 at position 0 gives 全部(12); a null count gives 全部.
        return if (count == null) titles[position] else "${titles[position]}($count)"
    }

    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
    }

    override fun getCashCouponNumEntity(data: CashCouponNumEntity?) {
        // A null reply clears all counts back to bare names; otherwise the five fields fill the
        // slots in title order: total, overDay, plat, goods, shop.
        counts = if (data == null) arrayOf(null, null, null, null, null)
        else arrayOf(data.total, data.overDay, data.plat, data.goods, data.shop)
        for (i in titles.indices) {
            tabMy?.getTabAt(i)?.text = title(i)
        }
    }
}
