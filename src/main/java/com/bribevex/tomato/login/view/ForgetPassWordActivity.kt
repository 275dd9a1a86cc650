/*
 * Runs the forgot-password screen: the user enters a mobile number, requests an SMS code, then
 * submits the number and code to the presenter for checking. The contract callbacks drive the UI.
 * doSendSms(img, uuid) shows an image-captcha dialog whose input goes back to the presenter.
 * doSendSms() closes that dialog and starts a 60-second resend countdown held in mdDisposable,
 * which onDestroy disposes. doSuccess(data) opens ForgetSetPassWordActivity with the data, country
 * and mobile, then finishes this screen.
 */
package com.bribevex.tomato.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import app.ui.widget.CommonDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.ForGetPassWordContract
import com.bribevex.tomato.login.presenter.ForgetPassWordPresenter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_forget_password.*
import java.util.concurrent.TimeUnit

/**
 * Registers this screen under an ARouter path so it can be opened by path string as well as
 * through startActivity.
 */
@Route(path = "/app/ForgetPassWordActivity")
class ForgetPassWordActivity : BaseAppActivity<ForgetPassWordPresenter>(),
    ForGetPassWordContract.View {


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun createPresenter(): ForgetPassWordPresenter {
        return ForgetPassWordPresenter()
    }

    /**
     * Carries the result together with the current country and mobile text to the set-password
     * screen, then finishes this activity through ActivityModel.
     */
    override fun doSuccess(data: String) {
        ForgetSetPassWordActivity.startActivity(
            this,
            data,
            mTvCountry.text.toString(),
            mEtMobile.text.toString()
        )
        ActivityModel.getInstance().finish(ForgetPassWordActivity::class.java)
    }

    override fun doSuccess() {

    }

    override fun doSendSms() {
        // Closes the captcha dialog if one was shown; it is null when no captcha was requested.
        dialog?.dismiss()
        setGone(mTvGetCode, false)
        setGone(mTvTimeCode, true)
        // 60 second countdown before the code can be requested again
        mdDisposable?.dispose()
        // Emits 0 through 59, the first at once and then one per second, so the label counts 60
        // down to 1; on completion the get-code button returns and the countdown label hides.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mTvTimeCode.setText(getString(R.string.countdown_hint, (60 - it)))
            }
            .doOnComplete {
                setGone(mTvGetCode, true)
                setGone(mTvTimeCode, false)
            }
            .subscribe()
    }

    /**
     * Created on the first captcha request and reused by later ones.
     */
    var dialog: CommonDialogBuilder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both fields share one watcher, so editing either re-evaluates the submit button.
        mEtMobile.addTextChangedListener(textWatcher)
        mEtCode.addTextChangedListener(textWatcher)

        onClickListener()

    }

    val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            getShow()
        }
    }

    /**
     * Enables the submit button only when both the mobile and the code fields are non-empty; for
     * example, a number with an empty code keeps it disabled.
     */
    private fun getShow() {
        val btnCodeLogin = findViewById<Button>(R.id.btnCodeLogin)
        btnCodeLogin.isEnabled = mEtMobile.text.toString().isNotEmpty() && mEtCode.text.toString().isNotEmpty()
    }

    private fun onClickListener() {
        mTvCountry.setOnClickListener { }

        mTvGetCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only emptiness is checked here; the number's format is passed to the presenter
                // unchecked.
                if (mEtMobile.text.isNullOrEmpty()) {
                    ToastUtil.showShortToast(this@ForgetPassWordActivity, getString(R.string.plz_enter_phone))
                    return
                }
                // This two-argument sendSms takes country then mobile, unlike the four-argument
                // call in the captcha dialog, which takes mobile, uuid, content, country.
                if (mPresenter != null) mPresenter.sendSms(
                    mTvCountry.text.toString(),
                    mEtMobile.text.toString()
                )
            }
        })

        tvUserProtocol.setOnClickListener(UserProtocolClickListener)
        tvUserProtocol1.setOnClickListener(UserProtocol1ClickListener)

        val btnCodeLogin = findViewById<Button>(R.id.btnCodeLogin)
        btnCodeLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideInputMethod()
                val cb_user_agreement = findViewById<CheckBox>(R.id.cb_user_agreement)
                // Verification is blocked until the agreement checkbox is ticked; a toast is shown
                // instead.
                if (!cb_user_agreement.isChecked) {
                    showToast("请阅读并勾选用户和隐私协议")
                    return
                }
                // Arguments go in the order country, code, mobile.
                mPresenter.verityMobile(
                    mTvCountry.text.toString(),
                    mEtCode.text.toString(),
                    mEtMobile.text.toString()
                )
            }
        })
    }

    override fun doSendSms(img: String?, uuid: String?) {
        // Each call resets the title, image and listeners on the shared dialog, so the confirm
        // handler uses the uuid from the latest call.
        if (dialog == null) {
            dialog = CommonDialogBuilder(this).create()
        }
        dialog!!.setTitle(getString(R.string.plz_enter_phone_code))
        // Tapping the captcha image asks the presenter for a fresh captcha.
        dialog!!.setCodeImage(img, object : View.OnClickListener {
            override fun onClick(v: View?) {
                (mPresenter as ForgetPassWordPresenter).captchaImage()
            }
        })
        dialog!!.setCancel(getString(R.string.cancel)
            ,  null)
        dialog!!.setOnSuccessClickListener(object : CommonDialogBuilder.OnSuccessListener {

            override fun OnSuccess(content: String?) {
                // An empty entry only shows a toast; a non-empty one sends the SMS request with
                // the captcha uuid and text.
                if (LocalStringUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(this@ForgetPassWordActivity, getString(R.string.plz_enter_phone_code))
                } else {
                    (mPresenter as ForgetPassWordPresenter).sendSms(mEtMobile.text.toString(), uuid, content, mTvCountry.text.toString())
                }
            }
        })
        dialog!!.setInputConfirm(getString(R.string.ok))

        dialog!!.show()
    }

    /**
     * Disposing stops the countdown so its callbacks no longer update views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
    }

    /**
     * Holds the running resend countdown; it is replaced on each doSendSms() and disposed in
     * onDestroy.
     */
    var mdDisposable: Disposable? = null

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ForgetPassWordActivity::class.java))
        }
    }

}
