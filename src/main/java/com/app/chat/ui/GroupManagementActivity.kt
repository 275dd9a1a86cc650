/*
 * Shows and edits the management settings of one group, whose id arrives as a route extra and is
 * used to load the group's data and to open every other screen from here. The data is requested on
 * create and again on each resume, and doTeamInfo writes it into three text labels, six switches,
 * three section visibilities and three counters. Switch toggles and picks from three bottom list
 * dialogs go straight to presenter methods, while the other rows open further screens for the same
 * id.
 */
package com.app.chat.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.entity.TeamInfoEntity
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.UISwitchButton
import app.chat.contract.TeamInfoContract
import app.chat.presenter.TeamInfoPresenter2
import app.dialog.BottomListDialog

/**
 * 群组管理
 */
@Route(path = "/chat/GroupManagementActivity")
class GroupManagementActivity : BaseAppActivity<TeamInfoPresenter2>(), TeamInfoContract.TeamInfoView {

    /**
     * Group id read from the route extra named mAccount; it stays null when no such extra arrives
     * and is then passed on as null.
     */
    @JvmField
    @Autowired(name = "mAccount")
    var mAccount: String? = null

    override fun createPresenter(): TeamInfoPresenter2 {
        return TeamInfoPresenter2()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_chat_team_managenment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(R.string.manage_group)
        // Requests the group's data; since onResume makes the same call, opening the screen sends
        // the request twice, once here and once on the first resume.
        mPresenter!!.addTeamTag(mAccount)
        // Each switch sends only its new on or off state, and the presenter method chosen for that
        // switch decides which setting changes, so swapping two listeners swaps the settings they
        // change.
        findViewById<UISwitchButton>(R.id.mSwitchGag).setOnSwitchStateChangeListener { isOn -> mPresenter?.updateTeamFlag(isOn) }
        findViewById<UISwitchButton>(R.id.mSwitchLink).setOnSwitchStateChangeListener { isOn -> mPresenter?.setTeamEnabled(isOn) }
        findViewById<UISwitchButton>(R.id.mSwitchService).setOnSwitchStateChangeListener { isOn ->
            mPresenter?.setTeamFlag(isOn)
        }
        findViewById<UISwitchButton>(R.id.mSwitchTeamTab).setOnSwitchStateChangeListener { isOn -> mPresenter?.setTeamSwitch(isOn) }
        findViewById<UISwitchButton>(R.id.mSwitchCoupon).setOnSwitchStateChangeListener { isOn -> mPresenter?.toggleMute(isOn) }
        findViewById<UISwitchButton>(R.id.mSwitchGroup).setOnSwitchStateChangeListener { isOn -> mPresenter?.setTeamPublic(isOn) }
        initOnClick()
    }

    /**
     * Wires the row clicks: three rows open a pick list and send the chosen index to the presenter
     * as a string, and the others open other screens for the same group id.
     */
    private fun initOnClick() {
        // Opens the name editing route and passes the group id under the key id, not mAccount.
        findViewById<LinearLayout>(R.id.mLlTeamInfo).setOnClickListener {
            ARouter.getInstance().build("/chat/EditTeamNameActivity")
                    .withString("id", mAccount)
                    .navigation()
        }

        findViewById<LinearLayout>(R.id.ll_team_authentication).setOnClickListener {
            val list: MutableList<String> = mutableListOf()
            list.add(getString(R.string.authentication_hint1))
            list.add(getString(R.string.authentication_hint2))
            list.add(getString(R.string.authentication_hint3))
            val dialog = BottomListDialog(mContext)
            // Item order must match the joinmode mapping in doTeamInfo: picking the third item
            // sends "2", and any joinmode other than 0 or 1 shows that same third text.
            dialog.showItems(getString(R.string.authentication), list) { _, _, position ->
                mPresenter!!.setTeamIntro("" + position)
            }
            dialog.show()
        }
        findViewById<LinearLayout>(R.id.ll_team_permissions).setOnClickListener {
            val list: MutableList<String> = mutableListOf()
            list.add(getString(R.string.invite_others_permissions_hint))
            list.add(getString(R.string.invite_others_permissions_hint1))
            val dialog = BottomListDialog(mContext)
            // Picking the second item sends "1", and doTeamInfo shows this second text for any
            // invitemode other than 0.
            dialog.showItems(getString(R.string.invite_others_permissions), list) { _, _, position ->
                mPresenter!!.removeTeamTag("" + position)
            }
            dialog.show()
        }

        findViewById<LinearLayout>(R.id.ll_team_invitee_authentication).setOnClickListener {
            val list: MutableList<String> = mutableListOf()
            list.add(getString(R.string.invitee_authentication_hint))
            list.add(getString(R.string.invitee_authentication_hint1))
            val dialog = BottomListDialog(mContext)
            // As with permissions, position 0 matches a beinvitemode of 0 and position 1 matches
            // every other value.
            dialog.showItems(getString(R.string.invitee_authentication), list) { _, _, position ->
                mPresenter!!.setTeamNote("" + position)
            }
            dialog.show()
        }

        // Link, tag and service rows open their own screens with the group id; coming back runs
        // onResume, which requests the data again and so refreshes the counters shown here.
        findViewById<LinearLayout>(R.id.ll_team_link).setOnClickListener { GroupLinkActivity.start(this, mAccount) }

        findViewById<LinearLayout>(R.id.ll_team_tab).setOnClickListener { GroupTagActivity.start(this, mAccount) }

        findViewById<LinearLayout>(R.id.ll_team_service).setOnClickListener { GroupServiceActivity.start(this, mAccount) }
    }

