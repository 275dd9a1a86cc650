/*
 * Runs an SMS check before the presenter's bindingAliPay call. The screen shows the stored mobile
 * number, asks the presenter to send a code, and submits the typed code with the routed account
 * and name. The presenter calls back doSendSms() to start a 60-second countdown that swaps the
 * get-code button for a timer label, or doSendSms(img, uuid) to show a captcha dialog whose answer
 * resends the request. doBindSuccess closes this screen and EditBindAliPayActivity, and
 * mdDisposable holds the countdown so it can be cancelled.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.presenter.BindAliPayPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.widget.ClearEditText

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

import app.ui.widget.CommonDialogBuilder

/**
 * 短信验证
 */
@Route(path = "/mine/SMSVerificationActivity")
class SMSVerificationActivity : BaseAppActivity<BindAliPayPresenter>(), BindAliPayContract.View {

    /**
     * Filled from the "id" intent extra by the injector, and stays empty when that extra is
     * missing.
     */
    @JvmField
    @Autowired(name = "id")
    var name = ""

    /**
     * Filled from the "id1" extra in the same way.
     */
    @JvmField
    @Autowired(name = "id1")
    var account = ""

    override fun createPresenter() = BindAliPayPresenter()

    override fun getActivityLayoutId() = R.layout.mine_activity_sms_verification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("短信验证")
        onClickListener()
        findViewById<TextView>(R.id.tvMobile).text = BaseInfo.getInstance().userInfo.mobile
        // Sets the first button look, since the watcher only fires once the text changes.
        getShow()
        findViewById<ClearEditText>(R.id.edCode).addTextChangedListener(textWatcher)
    }


    /**
     * 输入框监听
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            getShow()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }


    /**
     * 判断按钮是否亮
     */
    private fun getShow() {
        // Starts from the enabled background and switches to the disabled one when the field is
        // null or empty; only the background changes, and the click listener stays attached.
        findViewById<TextView>(R.id.tvBind).setBackgroundResource(R.drawable.shape_app_theme_button)

        val edCode = findViewById<ClearEditText>(R.id.edCode).text
        if (edCode == null || edCode.isEmpty()) {
            findViewById<TextView>(R.id.tvBind).setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
    }

    private fun onClickListener() {
        findViewById<TextView>(R.id.mTvGetCode).setOnClickListener {
            with(mPresenter) {
                // Sends the area and the text currently shown in tvMobile, not the stored number
                // directly.
                mPresenter?.sendSms(BaseInfo.getInstance().userInfo.area, findViewById<TextView>(R.id.tvMobile).text.toString());
            }
        }

        findViewById<TextView>(R.id.tvBind).setOnClickListener {
            with(mPresenter) {
                // Passes the code, then account, then name, as bindingAliPay expects them.
                mPresenter?.bindingAliPay(findViewById<ClearEditText>(R.id.edCode).text.toString(), account, name);
            }
        }
    }

    /**
     * Holds the running countdown so a restart or onDestroy can cancel it.
     */
    var mdDisposable: Disposable? = null

    @SuppressLint("SetTextI18n")
    override fun doSendSms() {
        setGone(findViewById<TextView>(R.id.mTvGetCode), false)
        setGone(findViewById<TextView>(R.id.mTvTimeCode), true)
        // Cancels any earlier countdown so two timers never write the same label.
        mdDisposable?.dispose()
        // intervalRange(0, 60, 0, 1s) emits 0 to 59 with no first delay, so the label reads 60s
        // down to 1s; on completion the get-code button comes back.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { findViewById<TextView>(R.id.mTvTimeCode)!!.text = "再次获取(${60 - it}s)" }
                .doOnComplete {
                    setGone(findViewById<TextView>(R.id.mTvGetCode), true)
                    setGone(findViewById<TextView>(R.id.mTvTimeCode), false)
                }.subscribe()
    }

    var dialog: CommonDialogBuilder? = null
    override fun doSendSms(img: String?, uuid: String?) {
        // Built once and reused, so later calls only reset its title, image and listeners.
        if (dialog == null) dialog = CommonDialogBuilder(this).create()
        dialog!!.setTitle("请输入验证码")
        dialog!!.setCodeImage(img, View.OnClickListener {
            // Tapping the image asks the presenter for a new captcha.
            mPresenter!!.captchaImage()
        })
        dialog!!.setCancel(getString(R.string.cancel), null)
        dialog!!.setOnSuccessClickListener(object : CommonDialogBuilder.OnSuccessListener {
            override fun OnSuccess(code: String?) {
                // Sends the captcha code and uuid with the user's area.
                mPresenter!!.sendSms(findViewById<TextView>(R.id.tvMobile)!!.text.toString(), uuid, code, BaseInfo.getInstance().userInfo.area)
            }
        })
        dialog!!.setInputConfirm(getString(R.string.ok));
        dialog!!.show()
    }

    override fun doBindSuccess() {
        // Closes this screen first, then the edit screen through ActivityModel.
        finish()
        ActivityModel.getInstance().finish(EditBindAliPayActivity::class.java)
    }

    override fun onDestroy() {
        // Stops the countdown before teardown so it no longer writes to this activity's views.
        mdDisposable?.dispose()
        super.onDestroy()
    }
}
