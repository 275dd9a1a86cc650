/*
 * Shows a team's activities as two swipeable pages: a coupon-center fragment and a group-buy
 * user-list fragment. Both pages are built with the team id from the launching intent. Two header
 * containers with their labels act as tabs. Tapping one moves the pager, and the page-change
 * listener moves the highlight to match. start() is the entry point; it fills the two intent
 * extras that initView reads. showhotCopFlag and showhotPinFlag let other code show or hide each
 * tab's marker.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.app.chat.R
import com.app.chat.ui.fragment.TeamCouponCenterFragment
import com.app.chat.ui.fragment.TeamPinActUserListFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlinx.android.synthetic.main.chat_activity_team_acts.*

class TeamActsActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("群活动")
        initView()
    }

    private fun initView() {
        // Falls back to the first page when there is no intent or no position extra.
        val selected_pos = if (intent != null) intent.getIntExtra(selected_pos_key, 0) else 0
        var fragmentList = mutableListOf<Fragment>()
        // Page order matters: index 0 is the coupon page and index 1 the group-buy page. The click
        // handlers and highlight logic below rely on that order. The team id is null when no extra
        // was put.
        fragmentList.add(TeamCouponCenterFragment.newInstance(if (intent != null) intent!!.getStringExtra(team_id_key) else null))
        fragmentList.add(TeamPinActUserListFragment.newInstance(if (intent != null) intent!!.getStringExtra(team_id_key) else null))
        vpTeamActs.adapter = FmPagerAdapter(fragmentList, supportFragmentManager)
        vpTeamActs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Both tabs are cleared first and then only the matching one is set. An index other
            // than 0 or 1 would leave neither tab highlighted.
            override fun onPageSelected(p0: Int) {
                llyCopContainer.setSelected(false)
                llyGropPinContainer.setSelected(false)
                tv_act_cop.isSelected = false
                tv_act_grop_pin.isSelected = false
                when (p0) {
                    0 -> {
                        llyCopContainer.setSelected(true)
                        tv_act_cop.isSelected = true
                    }
                    1 -> {
                        llyGropPinContainer.setSelected(true)
                        tv_act_grop_pin.isSelected = true
                    }
                    else -> {

                    }
                }
            }
        })
        llyCopContainer.setOnClickListener {
            vpTeamActs.currentItem = 0
        }
        llyGropPinContainer.setOnClickListener {
            vpTeamActs.currentItem = 1
        }
        // The header state is set directly as well as through the listener. Any position other
        // than 0 highlights the second tab, for example a start position of 1 or 2.
        vpTeamActs.currentItem = selected_pos
        llyCopContainer.setSelected(selected_pos == 0)
        tv_act_cop.isSelected = selected_pos == 0
        llyGropPinContainer.setSelected(selected_pos != 0)
        tv_act_grop_pin.isSelected = selected_pos != 0
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_team_acts
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    // INVISIBLE hides the marker but keeps its space, so the tab layout does not shift.
    fun showhotCopFlag(isShow: Boolean) {
        iv_hot_cop_flag.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun showhotPinFlag(isShow: Boolean) {
        iv_hot_pin_flag.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * These keys are the contract between start() and initView. Both must use the same
         * strings.
         */
        var selected_pos_key = "selected_pos_key"
        var team_id_key = "team_id_key"

        /**
         * curPosition chooses the page shown first: 0 is coupons, anything else highlights
         * group-buy.
         */
        fun start(context: Context, teamId: String, curPosition: Int) {
            val intent = Intent(context, TeamActsActivity::class.java)
            intent.putExtra(team_id_key, teamId)
            intent.putExtra(selected_pos_key, curPosition)
            context.startActivity(intent)
        }
    }
}
