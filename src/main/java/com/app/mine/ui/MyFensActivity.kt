/*
 * Shows the user's fan counts and the user who invited them, with four tabs that switch a
 * per-period breakdown. onResume asks the presenter for user info. The view callbacks doFens,
 * doIsUserInfo and doSelectTeamExplain then fill the views or store data when called. doFens
 * writes the totals, draws the period for the remembered tab, and replaces the tab listener so
 * later taps read from the newest entity. The explanation dialog opens only after
 * doSelectTeamExplain has stored an entity.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.app.mine.presenter.MyFensPresenter
import com.app.mine.ui.fragment.TeamExplainFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

import kotlinx.android.synthetic.main.mine_activity_my_fens.*

@Route(path = "/mine/MyFensActivity")
class MyFensActivity : BaseAppActivity<MyFensPresenter>(), MyFensContract.View {
    // Index of the selected tab, 0 to 3 matching mTitles. It survives across doFens calls, so a
    // refresh redraws the same period instead of jumping back to today.
    private var postion: Int = 0
    private var selectTeamExplainEntity: SelectTeamExplainEntity? = null
    // The last listener added in doFens, kept so the next doFens call can remove it first. Without
    // this, each refresh would stack another listener holding an older entity.
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    // Tab labels in order. Their indices must match the when branches in doFens: 0 today, 1
    // yesterday, 2 week, 3 month.
    var mTitles = arrayOf("今日", "昨日", "近7天", "近30天")


    // Fills the four period views from one period's entity. A null entity or null field leaves the
    // previous text in place, so a missing value keeps the earlier period's number.
    private fun getView(entity: FensEntity?) {

        entity?.oneFans?.let {
            tvNum1?.text = it
        }

        entity?.validOneFans?.let {
            tvNum2?.text = it
        }
        entity?.twoFans?.let {
            tvNum3?.text = it
        }
        entity?.validTwoFans?.let {
            tvNum4?.text = it
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_my_fens
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("我的粉丝")
        onClickListener()
        (0 until mTitles.size).forEach {
            mTabLayout.addTab(mTabLayout.newTab())
            mTabLayout.getTabAt(it)?.text = mTitles[it]
        }
    }

    override fun createPresenter(): MyFensPresenter {
        return MyFensPresenter()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.getUserInfo()
    }

    private fun onClickListener() {
        tvLook.setOnClickListener { }
        tvShare.setOnClickListener { }
        tvHint.setOnClickListener {
            // Tapping does nothing until doSelectTeamExplain has stored a non-null entity.
            selectTeamExplainEntity?.let {
                TeamExplainFragment.newInstance(supportFragmentManager, it)
            }
        }
    }

    override fun doFens(fensEntity: FensEntity?) {
        fensEntity?.let {
            it.fans?.let {
                tvFans?.text = it
            }
        }
        fensEntity?.let {
            it.validFans?.let {
                tvValidFans?.text = it
            }
        }
        fensEntity?.let {
            it.potentialFans?.let {
                tvPotentialFans?.text = it
            }
        }
        fensEntity?.let {
            it.oneFans?.let {
                tvOneFans?.text = it
            }
        }
        fensEntity?.let {
            it.validOneFans?.let {
                validOneFans?.text = it
            }
        }
        fensEntity?.let {
            it.twoFans?.let {
                twoFans?.text = it
            }
        }
        fensEntity?.let {
            it.validTwoFans?.let {
                validTwoFans?.text = it
            }
        }
        // Draws today first, then the when below overwrites it for the saved tab. For example,
        // postion 2 ends up showing week values, while any field null in week keeps today's value.
        getView(fensEntity?.today)
        when (postion) {
            0 -> getView(fensEntity?.today)
            1 -> getView(fensEntity?.yesterday)
            2 -> getView(fensEntity?.week)
            3 -> getView(fensEntity?.month)
        }
        tabListener?.let { mTabLayout.removeOnTabSelectedListener(it) }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Saved so the next doFens call redraws this tab rather than today.
                postion = tab.position
                when (tab.position) {
                    0 -> getView(fensEntity?.today)
                    1 -> getView(fensEntity?.yesterday)
                    2 -> getView(fensEntity?.week)
                    3 -> getView(fensEntity?.month)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }.also { tabListener = it })

    }

    @SuppressLint("SetTextI18n")
    override fun doIsUserInfo(userInfo: UserInfo?) {
        // When an inviter is present, shows its avatar, nick name and masked phone. When none is
        // present, the elvis branch calls setGone with the opposite flag for flUserLead.
        userInfo?.inviteUser?.let { data ->
            flUserLead.visibility = setGone(true)
            GlideImageUtil.loadUserHead(mContext, data.icon, imgIcon, "", "")
            tvNickName.text = data.nickName
            tvTel.text = LocalStringUtils.phone2Hide(data.mobile)
        } ?: let {
            flUserLead.visibility = setGone(false)
        }
    }

    override fun doSelectTeamExplain(selectTeamExplainEntity: SelectTeamExplainEntity?) {
        this.selectTeamExplainEntity = selectTeamExplainEntity
    }
}
