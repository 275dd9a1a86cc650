/*
 * Builds a two-tab history screen in which each label in data gets a tab and a
 * CashCouponCenterHisListFragment created with that label's index, and a pager shows those
 * fragments. Tab text is styled by reaching into TabLayout's child views: the selected tab is bold
 * and the others are normal, both at 16sp. The selection listener only reacts to later changes, so
 * initUIView bolds the first tab by hand after setup.
 */
package com.app.mall.ui

import android.graphics.Typeface
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterHisContract
import com.app.mall.presenter.CashCouponCenterHisPresenter
import com.app.mall.ui.fragment.CashCouponCenterHisListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.utils.FmPagerAdapter
import kotlinx.android.synthetic.main.mall_activity_cash_coupon_center_his.*

@Route(path = "/mall/CashCouponCenterHisActivity")
class CashCouponCenterHisActivity:BaseAppActivity<CashCouponCenterHisPresenter>(),
        CashCouponCenterHisContract.View {


    // The order of this list fixes the tab order and the index each list fragment receives: 0 for
    // the first label and 1 for the second.
    val data: ArrayList<String> by lazy { arrayListOf("已使用", "已过期") }

    var mFragments = ArrayList<Fragment>()


    override fun getActivityLayoutId(): Int {

        return R.layout.mall_activity_cash_coupon_center_his

    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("现金券使用记录")
        

        data.forEachIndexed { index, s ->

            val tabAt = tabLayout.newTab()
            tabAt.text = s
            tabAt.setTag(index)
            tabLayout.addTab(tabAt)
            mFragments.add(CashCouponCenterHisListFragment.newInstance(index))

        }

        // getPageTitle reads from the same data list, so titles line up with mFragments by
        // position.
        mViewpager.adapter = object : FmPagerAdapter(mFragments,
            supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                return data.get(position);
            }

        }

        // A limit of 2 keeps both pages of this two-page pager attached, so switching tabs does
        // not recreate the lists.
        mViewpager?.setOffscreenPageLimit(2) ;

        // setupWithViewPager repopulates the tabs from the adapter's page titles and keeps tab
        // selection and paging in step.
        tabLayout.setupWithViewPager(mViewpager) ;

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: android.support.design.widget.TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: android.support.design.widget.TabLayout.Tab?) {

                // Child 0 of TabLayout is the strip that holds one view per tab, and child 1 of a
                // tab view is taken as its label. Styling only happens when that child really is a
                // TextView.
                val tabLayoutPosition: LinearLayout = tabLayout.getChildAt(0) as LinearLayout
                val tabViewPosition = tabLayoutPosition.getChildAt(p0?.position ?: 0) as LinearLayout
                val tabViewPositionTextView = tabViewPosition.getChildAt(1)

                if (tabViewPositionTextView is TextView) {
                    // setTextAppearance(int) exists only from API 23, so older devices use the
                    // Context overload, which here applies TabLayoutTextStyle instead of
                    // TabLayoutTextSize2.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tabViewPositionTextView.setTextAppearance(R.style.TabLayoutTextSize2)
                    } else {
                        tabViewPositionTextView.setTextAppearance(
                            this@CashCouponCenterHisActivity,
                            R.style.TabLayoutTextStyle
                        )
                    }
                    //设置字体
                    tabViewPositionTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    // Size and typeface are set after the appearance so that they override
                    // whatever the style defines.
                    tabViewPositionTextView.setTextSize(16f)
                    //将上边字体大小修改回来
                }

            }

            override fun onTabSelected(p0: android.support.design.widget.TabLayout.Tab?) {


                val tabLayoutPosition: LinearLayout = tabLayout.getChildAt(0) as LinearLayout
                val tabViewPosition = tabLayoutPosition.getChildAt(p0?.position ?: 0) as LinearLayout
                val tabViewPositionTextView = tabViewPosition.getChildAt(1)

                if (tabViewPositionTextView is TextView) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tabViewPositionTextView.setTextAppearance(R.style.TabLayoutTextStyle)
                    } else {
                        tabViewPositionTextView.setTextAppearance(
                            this@CashCouponCenterHisActivity,
                            R.style.TabLayoutTextStyle
                        )
                    }
                    tabViewPositionTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    tabViewPositionTextView.setTextSize(16f)
                }

            }

        })

        /*默认加粗*/
        val tabLayoutPosition: LinearLayout = tabLayout.getChildAt(0) as LinearLayout
        // The listener was added after the first tab was already selected, so it never fired for
        // it; this block applies the selected style to tab 0 directly.
        val tabViewPosition = tabLayoutPosition.getChildAt(tabLayout.getTabAt(0)?.position ?: 0) as LinearLayout
        val tabViewPositionTextView = tabViewPosition.getChildAt(1)

        if (tabViewPositionTextView is TextView) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabViewPositionTextView.setTextAppearance(R.style.TabLayoutTextStyle)
            } else {
                tabViewPositionTextView.setTextAppearance( this@CashCouponCenterHisActivity,
                    R.style.TabLayoutTextStyle)
            }
            tabViewPositionTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tabViewPositionTextView.setTextSize(16f)
        }

    }

    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
    }

    override fun createPresenter(): CashCouponCenterHisPresenter {
        return CashCouponCenterHisPresenter()
    }


}
