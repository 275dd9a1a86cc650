/*
 * Shows a notification settings screen with one master switch and eight category switches, each
 * tied to a 0/1 field of one settings entity. On create it attaches a listener to every switch and
 * then asks the presenter for the current settings. The presenter answers through onDataSuccess,
 * which keeps the entity in mParm and sets each switch from its field. Each later toggle writes 1
 * or 0 into the matching field of that same stored entity and passes the whole entity to
 * updateSetting. Until the first data arrives mParm is null, so toggles change nothing and send
 * nothing.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.entity.UserMsgSettingEntity
import com.app.mine.presenter.MsgSettingPresenterImpl
import com.frame.core.widget.UISwitchButton
import com.frame.common.base.BaseAppActivity

/**
 * @description 消息推送设置
 */
class MsgSettingActivity : BaseAppActivity<MessageContract.MsgSettingPresenter>(), MessageContract.MsgSettingView {

    companion object {
        /** 入口 */
        fun start(context: Context) {
            // Passes no extras, since the screen loads its own settings once it is created.
            context.startActivity(Intent(context, MsgSettingActivity::class.java))
        }
    }

    //参数
    var mParm: UserMsgSettingEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("通知设置")
        // Listeners are attached before the data request, and the mParm null check inside each one
        // keeps them from sending anything until the settings have loaded.
        initClick()
        // The result comes back through onDataSuccess, which fills mParm and the switch states.
        mPresenter?.getData()
    }

    /**
     * Must contain every switch id and the sub container looked up below, or findViewById returns
     * null and the non-null call on it fails.
     */
    override fun getActivityLayoutId() = R.layout.activity_msg_setting

    private fun initClick() {
        //------------开关事件---------------------------------------
        findViewById<UISwitchButton>(R.id.mSwitchMsgAll)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                // The master flag is written to status and sent like the others. The
                // sub-flags keep their own values when it changes.
                override fun onSwitchStateChange(isChecked: Boolean) {
                    // Without loaded settings there is no entity to edit, so the toggle only
                    // changes the switch itself.
                    if(mParm != null) {
                        mParm!!.status = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        // Each category switch below follows one pattern: checked becomes 1 and unchecked becomes
        // 0 in its own field, then the shared entity is sent.
        findViewById<UISwitchButton>(R.id.mSwitchSysMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.systemStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchInviteMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.inviteStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchOfficialMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.officialStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchActsMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.activityStatus = if (isChecked) 1 else 0
                        // The outer check has already ensured mParm is set, so the update is
                        // always sent here.
                        if(mParm != null)
                            mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchTodayRecomMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.todayStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchPoolMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.poolStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchCommossionMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.commissionStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
        findViewById<UISwitchButton>(R.id.mSwitchCouponMsg)
            .setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(isChecked: Boolean) {
                    if(mParm != null) {
                        mParm!!.couponStatus = if (isChecked) 1 else 0
                        mPresenter?.updateSetting(mParm!!)
                    }
                }

            })
    }

    /**
     * Replaces mParm with the new entity. Any edits made to the previous object are no longer the
     * ones listeners send.
     */
    override fun onDataSuccess(data: UserMsgSettingEntity) {
        mParm = data
        //全部消息按钮
        findViewById<UISwitchButton>(R.id.mSwitchMsgAll).isOn = (data.status) == 1
        //----------------子选项部分显示控制--------------------------
        if(data.status != 1)
            // Visibility follows only the status value at load time. The master switch listener
            // does not change it, so a status of 0 or any other value hides the category switches
            // until the next load.
            findViewById<LinearLayout>(R.id.lly_msg_sub_container).visibility = View.GONE
        else
            findViewById<LinearLayout>(R.id.lly_msg_sub_container).visibility = View.VISIBLE
        //---------------------------------------------------
        findViewById<UISwitchButton>(R.id.mSwitchSysMsg).isOn = (data.systemStatus == 1)
        // A field counts as on only when it equals exactly 1. A value of 0, or any other value,
        // shows the switch as off.
        findViewById<UISwitchButton>(R.id.mSwitchInviteMsg).isOn = (data.inviteStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchOfficialMsg).isOn = (data.officialStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchActsMsg).isOn = (data.activityStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchTodayRecomMsg).isOn = (data.todayStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchPoolMsg).isOn = (data.poolStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchCommossionMsg).isOn = (data.commissionStatus) == 1
        findViewById<UISwitchButton>(R.id.mSwitchCouponMsg).isOn = (data.couponStatus) == 1
    }

    /**
     * Supplies the presenter whose getData and updateSetting calls drive the load and save steps
     * above.
     */
    override fun createPresenter(): MsgSettingPresenterImpl = MsgSettingPresenterImpl()
}
