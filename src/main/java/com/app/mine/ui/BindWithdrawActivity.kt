/*
 * Screen for binding a WeChat or Alipay withdrawal account, with one row for each. onCreate reads
 * extractType and passes each row to setGone with a flag that is true only for its own type.
 * onResume asks the presenter for user info, and showUserBindState stores each bound flag in the
 * view's isSelected. The click handlers later read that flag. The WeChat path goes through a pay
 * password check, then onPayPasswordCheck, then either unbinding or WeChat auth. Auth results come
 * back through consumerEvent.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialog.MessageDialog
import app.ui.widget.CommonDialogBuilder
import com.app.mine.FundsPasswordClickListener
import com.app.mine.R
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.presenter.BindWithdrawPresenterImpl
import com.frame.common.base.BaseAppActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import kotlinx.android.synthetic.main.activity_bind_withdraw.*

/**
 * 我的-绑定提现
 *
 */
class BindWithdrawActivity : BaseAppActivity<WithDrawNewContract.BindWithdrawPresenter>(),
    WithDrawNewContract.BindWithdrawView {
    // "1" means Alipay and "2" means WeChat. Any other value makes both setGone calls get false.
    var extractType: String = "2"//1支付宝2微信

    override fun getActivityLayoutId() = R.layout.activity_bind_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null extra falls back to "2". This also happens when statBindActivity is
        // called with its default null.
        extractType = intent?.getStringExtra("extractType") ?: "2"
        initView()
        setGone(lly_wx_deal, extractType == "2") //微信
        setGone(lly_alipay_deal, extractType == "1") //支付宝
    }

    private fun initView() {
        setTitleText("提现方式")

        //微信提现
        lly_wx_deal.setOnClickListener {
            val userInfo = BaseInfo.getInstance().userInfo
            // 未设置支付密码时先提示去设置
            if (userInfo?.payPassword == null || userInfo.payPassword == "0") {
                CommonDialogBuilder(this@BindWithdrawActivity).create()
                    .setTitle(getString(R.string.str_message))
                    .setMessage(getString(R.string.whether_to_set_payment_password))
                    .setCancel("", null)
                    .setConfirm(getString(R.string.to_set), FundsPasswordClickListener)
                    .show()
                return@setOnClickListener
            }
            // The entered password arrives in onUpdate. The presenter verifies it and answers
            // through onPayPasswordCheck.
            PayDialog.newInstance(supportFragmentManager).setOnClick(object : PayDialog.OnUpdateListener{
                override fun onUpdate(data: String) {
                    mPresenter?.checkPayPassword(this@BindWithdrawActivity,data)
                }
            })
        }

        //支付宝提现
        lly_alipay_deal.setOnClickListener {
            // isSelected holds the Alipay bound flag set in showUserBindState. If it is bound,
            // rebinding first needs confirmation because it overwrites the old account. Cancelling
            // does nothing.
            if (tv_alipay_bind_state.isSelected) {
                MessageDialog.Builder(mContext).setTitleText("温馨提示")
                    .setContent3("重新绑定账户将覆盖之前的支付宝提现账户，是否继续？").setShowCancel(true).setSureText("确定")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onCancle() {

                        }

                        override fun onSure() {
                            mPresenter?.dealAliPay(1)
                        }
                    }).create().show()
            } else {
                mPresenter?.dealAliPay(1)
            }



        }
    }


    override fun consumerEvent(rxBusEvent: RxBusEvent<*>?) {
        super.consumerEvent(rxBusEvent)
        // The event data is passed as a string to dealWxPay with action 1. Any other event,
        // including ones with a different code, shows the failure toast.
        if (rxBusEvent != null && rxBusEvent.code == EventConfig.WX_LOGIN_SUCCESS && rxBusEvent.data != null) {
            //授权成功，后续处理内容
            mPresenter?.dealWxPay(1, rxBusEvent.data.toString())
        } else {
            showToast("操作失败")
        }
    }

    override fun createPresenter() = BindWithdrawPresenterImpl()

    override fun onResume() {
        super.onResume()
        // Bind states are re-read on every resume, so they update after returning from another
        // screen.
        mPresenter?.getUserInfo()
    }

    /**
     * 显示绑定状态
     */
    override fun showUserBindState(alipayBinded: Boolean, wxBinded: Boolean) {
        tv_alipay_bind_state.isSelected = alipayBinded
        if (alipayBinded) {
            tv_alipay_bind_state.text = "已绑定"
        } else {
            tv_alipay_bind_state.text = "未绑定"
        }

        tv_wx_bind_state.isSelected = wxBinded
        if (wxBinded) {
            tv_wx_bind_state.text = "已绑定"
        } else {
            tv_wx_bind_state.text = "未绑定"
        }

    }

    // When WeChat is already bound, a confirmed dialog unbinds it with action 2 and empty data.
    // Otherwise WeChat auth starts, and its result arrives in consumerEvent.
    override fun onPayPasswordCheck(result: Boolean) {
        if (result.not()){
            showToast("密码有误")
        }else{
            if (tv_wx_bind_state.isSelected) {
                MessageDialog.Builder(mContext).setTitleText("温馨提示")
                    .setContent3("是否解绑该账户").setShowCancel(true).setSureText("解绑")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onCancle() {

                        }

                        override fun onSure() {
                            mPresenter?.dealWxPay(2, "")
                        }
                    }).create().show()
            } else {
                mPresenter?.wxAuth(this)
            }
        }
    }


    companion object {

        /**
         * A null extractType ends up as the WeChat default in onCreate.
         */
        fun statBindActivity(context: Context, extractType: String? = null) {
            var intent = Intent(context, BindWithdrawActivity::class.java).apply {
                putExtra("extractType", extractType)
            }
            context.startActivity(intent)
        }
    }

}
