/*
 * Shows a partner team summary screen. On creation it asks the presenter for team data, builds
 * three PartnerFragment pages in a ViewPager tied to a TabLayout, and wires four labels to open
 * other screens. The presenter answers through getPartnerData, which fills the team count and
 * monthly user fields. getPartnerList is left empty.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.PartnerEntity
import com.app.mine.entity.PartnerTeamEntity
import com.app.mine.presenter.PartnerContract
import com.app.mine.presenter.PartnerPresenter
import com.app.mine.ui.fragment.PartnerFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_partner_center.*

@Route(path = "/mine/PartnerActivity")
class PartnerActivity : BaseAppActivity<PartnerPresenter>(), PartnerContract.View {
    var partnerData: PartnerTeamEntity? = null
    var pagerAdapter: FmPagerAdapter? = null
    // Tab titles; their count decides how many pages and tabs initView builds.
    var mTitles = arrayOf("最近新增", "最近下单", "全部用户")
    val fragments = ArrayList<Fragment>()
    override fun getPartnerList(partnerData: List<PartnerEntity>?) {

    }

    override fun getPartnerData(partnerData: PartnerTeamEntity?) {
        // A null response is ignored, so the fields keep whatever they showed before.
        if (partnerData == null) return
        this.partnerData = partnerData
        tvTeamNumber.text = "${partnerData.num}"
        tvTeamNumAddMoney.text = "${partnerData.monthUser}"
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_partner_center
    }

    private fun initView() {
        // The request goes out before the pages exist; the reply arrives later through
        // getPartnerData.
        mPresenter?.getPartnerTeam()
        mTitles.indices.forEach {
            // Pages get 1-based types: indices 0, 1 and 2 become 1, 2 and 3, in the same order as
            // mTitles.
            fragments.add(PartnerFragment.newInstance(it + 1))
            mTabLayout.addTab(mTabLayout.newTab())
        }
        // With three pages, a limit of 3 keeps every page retained, so switching tabs does not
        // rebuild fragments.
        mJdViewpager.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mJdViewpager, false)
        pagerAdapter = FmPagerAdapter(fragments, supportFragmentManager)
        mJdViewpager.adapter = pagerAdapter
        // Titles are applied after the adapter is attached to the pager the TabLayout follows, so
        // they land on the tabs present at that point.
        mTitles.indices.forEach {
            mTabLayout.getTabAt(it)?.text = mTitles[it]
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        onClickListener()
    }

    private fun onClickListener() {

        // Label 2 opens the monthly bill screen and label 1 the data screen; labels 3 and 4 open
        // the two reward screens.
        tv_lable_2.setFastClickInterceptListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PartnerBillActivity.start(this@PartnerActivity)
            }
        })
        tv_lable_1.setFastClickInterceptListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PartnerDataActivity.start(this@PartnerActivity)
            }
        })
        tv_lable_3.setFastClickInterceptListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                UserFirstParnterRewardActivity.startActivity(this@PartnerActivity)
            }
        })
        tv_lable_4.setFastClickInterceptListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                UserSecondPartnerRewardActivity.startActivity(this@PartnerActivity)
            }
        })

    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): PartnerPresenter {
        return PartnerPresenter()
    }

}
