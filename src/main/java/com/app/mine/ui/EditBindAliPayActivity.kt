/*
 * Edits the bound Alipay account. It pre-fills the account and the real name from BaseInfo's user
 * info. When a real name is already stored, the name field is locked. Pressing the bind button
 * checks that both fields are filled, then routes to the SMS verification screen with the two
 * values. The binding itself is not done here. The presenter's doBindSuccess closes the screen.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.presenter.BindAliPayPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import kotlinx.android.synthetic.main.mine_activity_edit_bind_alipay.*

/***
 * description: 修改绑定支付宝
 */
@Route(path = "/mine/EditBindAliPayActivity")
class EditBindAliPayActivity : BaseAppActivity<BindAliPayPresenter>(), BindAliPayContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_edit_bind_alipay
    }

    override fun createPresenter(): BindAliPayPresenter {
        return BindAliPayPresenter()
    }

    // Closing the screen returns the user to the previous page once binding succeeds.
    override fun doBindSuccess() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("修改支付宝")
        onClickListener()
        etAliPay.setText(Editable.Factory.getInstance().newEditable(BaseInfo.getInstance().userInfo.alipay))
        if (!BaseInfo.getInstance().userInfo.realName.isNullOrEmpty()) {
            tvUseRealName.setText(Editable.Factory.getInstance().newEditable(BaseInfo.getInstance().userInfo.realName))
            // A stored real name cannot be changed here. Only the account field stays editable.
            tvUseRealName.isEnabled = false
        }

    }

    private fun onClickListener() {
        // The title bar's right icon opens the withdraw record screen.
        setRightBitmap(R.mipmap.mine_ic_withdraw_record){
            ARouter.getInstance().build("/mine/WithdrawRecordActivity").navigation()
        }
        tvBind.setOnClickListener {

            if(tvUseRealName.text.isNullOrEmpty()){
                showToast("请输入支付宝认证的真实姓名")
                return@setOnClickListener
            }
            if(etAliPay.text.isNullOrEmpty()){
                showToast("请输入支付宝账号")
                return@setOnClickListener
            }
            // The real name is passed under the key "id" and the account under "id1". The
            // receiving screen has to read these same keys.
            ARouter.getInstance().build("/mine/SMSVerificationActivity")
                    .withString("id",tvUseRealName.text.toString())
                    .withString("id1",etAliPay.text.toString())
                    .navigation()

        }
    }

    // Both SMS callbacks are left empty, so a presenter result for sending an SMS has no effect on
    // this screen.
    override fun doSendSms(img:String?,uuid:String?) {

    }
    override fun doSendSms() {

    }
}
