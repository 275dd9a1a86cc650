/*
 * Runs the account and security screen. On every resume it asks the presenter for user info, and
 * the presenter answers through doIsUserInfo, which fills the binding and contact labels. Row and
 * label clicks go to listener objects, except the mobile label, which hands this activity to the
 * presenter's init. On destroy, the presenter's oneKeyUnRegister runs before the base teardown.
 */
package com.app.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.AccountAndSafeContract
import com.app.mine.presenter.AccountAndSafePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import kotlinx.android.synthetic.main.mine_activity_account_and_safe.*

@Route(path = "/mine/AccountAndSafeActivity")
class AccountAndSafeActivity : BaseAppActivity<AccountAndSafePresenter>(), AccountAndSafeContract.View {
    override fun doIsUserInfo(userInfo: UserInfo?) {
        // A null userInfo and an empty binding field both give the unbound label, because the safe
        // call yields null and isNullOrEmpty treats it as empty.
        tvWeChat.text = if (userInfo?.weixinBinding.isNullOrEmpty()) "未绑定" else "已绑定"
        tvTaoBao.text = if (userInfo?.taobaoBinding.isNullOrEmpty()) "未授权" else "已授权"
        tvQQ.text = if (userInfo?.qqBinding.isNullOrEmpty()) "未绑定" else "已绑定"
        // Mobile and Alipay labels are written only when a value exists, so otherwise they keep
        // the layout's default text.
        if (! userInfo?.mobile.isNullOrEmpty()) {
            tvMobile.text = userInfo?.mobile
        }
        if (! userInfo?.alipay.isNullOrEmpty()) {
            tvAliPay.text = userInfo?.alipay
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_account_and_safe
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("帐号与安全")
        onClickListener()
    }

    private fun onClickListener() {
        llAccountCancellation.setOnClickListener(AccountCancellationClickListener())
        llUpdatePayPassword.setOnClickListener(UpdatePayPasswordClickListener())
        tvAliPay.setOnClickListener(AliPayClickListener())
        tvWeChat.setOnClickListener(WeChatClickListener())
        tvQQ.setOnClickListener(QqClickListener())
        tvTaoBao.setOnClickListener(TaoBaoClickListener())
        tvMobile.setOnClickListener {
            mPresenter?.init(this)
        }
    }

    /**
     * API success callback
     */
    override fun doSuccess() {

    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the presenter reference is still reachable from
        // this activity.
        mPresenter?.oneKeyUnRegister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetched every time the screen returns to the foreground, not only on first creation,
        // so the labels reflect the latest user info.
        mPresenter?.getUserInfo()
    }

    override fun createPresenter(): AccountAndSafePresenter {
        return AccountAndSafePresenter()
    }
}
