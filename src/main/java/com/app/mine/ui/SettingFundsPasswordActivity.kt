/*
 * Lets the user set a funds password: on each commit tap the two password fields and the name
 * field are handed to UpdatePasswordPresenter, and doSuccess closes the screen once the presenter
 * reports success. A TextWatcher on both password fields re-runs the show getter after every edit,
 * so the commit button's background tracks whether both fields hold text. show also copies the
 * stored real name from BaseInfo into the name field and locks it, so onCreate calls it once
 * before any typing to fill that field.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.UpdatePasswordContract
import com.app.mine.presenter.UpdatePasswordPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_setting_password_pay.*

/**
 * 类描述：设置资金密码
 */
@Route(path = "/mine/SettingFundsPasswordActivity")
class SettingFundsPasswordActivity : BaseAppActivity<UpdatePasswordPresenter>(), UpdatePasswordContract.View {

    // Only afterTextChanged does work: it re-runs show after each edit to either password field.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            show
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    // Read only for its side effects; each access refreshes the name field and the button
    // background. The background is first set to the active drawable, then replaced by the
    // disabled one if either password field is empty. For example, a new password "abc" with an
    // empty confirmation ends with the disabled look.
    private val show: Unit
        get() {
            // The real name is copied and the field disabled only when the name is non-empty; with
            // no name the field stays editable.
            if (BaseInfo.getInstance().userInfo.realName != null && !BaseInfo.getInstance().userInfo.realName.isNullOrEmpty()) {
                mEtName.setText(Editable.Factory.getInstance().newEditable(BaseInfo.getInstance().userInfo.realName))
                mEtName.isEnabled = false
            }
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button)
            if (LocalStringUtils.isEmpty(mEtNewPassword.text.toString())) {
                mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
            }
            if (LocalStringUtils.isEmpty(mEtNewPasswordAgain.text.toString())) {
                mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
            }
        }

    override fun getActivityLayoutId() = R.layout.mine_activity_setting_password_pay

    override fun createPresenter() = UpdatePasswordPresenter()


    /** 初始化UI和数据 **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("设置资金密码")
        mEtNewPassword?.addTextChangedListener(textWatcher)
        mEtNewPasswordAgain?.addTextChangedListener(textWatcher)
        show
        onClickListener()
    }

    private fun onClickListener() {
        mBtnCommit.setOnClickListener {
            // Sends the raw text of the new password, the confirmation and the name, in that
            // order, on every tap.
            mPresenter?.settingPayPassword(mEtNewPassword.text.toString(), mEtNewPasswordAgain.text.toString(), mEtName.text.toString())
        }
        tvKeFu.setOnClickListener {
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
