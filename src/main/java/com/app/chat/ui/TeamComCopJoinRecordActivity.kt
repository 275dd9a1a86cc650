/*
 * Shows two record lists for one id in a tab layout over a view pager. start() stores the id under
 * cop_id_key, and onCreate reads it back to build two TeamComCopJoinRecordListFragment pages,
 * typed "0" and "1". It then labels the tabs from mTitles by index.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.app.chat.R
import com.app.chat.ui.fragment.TeamComCopJoinRecordListFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlinx.android.synthetic.main.activity_team_com_cop_join_record.*

class TeamComCopJoinRecordActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_com_cop_join_record
    }

    companion object {
        /**
         * start() writes the id under this key and onCreate reads it back, so both must use the
         * same key.
         */
        var cop_id_key = "con_id_key"
        public fun start(context: Context, copId: String) {
            val intent = Intent(context, TeamComCopJoinRecordActivity::class.java)
            intent.putExtra(cop_id_key, copId)
            context.startActivity(intent)
        }

    }

    // Titles go by index, so mTitles[i] labels mFragments[i]; both need the same length and order.
    var mTitles: Array<String> = arrayOf("领券名单", "用券名单")
    var mFragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("参与名单")
        // A missing extra becomes an empty id instead of null. The first argument, "0" here and
        // "1" below, picks the list, in the same order as mTitles.
        mFragments.add(TeamComCopJoinRecordListFragment.newInstance("0", intent?.getStringExtra(cop_id_key) ?: ""))
        mFragments.add(TeamComCopJoinRecordListFragment.newInstance("1", intent?.getStringExtra(cop_id_key) ?: ""))
        mTabLayout.addTab(mTabLayout.newTab())
        mTabLayout.addTab(mTabLayout.newTab())
        // A limit of 2 keeps both pages alive while switching tabs.
        vp_content.setOffscreenPageLimit(2)
        vp_content.setAdapter(FmPagerAdapter(mFragments, supportFragmentManager))
        // setupWithViewPager refills the tabs from the pager adapter, so the titles are set
        // afterwards in the loop.
        mTabLayout.setupWithViewPager(vp_content)
        for (i in 0 until mTitles.size) {
            // getTabAt returns null for an index with no tab, and ?. then skips that title.
            mTabLayout.getTabAt(i)?.setText(mTitles[i])
        }

    }

}
