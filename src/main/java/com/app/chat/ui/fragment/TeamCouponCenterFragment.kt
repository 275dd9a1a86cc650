/*
 * Shows a two-page coupon view for one team, with two text tabs above a ViewPager. newInstance
 * puts the team id into the arguments, and initView builds both pages from that id. It also
 * attaches the pager adapter and a page listener that recolors the tabs, and makes each tab jump
 * to its page. Tab taps only move the pager, and the recoloring happens in the listener, so swipes
 * and taps end in the same tab state.
 */
package com.app.chat.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.app.chat.R
import com.app.chat.ui.TeamActsActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter
import kotlinx.android.synthetic.main.chat_fragment_cash_coupon_center.*

class TeamCouponCenterFragment :BaseFragment<BaseEmptyContract.Presenter>(),BaseEmptyContract.View2{

    val data: ArrayList<String> by lazy {
        arrayListOf("还未领取", "已领过")
    }

    var mFragments: ArrayList<Fragment> = ArrayList()

    // Page order is fixed: index 0 gets type 2 and index 1 gets type 1, matching tv_act_cop at 0
    // and tv_act_grop_pin at 1. A null team id is passed through unchanged to both pages.
    private fun initPageTabs(){
        val fragments = arrayListOf<Fragment>()
        fragments.add(TeamCopFragment.newInstance(arguments?.getString(TeamActsActivity.team_id_key), 2))
        fragments.add(TeamCopFragment.newInstance(arguments?.getString(TeamActsActivity.team_id_key), 1))
        mViewpager.adapter = FmPagerAdapter(fragments, childFragmentManager)
        mViewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The selected tab gets c_ff00b2 and the other gets color_333. A position other than 0
            // or 1 matches no branch and leaves both colors as they were.
            override fun onPageSelected(position: Int) {
                /**
                 * 设置切换文本颜色
                 */
                when(position){
                    0->{
                        tv_act_cop.setTextColor(ContextCompat.getColor(requireContext(),R.color.c_ff00b2))
                        tv_act_grop_pin.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_333))
                    }
                    1->{
                        tv_act_cop.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_333))
                        tv_act_grop_pin.setTextColor(ContextCompat.getColor(requireContext(),R.color.c_ff00b2))
                    }
                }

            }

        })
        // Setting currentItem triggers onPageSelected when the page actually changes, and that
        // listener updates the tab colors.
        tv_act_cop?.setOnClickListener{
            mViewpager.currentItem=0

        }
        tv_act_grop_pin?.setOnClickListener{
            mViewpager.currentItem=1
        }
    }

    companion object {
        /**
         * Stores teamId under TeamActsActivity.team_id_key, the same key initPageTabs reads back;
         * null is allowed.
         */
        fun newInstance(teamId:String?): TeamCouponCenterFragment{
            val args = Bundle()
            args.putString(TeamActsActivity.team_id_key,teamId)
            val fragment = TeamCouponCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.chat_fragment_cash_coupon_center
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initPageTabs()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