    override fun onResume() {
        super.onResume()
        // Reload the team info every time the screen comes back
        mPresenter!!.addTeamTag(mAccount)
    }

    /**
     * Fills the views from one entity. The mute switch is on only when isMute is non-empty and
     * exactly "1", so any other value leaves it off. Each section's visibility comes from setGone
     * with its type status compared to 1. The other switches are on only for a value of 1, and the
     * three counters are shown as text by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun doTeamInfo(entity: TeamInfoEntity) {
        // Values 0 and 1 pick the first two texts; every other value, negatives included, falls to
        // the third.
        when (entity.joinmode) {
            0 -> {
                findViewById<TextView>(R.id.mTvTeamAuthentication).setText(R.string.authentication_hint1)
            }
            1 -> {
                findViewById<TextView>(R.id.mTvTeamAuthentication).setText(R.string.authentication_hint2)
            }
            else -> {
                findViewById<TextView>(R.id.mTvTeamAuthentication).setText(R.string.authentication_hint3)
            }
        }
        // Only 0 shows the first permission text; any other invitemode shows the second.
        findViewById<TextView>(R.id.mTvTeamPermissions).setText(if (entity.invitemode == 0) R.string.invite_others_permissions_hint else R.string.invite_others_permissions_hint1)
        findViewById<TextView>(R.id.mTvTeamInviteeAuthentication).setText(if (entity.beinvitemode == 0) R.string.invitee_authentication_hint else R.string.invitee_authentication_hint1)

        (findViewById<UISwitchButton>(R.id.mSwitchGag)).setOn(!LocalStringUtils.isEmpty(entity.getIsMute()) && entity.getIsMute() == "1")

        //服务群设置
        findViewById<LinearLayout>(R.id.mLlService).setVisibility(setGone(entity.teamTypeWaiterStatus == 1))

        //链接群设置
        findViewById<LinearLayout>(R.id.mLlLink).setVisibility(setGone(entity.teamTypeLinkStatus == 1))

        //标签群设置
        findViewById<LinearLayout>(R.id.mLlTag).setVisibility(setGone(entity.teamTypeTagStatus == 1))

        (findViewById<UISwitchButton>(R.id.mSwitchService)).setOn(entity.waiterStatus == 1)
        (findViewById<UISwitchButton>(R.id.mSwitchLink)).setOn(entity.linkStatus == 1)
        (findViewById<UISwitchButton>(R.id.mSwitchTeamTab)).setOn(entity.tagStatus == 1)
        (findViewById<UISwitchButton>(R.id.mSwitchCoupon)).setOn(entity.couponTaskOnOff == 1)
        (findViewById<UISwitchButton>(R.id.mSwitchGroup)).setOn(entity.poolOnOff == 1)
        (findViewById<TextView>(R.id.mTvLinkNum)).setText("" + entity.linkNum)
        (findViewById<TextView>(R.id.mTvServiceNum)).setText("" + entity.waiterNum)
        (findViewById<TextView>(R.id.mTvTeamTabNum)).setText("" + entity.tagNum)
    }

    override fun doUpdateTeam() {

    }
}
