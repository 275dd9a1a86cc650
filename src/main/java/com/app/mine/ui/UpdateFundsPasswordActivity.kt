/*
 * Lets the user change a funds password on a three-field form: the old password, the new one, and
 * the new one again. One shared text watcher reruns getShow on every edit to restyle the commit
 * button. A tap on commit checks that the two new entries match and hands the old and new
 * passwords to the presenter. The presenter reports success through doSuccess, which closes the
 * screen.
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
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_update_password_pay.*

@Route(path = "/mine/UpdateFundsPasswordActivity")
class UpdateFundsPasswordActivity : BaseAppActivity<UpdatePasswordPresenter>(), UpdatePasswordContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_update_password_pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("修改资金密码")
        // The same watcher object serves all three fields, because getShow rereads every field
        // rather than only the one that changed.
        mEtOldPassword?.addTextChangedListener(textWatcher)
        mEtNewPassword?.addTextChangedListener(textWatcher)
        mEtNewPasswordAgain?.addTextChangedListener(textWatcher)
        // Runs once before any typing, so the button starts in the style that matches the empty
        // fields.
        getShow()
        onClickListener()
    }

    override fun createPresenter(): UpdatePasswordPresenter {
        return UpdatePasswordPresenter()
    }

    // The presenter calls this through the contract view once the update succeeds, and finishing
    // returns to the previous screen.
    override fun doSuccess() {
        finish()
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

    // Sets the enabled style first, then replaces it with the disabled style if any field is
    // empty; with old and new filled but the repeat empty, the button ends disabled. Only the
    // background changes, not whether the button takes clicks.
    private fun getShow() {
        mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button)
        if (LocalStringUtils.isEmpty(mEtOldPassword.text.toString())) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
        if (LocalStringUtils.isEmpty(mEtNewPassword.text.toString())) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
        if (LocalStringUtils.isEmpty(mEtNewPasswordAgain.text.toString())) {
            mBtnCommit.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
    }

    private fun onClickListener() {
        mBtnCommit.setOnClickListener {
            // The keyboard is hidden before validation, so it closes even when the mismatch toast
            // is shown.
            DeviceUtils.hideKeybord(mContext, it)
            if (mEtNewPassword.text.toString() != mEtNewPasswordAgain.text.toString()) {
                showToast(R.string.updater_password_not_equals_hint)
                return@setOnClickListener
            }
            mPresenter?.updatePayPassword(mEtOldPassword.text.toString(), mEtNewPassword.text.toString())
        }
        tvKeFu.setOnClickListener {
            ARouter.getInstance().build("/chat/ContactActivity").navigation()
        }

    }
}
