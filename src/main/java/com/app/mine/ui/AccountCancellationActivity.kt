/*
 * Runs the account cancellation screen, reusing AccountAndSafePresenter and the same contract view
 * but ignoring user info. The cancel button only closes the screen. The complaints button opens a
 * confirmation dialog whose confirm listener receives this activity. When the presenter reports
 * success, doSuccess calls ActivityModel's finishAll and then routes to /app/MainActivity.
 */
package com.app.mine.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.AccountAndSafeContract
import com.app.mine.presenter.AccountAndSafePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.entity.UserInfo
import app.ui.widget.CommonDialogBuilder
import kotlinx.android.synthetic.main.mine_activity_account_cancellation.*

/**
 *
 * @ClassName: AccountCancellationActivity
 * @Description: 注销账号界面
 */
@Route(path = "/mine/AccountCancellationActivity")
class AccountCancellationActivity : BaseAppActivity<AccountAndSafePresenter>(), AccountAndSafeContract.View {
    override fun createPresenter(): AccountAndSafePresenter {
        return AccountAndSafePresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_account_cancellation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("帐号注销")
        onClickListener()
    }

    private fun onClickListener() {
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tvComplaints.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both dialog buttons get empty text, and the cancel button gets no listener; only
                // confirm triggers further work.
                CommonDialogBuilder(mContext).create().setMessage("是否注销帐号")
                        .setCancel("", null)
                        .setConfirm("", CancelConfirmListener(this@AccountCancellationActivity))
                        .show()
            }
        })
    }

    /**
     * API success callback: account cancelled
     */
    override fun doSuccess() {
        // finishAll runs before navigation is started, so the main activity is launched after the
        // existing stack has been told to finish.
        ActivityModel.getInstance().finishAll()
        ARouter.getInstance().build("/app/MainActivity")
                .navigation()
    }

    // Left empty because this screen displays no user data.
    override fun doIsUserInfo(userInfo: UserInfo?) {

    }
}
