/*
 * Lets the user change a login password on the same three-field form, with a minimum length of six
 * characters and space filtering on every field. One shared watcher reruns getShow on each edit to
 * restyle the commit button. The click handler checks the new password's length, then compares the
 * two new entries, and only then hands the old and new passwords to the presenter. Success comes
 * back through doSuccess, which closes the screen.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.UpdateLoginPasswordContract
import com.app.mine.presenter.UpdateLoginPasswordPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.EditTextUtils
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_update_password_login.*

@Route(path = "/mine/UpdateLoginPasswordActivity")
class UpdateLoginPasswordActivity : BaseAppActivity<UpdateLoginPasswordPresenter>(), UpdateLoginPasswordContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_update_password_login
    }
    override fun doSuccess() {
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(R.string.change_login_password)
        mEtOldPassword?.addTextChangedListener(textWatcher)
        mEtNewPassword?.addTextChangedListener(textWatcher)
        mEtNewPasswordAgain?.addTextChangedListener(textWatcher)
        // Styles the button once before any typing, since all the fields start empty.
        getShow()
        onClickListener()
        EditTextUtils.setEditTextInhibitInputSpace(mEtOldPassword)
        EditTextUtils.setEditTextInhibitInputSpace(mEtNewPassword)
        EditTextUtils.setEditTextInhibitInputSpace(mEtNewPasswordAgain)
    }
    override fun createPresenter(): UpdateLoginPasswordPresenter {
        return UpdateLoginPasswordPresenter()
    }
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            getShow()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }
    }

    // The disabled style wins if any field is empty or shorter than six characters. Lengths 6, 6,
    // 5 end disabled, while 6, 8, 8 stays enabled. The empty test adds nothing beyond the length
    // test, since empty text has length 0.
    private fun getShow() {
        mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button)
        if (LocalStringUtils.isEmpty(mEtOldPassword.text.toString()) || mEtOldPassword.text.toString().length < 6) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
        if (LocalStringUtils.isEmpty(mEtNewPassword.text.toString()) || mEtNewPassword.text.toString().length < 6) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
        if (LocalStringUtils.isEmpty(mEtNewPasswordAgain.text.toString()) || mEtNewPasswordAgain.text.toString().length < 6) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
    }

    private fun onClickListener() {
        mBtnCommit.setOnClickListener {
            val password = mEtNewPassword.text.toString()
            // Only the new entry is checked here. The repeat entry needs no separate length test,
            // because it must equal this one to pass the next check.
            if (TextUtils.isEmpty(password) || password.length < 6) {
                showToast("密码不能少于6个字符")
                return@setOnClickListener
            }
            if (mEtNewPassword.text.toString() != mEtNewPasswordAgain.text.toString()) {
                showToast(R.string.updater_password_not_equals_hint)
                return@setOnClickListener
            }
            // The keyboard is hidden only after both checks pass, so it stays open while a toast
            // asks for a correction.
            DeviceUtils.hideKeybord(mContext,it)
            // The new entry is sent rather than the repeat, as both are identical at this point.
            mPresenter?.updatePayPassword(mEtOldPassword.text.toString(), mEtNewPassword.text.toString())
        }
        tvKeFu.setOnClickListener {
            ARouter.getInstance().build("/chat/ContactActivity").navigation()
        }
    }
}
