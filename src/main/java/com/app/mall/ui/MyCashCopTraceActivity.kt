/*
 * Shows the user's cash-coupon trades as four tabs bound to a ViewPager, one fragment per tab, and
 * opens on the page given by the routed "id" extra. initUIView sets the title bar and then builds
 * the tabs, the fragments and the pager adapter in initPageTabs. A tab listener makes the selected
 * title bold and the others normal. The four setXxxNum methods rewrite tab titles with counts.
 * Activity results are forwarded to every page fragment.
 */
package com.app.mall.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.TraceRecordFragment
import com.app.mall.ui.fragment.TraceRecordPublishFragment
import com.app.mall.ui.fragment.TraceRecordSellBuyFragment
import com.app.mall.ui.fragment.TraceRecordSellFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_my_cash_cop_trace.*

@Route(path = "/mall/CashCouponTraceRecordActivity")
class MyCashCopTraceActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    // Page to open at start. For example, id=2 opens "我买到的". ViewPager clamps out-of-range values
    // to the first or last page.
    @Autowired(name = "id")
    @JvmField
    var selectedIndex = 0

    // Tab titles in page order. The setXxxNum methods rely on the same indices, 0 to 3.
    val data by lazy { arrayListOf("我在卖的", "我卖出的", "我买到的", "抢购失败") }

    override fun getActivityLayoutId() = R.layout.activity_my_cash_cop_trace

    override fun createPresenter() = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("我的交易")
        setRightBlackTitleText("我的券包")
        // Posts the wallet event with an empty payload and then closes this screen.
        setRightClick(View.OnClickListener {
            RxBus.getInstance().post(RxBusEvent(EventConfig.TEAM_CASH_COUPON_MY_PACKET, ""))
            finish()
        })
        initPageTabs()
    }

    // Filled by initPageTabs in title order. It also holds the fragments that onActivityResult
    // forwards to.
    var mFragments: MutableList<Fragment> = mutableListOf()

    private fun initPageTabs() {
        data.forEachIndexed { index, title ->
            tabLayout.addTab(tabLayout.newTab().apply {
                text = title
                tag = index
            })
            // Indexes 0 to 2 get their own fragment type. Index 3 and any later title get
            // TraceRecordFragment.
            when (index) {
                0 -> mFragments.add(TraceRecordPublishFragment.newInstance())
                1 -> mFragments.add(TraceRecordSellFragment.newInstance())
                2 -> mFragments.add(TraceRecordSellBuyFragment.newInstance())
                else -> mFragments.add(TraceRecordFragment.newInstance())

            }

        }
        vp_container.adapter = object : FmPagerAdapter(mFragments, supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                // setupWithViewPager takes the tab titles from here, so the titles and the
                // fragments must stay in the same order.
                return data.get(position)
            }
        }
        // With four pages, a limit of 4 keeps every fragment alive while the user swipes.
        vp_container.offscreenPageLimit = 4
        tabLayout.setupWithViewPager(vp_container)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The code assumes the TabLayout's child 0 is the tab strip and that child 1 of
                // each tab view is its title TextView. Any other view shape is skipped by the
                // instanceof check.
                val view = tabLayout.getChildAt(0) as LinearLayout
                val tabmView = view.getChildAt(tab?.position ?: 0) as LinearLayout
                val tabtextView = tabmView.getChildAt(1)
                if (tabtextView != null && tabtextView is TextView) {
                    // The Context overload of setTextAppearance is used below API 23. The typeface
                    // and size are set after the style so they override what the style applies.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tabtextView.setTextAppearance(R.style.TabLayoutTextStyle)
                    } else {
                        tabtextView.setTextAppearance(mContext, R.style.TabLayoutTextStyle)
                    }
                    tabtextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tabtextView.setTextSize(16f)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Does the reverse of onTabSelected and sets the title back to a normal weight at the
            // same size.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tabLayout.getChildAt(0) as LinearLayout?
                val tabtextView = view?.getChildAt(tab?.position ?: 0) as LinearLayout
                val tabtextView2 = tabtextView.getChildAt(1)
                if (tabtextView2 != null && tabtextView2 is TextView) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tabtextView2.setTextAppearance(R.style.TabLayoutTextStyle)
                    } else {
                        tabtextView2.setTextAppearance(mContext, R.style.TabLayoutTextStyle)
                    }
                    tabtextView2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tabtextView2.setTextSize(16f)
                }
            }
        });


        // Bold the text of the initially selected first tab
        val view = tabLayout.getChildAt(0) as LinearLayout
        // This resolves to child 0. The listener was added after the first tab was already
        // selected, so this tab has to be bolded by hand.
        val tabltView = view.getChildAt(tabLayout.getTabAt(0)?.position ?: 0) as LinearLayout
        val tabtextView = tabltView.getChildAt(1)
        if (tabtextView != null && tabtextView is TextView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabtextView.setTextAppearance(R.style.TabLayoutTextStyle)
            } else {
                tabtextView.setTextAppearance(mContext, R.style.TabLayoutTextStyle)
            }
            tabtextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tabtextView.setTextSize(16f)
        }

        // If this is not 0, the change fires the listener. The listener bolds the chosen tab and
        // sets tab 0 back to normal.
        vp_container.currentItem = selectedIndex
    }

    // Each setter keeps the tab's title and adds a count, showing null as 0. For example,
    // setBuyNum(5) gives "我买到的(5)". It does nothing if the tab or the layout is missing.
    fun setBuyNum(total: Int?) {
        tabLayout?.getTabAt(2)?.apply {
            text = "我买到的(${total ?: 0})"
        }
    }

    fun setSellNum(total: Int?) {
        tabLayout?.getTabAt(1)?.apply {
            text = "我卖出的(${total ?: 0})"
        }
    }

    fun setPublishNum(total: Int?) {
        tabLayout?.getTabAt(0)?.apply {
            text = "我在卖的(${total ?: 0})"
        }
    }

    fun setFailNum(total: Int?) {
        tabLayout?.getTabAt(3)?.apply {
            text = "抢购失败(${total ?: 0})"
        }
    }

    // Every fragment receives every result, whether or not it made the request.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
