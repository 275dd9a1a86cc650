/*
 * Screen for exchanging the user's red-packet pool balance. onCreate asks the presenter for the
 * group config, which fills the minimum and fee hint in groupConfig and is kept for validation.
 * Every onResume, and each successful exchange, reloads user info so doIsUserInfo can show the
 * available balance. Tapping the button checks the typed amount against zero, the configured
 * minimum and that shown balance. After the fee is confirmed in a dialog, the exchange request is
 * sent.
 */
package com.app.group.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupRedPacketChangeContract
import com.app.group.entity.GroupRedPacketEntity
import com.app.group.entity.GroupRedPacketResEntity
import com.app.group.presenter.GroupRedPacketChangePresenter
import com.frame.common.widget.ChargeRedPacketPayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_group_red_packet_change.*

/**
 * 圈红包兑换
 */
@Route(path = "/group/GroupRedPacketChangeActivity")
class GroupRedPacketChangeActivity : GroupBaseActivity<GroupRedPacketChangePresenter>(), GroupRedPacketChangeContract.View {

    // Config received in groupConfig; null until it arrives, and read again by the click handler
    // for the minimum and the fee.
    private var data: GroupConfigEntity?=null

    // Reloading user info refreshes the displayed balance. Clearing the input fires the text
    // watcher, which disables the button.
    override fun changeSucc() {
        //兑换成功
        mPresenter.getUserInfo()
        mEtMobile.setText("")
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        val info = userInfo?:return
        // poolAccount is divided by 100 and shown with two decimals. An empty value shows "0.00",
        // which tvChangeAll can then copy into the input.
        tvChangeMoney.text = if(LocalStringUtils.isEmpty(info.poolAccount)) "0.00" else String.format("%.2f",info.poolAccount.toDoubleOrNull()?.div(100))
    }
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_red_packet_change
    }

    override fun redPacketRecoderList(resEntity: GroupRedPacketResEntity?) {
    }

    override fun groupConfig(data: GroupConfigEntity?) {
        BaseInfo.getInstance().groupInfo = data
        //最低兑换
        setGone(tvChangeRemind,true)
        this.data = data
        // Chooses one of three hint strings: minimum and fee both positive, only the minimum, or
        // only the fee. If neither is positive, the hint is hidden. The fee is always followed by
        // "%".
        if(LocalStringUtils.moneyFenToyuan(data?.minMoney).toDouble()>0&&LocalStringUtils.moneyFenToyuan(data?.fee).toDouble()>0){
            tvChangeRemind.text = String.format(getString(R.string.group_change_rate),LocalStringUtils.moneyFenToyuan(data?.minMoney),LocalStringUtils.moneyFenToyuan(data?.fee))+"%"
        }else if(LocalStringUtils.moneyFenToyuan(data?.minMoney).toDouble()>0){
            tvChangeRemind.text = String.format(getString(R.string.group_change_rate2),LocalStringUtils.moneyFenToyuan(data?.minMoney))
        }else if(LocalStringUtils.moneyFenToyuan(data?.fee).toDouble()>0){
            tvChangeRemind.text = String.format(getString(R.string.group_change_rate3),LocalStringUtils.moneyFenToyuan(data?.fee))+"%"
        }else{
            setGone(tvChangeRemind,false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("红包兑换")
        MobclickAgent.onEvent(mContext, "Event_Group_Red_Exchange_Screen")
        // The text watcher is attached before any config or user info arrives. The button state
        // therefore follows the input from the start.
        initView()
        mPresenter.groupIndexConfig()
        onClickListener()
    }

    private fun initView(){
        mEtMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only while the input has any text. Whether that text is a
                // valid amount is checked on click.
                setState()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    private fun onClickListener(){
        btnCodeLogin.setOnClickListener {
            if (ClickUtils.isFastDoubleClick)
                return@setOnClickListener
            if((mEtMobile.text.toString().trim().toDoubleOrNull()?:0.0)<=0){
                showToast("兑换红包不能小于0")
                return@setOnClickListener
            }
            if(mEtMobile.text.toString().trim().toDouble()<LocalStringUtils.moneyFenToyuan(data?.minMoney).toDouble()){
                showToast("最低兑换红包不能小于${LocalStringUtils.moneyFenToyuan(data?.minMoney)}元")
                return@setOnClickListener
            }
            // The limit is the balance text last written by doIsUserInfo, not a fresh value from
            // the server.
            if(mEtMobile?.text.toString().trim().toDouble()>(tvChangeMoney?.text?.toString()?.toDouble()?:0.0)){
                showToast("兑换红包不能超过可兑换红包数量")
                return@setOnClickListener
            }
            // confirm the fee before exchanging; the amount is sent in fen
            ChargeRedPacketPayDialog.showWithRateAndMoney(supportFragmentManager,LocalStringUtils.moneyFenToyuan(data?.fee),mEtMobile.text.toString().trim()).setOnClick(object :ChargeRedPacketPayDialog.OnUpdateListener{
                override fun onUpdate() {
                    // Multiplies by 100 and rounds to a whole number. For example, "12.3" becomes
                    // 1230.0000000000002, which rounds to "1230".
                    mPresenter.groupRedPacketChange(Math.round(mEtMobile.text.toString().trim().toDouble()*100).toString())
                }
            })
        }
        tvDetail.setOnClickListener {
            ARouter.getInstance().build("/group/GroupRedPacketDetailActivity").navigation()
        }
        tvChangeAll.setOnClickListener {
            if(tvChangeMoney.text?.toString().isNullOrEmpty()){
                return@setOnClickListener
            }
            // Copies the full displayed balance into the input and moves the cursor to its end.
            mEtMobile.setText(tvChangeMoney.text)
            mEtMobile.setSelection(tvChangeMoney.text.length)
        }
    }

    private fun setState() {
        btnCodeLogin.isEnabled = !TextUtils.isEmpty(mEtMobile.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the balance after returning from the detail screen opened
        // by tvDetail.
        mPresenter.getUserInfo()
    }
    override fun redPacketRecodeType(redPacketRecoder: MutableList<GroupRedPacketEntity>?) {
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
    override fun createPresenter(): GroupRedPacketChangePresenter = GroupRedPacketChangePresenter()
}
