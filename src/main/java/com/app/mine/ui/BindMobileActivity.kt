/*
 * Runs the screen where a user binds a mobile number to their account using an SMS code. Button
 * clicks are checked here, then passed to the presenter, which answers through the view callbacks.
 * doSendSms() starts a resend countdown, doSendSms(img, uuid) asks for a picture code, showDialog
 * reports a frozen account, and finishCurrentActivity closes the screen. The country code comes in
 * through RxBus events. The countdown subscription and the reused picture-code dialog are the
 * state shared between these callbacks.
 */
package com.app.mine.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.ui.widget.AlertDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.BindMobileContract
import com.app.mine.entity.LoginResponseParams
import com.app.mine.presenter.BindMobilePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.mine_activity_bind_mobile.*
import java.util.HashMap
import java.util.concurrent.TimeUnit

@Route(path = "/mine/BindMobileActivity")
class BindMobileActivity : BaseAppActivity<BindMobilePresenter>(), BindMobileContract.View {
    /**
     * Created on first use in doSendSms(img, uuid) and reused after that; doSendSms() dismisses it
     * once the SMS request goes through.
     */
    private var dialog: AlertDialogBuilder? = null
    /**
     * Holds the running countdown so that a new countdown can dispose the old one and onDestroy
     * can stop it.
     */
    private var mdDisposable: Disposable? = null
    override fun getActivityLayoutId() = R.layout.mine_activity_bind_mobile
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvent()
        onClickListener()
        MobclickAgent.onEvent(this, "Event_Bind_Phone_Screen")
        // Called once before the watchers exist, so the button starts grey while both fields are
        // empty.
        getShow()
        mEtMobile.addTextChangedListener(textWatcher)
        mEtCode.addTextChangedListener(textWatcher)
        // The password field also triggers getShow, but getShow reads only the mobile and code
        // fields.
        etPassword.addTextChangedListener(textWatcher)
    }

    override fun onDestroy() {
        // Disposing here stops the countdown from writing to views after the screen is gone.
        mdDisposable?.dispose()
        mPresenter?.oneKeyUnRegister()
        super.onDestroy()
    }

    //监听输入框
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {   }
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {   }
        override fun afterTextChanged(editable: Editable) { getShow() }
    }

    /**
     * 手机号，验证码
     */
    private fun getShow() {
        // The theme background is set first, and either empty check then replaces it with grey.
        // For example, mobile "138…" with an empty code ends grey, and only two non-empty fields
        // keep the theme colour.
        btnCodeLogin.setBackgroundResource(R.drawable.shape_app_theme_fill_6)
        if (mEtMobile.text.isNullOrEmpty()) {
            //手机号为空置灰
            btnCodeLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
        }
        if (mEtCode.text.isNullOrEmpty()) {
            //验证码为空置灰
            btnCodeLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
        }
    }

    private fun onClickListener() {
        mTvGetCode.setOnClickListener {
            if (mEtMobile.text.isNullOrEmpty()) {
                ToastUtil.showShortToast(this, "请输入手机号")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["user_mobile"] = mEtMobile.text.toString()
            MobclickAgent.onEvent(this, "Event_Bind_Phone_SmsCode", map)
            // The country text goes first and the number second; this is the two-argument sendSms,
            // not the four-argument one used by the picture-code dialog.
            mPresenter?.sendSms(mTvCountry.text.toString(), mEtMobile.text.toString())
        }
        btnCodeLogin.setOnClickListener {
            if (mEtMobile.text.isNullOrEmpty()) {
                ToastUtil.showShortToast(mContext, "请输入手机号")
                return@setOnClickListener
            }

            if (mEtCode.text.isNullOrEmpty()) {
                ToastUtil.showShortToast(mContext, "请输入验证码")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["user_mobile"] = mEtMobile.text.toString()
            MobclickAgent.onEvent(this, "Event_Bind_Phone", map)
            // The mobile and code are already known to be non-empty here, so the safe calls only
            // produce their strings.
            mPresenter?.bindPhone(
                    this,
                    mEtMobile.text?.toString(),
                    mEtCode.text?.toString(),
                    mTvCountry.text.toString())
            hideInputMethod()
        }
        mTvCountry.setOnClickListener { }
    }

    override fun finishCurrentActivity() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // User info is fetched again on every resume, including the first one after onCreate.
        mPresenter?.getUserInfo()
    }

    override fun showDialog(params: LoginResponseParams?) {
        val str = "冻结原因:${params?.congealReason}"
        var time = ""
        // The unlock-time line is added only when congealTime is present and non-zero. It equals
        // createTime converted to milliseconds plus congealTime hours times 3,600,000; for
        // example, 24 hours adds 86,400,000 ms.
        if (!LocalStringUtils.isEmpty("${params?.congealTime}") && params?.congealTime != 0) {
            time = """

     预计解封时间:${DateUtils.getStringTime(DateUtils.getMillTime(DateUtils.timestampToDateString(params?.createTime)) +
                    params?.congealTime!!.toLong() * 60 * 60 * 1000)}
     """.trimIndent()
        }
        val body = """
            您的账号已被系统冻结
            $str
            """.trimIndent()
        AlertDialogBuilder(mContext)
                .create()
                .setTitle("账号通知")
                .setMessage(body + time)
                .setConfirm(getString(R.string.ok), null)
                .show()
    }

    override fun createPresenter() = BindMobilePresenter()
    override fun doSendSms() {
        dialog?.dismiss()
        setGone(mTvGetCode, false)
        setGone(mTvTimeCode, true)
        mdDisposable?.dispose()
        // Emits 0 to 59 with the first value at once and then one per second, so the label counts
        // from 60 down to 1. When the range completes, the get-code button replaces the timer
        // text.
        mdDisposable = Flowable.intervalRange(
                0, 60, 0, 1,
                TimeUnit.SECONDS
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { mTvTimeCode.text = "再次获取${60 - it}" }
                .doOnComplete {
                    setGone(mTvGetCode, true)
                    setGone(mTvTimeCode, false)
                }
                .subscribe()
    }

    /**
     * RxBus
     * 监听切换国家区号
     */
    private fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Only events with code 1 are used; their data is treated as the country code
                    // string and shown with a "+" prefix.
                    if (it.code == 1) {
                        val phone = it.data as String
                        mTvCountry.text = "+$phone"
                    }
                }
    }

    /**
     * 输入图形验证码
     */
    override fun doSendSms(img: String?, uuid: String?) {
        if (dialog == null) {
            dialog = AlertDialogBuilder(this).create()
        }
        dialog!!.setTitle("请输入验证码")
        // Tapping the image asks the presenter for a fresh captcha.
        dialog!!.setCodeImage(img) { mPresenter!!.captchaImage() }
        dialog!!.setCancel(getString(R.string.cancel), null)
        dialog!!.setOnSuccessClickListener {
            if (LocalStringUtils.isEmpty(it)) {
                ToastUtil.showShortToast(this, "请输入验证码")
                return@setOnSuccessClickListener
            }
            // Sends the typed picture code together with the uuid that came with this image.
            mPresenter!!.sendSms(mEtMobile.text.toString(), uuid, it, mTvCountry.text.toString())
        }
        dialog!!.setInputConfirm(getString(R.string.ok))
        dialog!!.show()
    }

    /**
     * Left empty, so a successful presenter call changes nothing on this screen.
     */
    override fun doSuccess() {}
}
