/*
 * Password menu screen that holds two rows. Each row uses its ARouter path to open a separate
 * screen, one for changing the login password and one for changing the payment password. The
 * presenter's doSuccess callback does nothing here.
 */
package com.app.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.UpdatePasswordContract
import com.app.mine.presenter.UpdatePasswordPresenter
import com.frame.common.base.BaseAppActivity
import kotlinx.android.synthetic.main.mine_activity_change_password.*

/***
 * description: 修改密码选项
 */
@Route(path = "/mine/ChangePasswordActivity")
class ChangePasswordActivity : BaseAppActivity<UpdatePasswordPresenter>(),UpdatePasswordContract.View{
    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_change_password
    }
    override fun createPresenter(): UpdatePasswordPresenter {
        return UpdatePasswordPresenter ()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("修改密码")
        // Attaches the row click handlers after the base class's onCreate has run.
        onClickListener()
        }

    private fun onClickListener() {
        llChangeLoginPassword.setOnClickListener {
            // The change itself happens on the routed screen. This activity stays in place
            // underneath it.
            ARouter.getInstance().build("/mine/UpdateLoginPasswordActivity").navigation()
        }
        llChangePayPassword.setOnClickListener {
            ARouter.getInstance().build("/mine/UpdateFundsPasswordActivity").navigation()
        }
    }

    // Left empty, so a success callback from the presenter does nothing on this screen.
    override fun doSuccess() {

    }
}
