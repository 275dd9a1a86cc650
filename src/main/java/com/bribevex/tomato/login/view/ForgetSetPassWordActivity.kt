/*
 * Collects a new password twice for an account identified by the code, area and mobile extras, and
 * submits both entries through ForgetPassWordPresenter.settingPayPassword. One TextWatcher is
 * shared by both password fields, and it re-checks after every edit whether the submit button
 * should be enabled. Each eye icon switches its own field between masked and plain text. onCreate
 * must read the extras before the submit listener runs, because that listener sends the stored
 * values. The doSuccess callbacks close this screen, and a "fail" result also reopens
 * ForgetPassWordActivity so the code can be entered again.
 */
package com.bribevex.tomato.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.ForGetPassWordContract
import com.bribevex.tomato.login.presenter.ForgetPassWordPresenter

import kotlinx.android.synthetic.main.activity_forget_set_password.*

@Route(path = "/app/ForgetSetPassWordActivity")
class ForgetSetPassWordActivity : BaseAppActivity<ForgetPassWordPresenter>(), ForGetPassWordContract.View {

    // Filled from the intent extras in onCreate and passed unchanged to settingPayPassword; each
    // stays null if its extra is missing.
    var code: String? = null
    var area: String? = null
    var mobile: String? = null


    /**
     * 输入框监听
     * */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // Runs after each edit in either field, so the button state always follows the latest
            // contents of both fields.
            getShow()
        }
    }

    /**
     * 两个密码输入框都有内容时按钮才可用
     * */
    private fun getShow() {
        // The button is looked up again on every call rather than kept in a field.
        val btnButton: Button = findViewById(R.id.btnCodeLogin)
        var isButton = false

        // Only emptiness is checked, not whether the two entries match; for example "abc" with an
        // empty second field keeps the button disabled, while "abc" and "xyz" enable it.
        val isPhoneLength = mEtNewPasswordAgain.text.toString().isNotEmpty()
        val isCodeText = mEtNewPassword.text.toString().isNotEmpty()

        if (isPhoneLength && isCodeText) {
            isButton = true
        }

        btnButton.isEnabled = isButton

    }

    /**
     * 事件监听
     * */
    private fun onClickListener() {
        //密码查看/隐藏
        ivLook.setOnClickListener {
            // isOpen starts false, so the first tap shows the text in plain form and switches to
            // the closed-eye icon, and the next tap masks it again.
            if (!isOpen) {
                isOpen = true
                mEtNewPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivLook.setImageResource(R.mipmap.icon_eye_close)
            } else {
                isOpen = false
                mEtNewPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                ivLook.setImageResource(R.mipmap.icon_eye_open)
            }
            // Moves the cursor back to the end of the text after the transformation changes; this
            // is skipped for an empty field.
            if (mEtNewPassword.text.isNotEmpty()) {
                mEtNewPassword.setSelection(mEtNewPassword.text.toString().length)
            }
        }

        //密码查看/隐藏
        ivLook2.setOnClickListener {
            // Same toggle for the confirmation field, with its own flag isOpen2, so the two fields
            // are shown or masked independently.
            if (!isOpen2) {
                isOpen2 = true
                mEtNewPasswordAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivLook2.setImageResource(R.mipmap.icon_eye_close)
            } else {
                isOpen2 = false
                mEtNewPasswordAgain.transformationMethod = PasswordTransformationMethod.getInstance()
                ivLook2.setImageResource(R.mipmap.icon_eye_open)
            }
            if (mEtNewPasswordAgain.text.isNotEmpty()) {
                mEtNewPasswordAgain.setSelection(mEtNewPasswordAgain.text.toString().length)
            }
        }

        //用户协议点击事件
        tvUserProtocol.setOnClickListener(UserProtocolClickListener)

        tvUserProtocol1.setOnClickListener(UserProtocol1ClickListener)

        //提交新密码
        btnCodeLogin.setOnClickListener {
            hideInputMethod()
            // Both raw entries are sent as typed; this screen does not compare them.
            mPresenter.settingPayPassword(code, area, mobile, mEtNewPassword.text.toString(), mEtNewPasswordAgain.text.toString())
        }

    }

    override fun doSuccess() {
        // Closes this screen by its class through ActivityModel.
        ActivityModel.getInstance().finish(ForgetSetPassWordActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These key names must match the ones written by startActivity in the companion object.
        code = intent.getStringExtra("code")
        area = intent.getStringExtra("area")
        mobile = intent.getStringExtra("mobile")
        // The same watcher instance is registered on both fields.
        mEtNewPassword.addTextChangedListener(textWatcher)
        mEtNewPasswordAgain.addTextChangedListener(textWatcher)
        onClickListener()
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_forget_set_password

    override fun createPresenter(): ForgetPassWordPresenter = ForgetPassWordPresenter()

    override fun doSuccess(data: String) {
        // Only the exact string "fail" is handled; any other result leaves the screen open.
        if ("fail" == data) {//验证失败时返回重新输入验证码
            ActivityModel.getInstance().finish(ForgetSetPassWordActivity::class.java)
            ForgetPassWordActivity.startActivity(this)
        }
    }

    override fun doSendSms() {

    }

    override fun doSendSms(img: String?, uuid: String?) {

    }

    companion object {
        /**
         * Packs the three values under the keys that onCreate reads back.
         */
        fun startActivity(context: Context, code: String, area: String, mobile: String) {
            val intent = Intent(context, ForgetSetPassWordActivity::class.java)
            intent.putExtra("code", code)
            intent.putExtra("area", area)
            intent.putExtra("mobile", mobile)
            context.startActivity(intent)
        }
    }

    // Visibility flags for the two password fields; false means the field is masked.
    var isOpen = false
    var isOpen2 = false

}
