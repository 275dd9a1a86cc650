/*
 * Lets the user set a login password from a new-password field and its confirmation, passing both
 * to UpdateLoginPasswordPresenter on commit and finishing the screen in doSuccess. Both fields
 * share one TextWatcher whose afterTextChanged re-runs the show getter, which keeps the commit
 * button's background in step with the input. onCreate attaches the watcher, calls show once for
 * the initial look, wires the clicks and then applies setEditTextInhibitInputSpace to both fields.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.UpdateLoginPasswordContract
import com.app.mine.presenter.UpdateLoginPasswordPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.EditTextUtils
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_setting_password_login.*

/**
 * 类描述：设置登录密码
 */
@Route(path = "/mine/SettingLoginPasswordActivity")
class SettingLoginPasswordActivity : BaseAppActivity<UpdateLoginPasswordPresenter>(), UpdateLoginPasswordContract.View {

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            show
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    // Starts from the active background and switches to the disabled one when either field is
    // empty or shorter than six characters. For example, "12345" with "123456" ends disabled,
    // while "123456" in both fields ends active. The two texts are not compared here.
    private val show: Unit
        get() {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button)
            if (LocalStringUtils.isEmpty(mEtNewPassword.text.toString()) || mEtNewPassword.text.toString().length < 6) {
                mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
            }
            if (LocalStringUtils.isEmpty(mEtNewPasswordAgain.text.toString()) || mEtNewPasswordAgain.text.toString().length < 6) {
                mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
            }
        }

    override fun getActivityLayoutId() = R.layout.mine_activity_setting_password_login

    override fun createPresenter() = UpdateLoginPasswordPresenter()


    /** 初始化UI和数据 **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(R.string.set_login_password)
        mEtNewPassword?.addTextChangedListener(textWatcher)
        mEtNewPasswordAgain?.addTextChangedListener(textWatcher)
        show
        onClickListener()

        // Both password fields get setEditTextInhibitInputSpace, applied after the watcher and the
        // click handlers are set up.
        EditTextUtils.setEditTextInhibitInputSpace(mEtNewPassword)
        EditTextUtils.setEditTextInhibitInputSpace(mEtNewPasswordAgain)
    }

    private fun onClickListener() {
        mBtnCommit.setOnClickListener {
            // Only the two password texts are sent; unlike the funds screen, no name goes with
            // them.
            mPresenter?.settingPayPassword(mEtNewPassword.text.toString(), mEtNewPasswordAgain.text.toString())
        }
        tvKeFu.setOnClickListener {
            // Opens the same ARouter contact route as the funds-password screen.
            ARouter.getInstance().build("/chat/ContactActivity").navigation()
        }
    }

    /**
     * 修改成功
     */
    override fun doSuccess() {
        finish()
    }


}
