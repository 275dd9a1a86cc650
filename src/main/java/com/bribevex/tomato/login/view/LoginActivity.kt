/*
 * Runs a phone-number screen that either logs in (mType "1") or binds a phone number (any other
 * mType), with a code mode and a password mode switched by toggling view visibility. Button clicks
 * pass the mobile, code, password and country-code fields to LoginPresenter after a
 * READ_PHONE_STATE request, and both the granted and the refused result continue the same login
 * call. The presenter answers through LoginContract.View: doSendSms() starts a 60-second
 * countdown, doSendSms(img, uuid) shows an image-captcha dialog, and showDialog, toInvitation and
 * toMainActivity report a frozen account or navigate on. A TextWatcher on the three inputs keeps
 * the button backgrounds in step with which fields are empty, and an RxBus subscription ending at
 * ON_DESTROY updates the country code.
 */
package com.bribevex.tomato.login.view

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.ClickUtils
import com.frame.common.utils.EditTextUtils
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.LoginContract
import com.bribevex.tomato.login.presenter.LoginPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_login_login.*
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.ui.widget.CommonDialogBuilder

/**
 * 文件描述：登录界面
 */
@Route(path = "/app/LoginActivity")
class LoginActivity : BaseAppActivity<LoginPresenter>(), LoginContract.View {

    /**
     * One captcha dialog, created on first use and reconfigured on each doSendSms(img, uuid);
     * doSendSms() dismisses it once the SMS request succeeds.
     */
    private var dialog: CommonDialogBuilder? = null
    /**
     * Filled by ARouter from key "type"; "1" selects login and any other value selects bind-phone,
     * which changes the title, button text, analytics events and which presenter call
     * doPhoneCodeLogin makes. onCreate reads it, so it must be set by then.
     */
    @JvmField
    @Autowired(name = "type")
    var mType = "1"
    /**
     * Filled from key "id"; used only in bind mode, as the last argument to bindPhone.
     */
    @JvmField
    @Autowired(name = "id")
    var token = ""
    /**
     * Filled from key "bean"; when non-empty, onCreate prefills the mobile field with it and
     * finishes the other activities.
     */
    @JvmField
    @Autowired(name = "bean")
    var mobileTemp: String? = null
    /**
     * Read from the "BOOLEAN_TYPE" extra; only consulted when mobileTemp is empty, to decide
     * whether to finish the other activities.
     */
    var isFrom: Boolean = false
    /**
     * 按钮输入监听
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        // Any edit in any of the three watched fields re-evaluates both button backgrounds.
        override fun afterTextChanged(editable: Editable) {
            getShow()
        }
    }
    /**
     * Countdown subscription; disposed before a new countdown starts and in onDestroy, so no tick
     * writes to views after the activity is gone.
     */
    private var mdDisposable: Disposable? = null
    /**
     * 设置按钮状态
     */
    private fun getShow() {
        // Both buttons start active, then each empty field greys the button that needs it; e.g. a
        // filled mobile, empty code and filled password leave only the password button active.
        // Only the background changes; the buttons stay clickable, and the real checks run in
        // doPasswordLogin and doPhoneCodeLogin.
        btnPasswordLogin.setBackgroundResource(R.drawable.shape_app_theme_fill_6)
        btnCodeLogin.setBackgroundResource(R.drawable.shape_app_theme_fill_6)
        if (mEtMobile.text.isNullOrEmpty()) {
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
            btnCodeLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
        }
        if (mEtCode.text.isNullOrEmpty()) {
            btnCodeLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
        }
        if (etPassword.text.isNullOrEmpty()) {
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_shape_ddd_fill_6)
        }
    }

    /**
     * 事件监听
     */
    private fun onClickListener() {
        tvUserProtocol.setOnClickListener(UserProtocolClickListener)
        tvUserProtocol1.setOnClickListener(UserProtocol1ClickListener)
        tvPasswordLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ClickUtils drops a second tap that comes too soon after the first.
                if (ClickUtils.isFastDoubleClick()) {
                    return
                }
                // Switches to password mode: hides the "password login" link and the code row, and
                // shows rlLogin, the password row and the password button.
                tvPasswordLogin.visibility = setGone(false)
                rlLogin.visibility = setGone(true)
                llCode.visibility = setGone(false)
                llPassword.visibility = setGone(true)
                btnCodeLogin.visibility = setGone(false)
                btnPasswordLogin.visibility = setGone(true)
            }
        })
        tvForgetPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastDoubleClick()) {
                    return
                }
                ForgetPassWordActivity.startActivity(this@LoginActivity)
            }
        })
        tvCodeLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastDoubleClick()) {
                    return
                }
                // Exact inverse of the password-mode switch, restoring code mode.
                tvPasswordLogin.visibility = setGone(true)
                rlLogin.visibility = setGone(false)
                llCode.visibility = setGone(true)
                llPassword.visibility = setGone(false)
                btnCodeLogin.visibility = setGone(true)
                btnPasswordLogin.visibility = setGone(false)
            }
        })
        mTvGetCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the mobile field is checked before asking for an SMS; the country code is
                // sent as the text shown, e.g. "+86".
                if (mEtMobile.text.isNullOrEmpty()) {
                    ToastUtil.showShortToast(this@LoginActivity, getString(R.string.plz_enter_phone))
                    return
                }
                //存储事件
                val maps: MutableMap<String, String> = HashMap()
                maps["user_mobile"] = mEtMobile.text.toString()
                // The analytics event name follows the login/bind mode, but the SMS request is the
                // same in both.
                if (mType == "1") {
                    MobclickAgent.onEvent(this@LoginActivity, "Event_Login_by_Phone_SmsCode", maps)
                } else {
                    MobclickAgent.onEvent(this@LoginActivity, "Event_Bind_Phone_SmsCode", maps)
                }
                // The presenter answers through one of the doSendSms overloads: the countdown, or
                // the captcha dialog.
                mPresenter?.sendSms(mTvCountry.text.toString(), mEtMobile.text.toString())

            }
        })

        btnCodeLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastDoubleClick()) {
                    return
                }
                // The agreement checkbox gates every login; the keyboard is also hidden so the
                // toast is visible.
                if (!cb_user_agreement.isChecked) {
                    showToast("请阅读并勾选用户和隐私协议")
                    hideInputMethod()
                    return
                }
                //验证码登录/绑定手机号
                PermissionHelper.Builder()
                        .activity(this@LoginActivity)
                        .neesShowSetting(false)
                        .permissions(ArrayList<PermissionRequestEntity>().apply {
                            // Login goes ahead whether READ_PHONE_STATE is granted or refused,
                            // because onSuccess and onError both call doPhoneCodeLogin.
                            add(PermissionRequestEntity.creatPermissionItem("设备ID", "设备ID作为应用的唯一标识，以确保账户登录安全", Manifest.permission.READ_PHONE_STATE))
                        })
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onSuccess() {
                               doPhoneCodeLogin()
                            }

                            override fun onError(msg: String) {
                                doPhoneCodeLogin()
                            }

                        })
                        .builder()
                        .show()
                // Runs right after show(), without waiting for the permission result.
                hideInputMethod()
            }
        })

        // Unlike the code button, this handler has no fast-double-click guard.
        btnPasswordLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!cb_user_agreement.isChecked) {
                    showToast("请阅读并勾选用户和隐私协议")
                    hideInputMethod()
                    return
                }

                //密码登录
                PermissionHelper.Builder()
                        .activity(this@LoginActivity)
                        .neesShowSetting(false)
                        .permissions(ArrayList<PermissionRequestEntity>().apply {
                            // As with code login, both permission outcomes lead to
                            // doPasswordLogin.
                            add(PermissionRequestEntity.creatPermissionItem("设备ID", "设备ID作为应用的唯一标识，以确保账户登录安全", Manifest.permission.READ_PHONE_STATE))
                        })
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onSuccess() {
                                doPasswordLogin()
                            }

                            override fun onError(msg: String) {
                                doPasswordLogin()
                            }

                        })
                        .builder()
                        .show()
                hideInputMethod()
            }
        })
        // The chosen country comes back as an RxBus event with code 1, handled in registerEvent.
        mTvCountry.setOnClickListener { ARouter.getInstance().build("/app/CountryActivity").navigation() }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are delivered on the main thread and the subscription is disposed at ON_DESTROY.
        // Only code 1 is handled: its data is cast to String and shown with a "+" prefix, e.g.
        // "86" becomes "+86"; other codes are ignored.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行

                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))//生命周期关联
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == 1) {
                            //选择国家
                            val data: String = rxBusEvent.data as String
                            mTvCountry!!.text = "+$data"
                        }
                    }
                })
    }

    /**
     * 显示计时器
     */
    override fun doSendSms() {
        // Swaps the get-code link for the countdown label.
        dialog?.dismiss()
        setGone(mTvGetCode, false)
        setGone(mTvTimeCode, true)
        //计时器
        mdDisposable?.dispose()
        // intervalRange(0, 60, 0, 1s) emits 0 at once and then 1 to 59 a second apart, so the
        // label reads 60 down to 1. Completion comes just after the 59 tick and restores the
        // get-code link.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        mTvTimeCode!!.text = getString(R.string.countdown_hint, 60 - aLong)
                    }
                })
                .doOnComplete(object : Action {
                    override fun run() {
                        setGone(mTvGetCode, true)
                        setGone(mTvTimeCode, false)
                    }
                })
                .subscribe()
    }

    /**
     * 密码登录
     */
    fun doPasswordLogin() {
        // Mobile is checked before password, so an empty mobile field is reported first.
        if (mEtMobile.text.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, getString(R.string.plz_enter_phone))
            return
        }
        if (etPassword.text.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, "请输入密码")
            return
        }
        //存储事件
        val maps: MutableMap<String, String> = HashMap()
        maps["user_mobile"] = mEtMobile.text.toString()
        MobclickAgent.onEvent(this, "Event_Login_by_Phone_Login", maps)
        // Passes the literal "2" unchanged, with the mobile, password and shown country code.
        mPresenter?.loginPassword(this, mEtMobile.text.toString(), etPassword.text.toString(), "2", mTvCountry.text.toString())
    }

    /**
     * 手机号+验证码 登录|| 绑定
     */
    fun doPhoneCodeLogin() {
        // Mobile is validated before code, so an empty mobile is reported first.
        if (mEtMobile.text.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, getString(R.string.plz_enter_phone))
            return
        }
        if (mEtCode.text.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, getString(R.string.plz_enter_phone_code))
            return
        }
        // In login mode, records "phoneLogin" with the helper and then calls loginCode. In bind
        // mode, calls bindPhone with the injected token.
        if (mType == "1") {
            //存储事件
            val maps: MutableMap<String, String> = HashMap()
            maps["user_mobile"] = mEtMobile.text.toString()
            MobclickAgent.onEvent(this, "Event_Login_by_Phone_Login", maps)
            //登录
            PermissionHelper2.getInstance().recordInsertHistory("phoneLogin")
            mPresenter?.loginCode(this, mEtMobile.text?.toString(), mEtCode.text?.toString(), mTvCountry.text.toString())
        } else {
            //存储事件
            val maps: MutableMap<String, String> = HashMap()
            maps["user_mobile"] = mEtMobile.text.toString()
            MobclickAgent.onEvent(this, "Event_Bind_Phone", maps)
            //绑定手机号
            mPresenter?.bindPhone(this, mEtMobile.text?.toString(), mEtCode.text?.toString(), mTvCountry.text.toString(), this.token)
        }
    }

    /**
     * 获取图片验证码  弹框
     */
    override fun doSendSms(img: String?, uuid: String?) {
        // Created once and kept; later calls only reset the title, image and listeners on the same
        // instance.
        if (dialog == null) {
            dialog = CommonDialogBuilder(this).create()
        }
        dialog!!.setTitle(getString(R.string.plz_enter_phone_code))
        // Tapping the captcha image asks the presenter for a new captcha.
        dialog!!.setCodeImage(img, object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter!!.captchaImage()
            }
        })
        dialog!!.setCancel(getString(R.string.cancel), null)
        dialog!!.setOnSuccessClickListener(object : CommonDialogBuilder.OnSuccessListener {
            override fun OnSuccess(content: String?) {
                // Empty input only shows a toast. Otherwise the four-argument sendSms gets the
                // mobile, the captcha uuid, the typed text and the country code.
                if (LocalStringUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(this@LoginActivity, getString(R.string.plz_enter_phone_code))
                } else {
                    mPresenter!!.sendSms(mEtMobile!!.text.toString(), uuid, content, mTvCountry!!.text.toString())
                }
            }
        })
        dialog!!.setInputConfirm(getString(R.string.ok))
        dialog!!.show()
    }

    /**
     * 黑户界面
     */
    override fun showDialog(params: LoginResponseParams?) {
        // The message joins the frozen-account notice and the reason; a null params adds the text
        // "null" after the reason label.
        val built = getString(R.string.account_has_been_frozen_system)
        val reason = getString(R.string.frozen_reasons) + params?.congealReason
        var est = ""
        // An estimated unfreeze time is added only when congealTime is nonzero. congealTime counts
        // hours: createTime is turned into milliseconds and congealTime × 3,600,000 is added, so
        // 24 adds 86,400,000 ms, one day.
        if (!LocalStringUtils.isEmpty(params?.congealTime.toString() + "") && params?.congealTime != 0) {
            est = ("\n\n     " + getString(R.string.estimated_time) + DateUtils.getStringTime(DateUtils.getMillTime(DateUtils.timestampToDateString(params?.createTime)) + params?.congealTime!! * 3600000L) + "\n     ").trimIndent()
        }
        // trimIndent drops the blank first and last lines and the shared indent, leaving
        // "notice\nreason"; est keeps a leading line break, so the estimate starts on its own
        // line.
        val message = ("\n            " + built + "\n            " + reason + "\n            ").trimIndent()
        CommonDialogBuilder(mContext).create()
                .setTitle(getString(R.string.account_tongzhi))
                .setMessage(message + est)
                .setConfirm(getString(R.string.ok), null)
                .show()
    }

    /**
     * 邀请码
     */
    override fun toInvitation(token: String, type: String) {
        // Forwards the presenter's token and type, plus the current mobile as "id" and the country
        // code as "id1".
        ARouter.getInstance().build("/app/InvitationCodeActivity")
                .withString("content", token)
                .withString("id", mEtMobile.text.toString()) //手机号
                .withString("id1", mTvCountry.text.toString()) //区号
                .withString("type", type)
                .navigation()
    }

    /**
     * 首页
     */
    override fun toMainActivity() {
        // Opens the main screen with the literal type 401.
        ARouter.getInstance().build("/app/MainActivity")
                .withInt("type", 401)
                .navigation()
    }

    /**
     * 初始化LoginPresenter
     */
    override fun createPresenter(): LoginPresenter = LoginPresenter()


    /**
     * Steps run in order: mode-dependent title and buttons, the optional prefill, then the event,
     * click and watcher setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = if (mType == "1") "手机号登录" else "绑定手机号"
        tvPasswordLogin.visibility = if (mType == "1") View.VISIBLE else View.GONE
        isFrom = intent.getBooleanExtra("BOOLEAN_TYPE", false)
        btnCodeLogin.text = if (mType == "1") "登录" else "绑定"
        if (mType == "1") {
            MobclickAgent.onEvent(this, "Event_Login_by_Phone_Screen")
            PermissionHelper2.getInstance().recordInsertHistory("phoneLoginPage")
        } else {
            MobclickAgent.onEvent(this, "Event_Bind_Phone_Screen")
        }
        // With no prefilled mobile, the other activities are finished only when isFrom is true.
        // With a prefilled mobile they are always finished, except MainActivity and LoginActivity,
        // and the caret is placed after the number.
        if (mobileTemp.isNullOrEmpty()) {
            if (isFrom) {
                //退出除了首页和登录界面其他界面
                ActivityModel.getInstance().finishAllExcept(MainActivity::class.java, LoginActivity::class.java)
            }
        } else {
            mEtMobile.setText(mobileTemp)
            mEtMobile.setSelection(mobileTemp!!.length)
            //退出除了首页和登录界面其他界面
            ActivityModel.getInstance().finishAllExcept(MainActivity::class.java, LoginActivity::class.java)
        }
        // The RxBus subscription is registered once per creation and ends with the lifecycle.
        registerEvent()
        onClickListener()
        // Runs once before the watchers are attached, so the starting backgrounds match the
        // fields, including a mobile prefilled by setText, which fires no watcher.
        getShow()
        mEtMobile.addTextChangedListener(textWatcher)
        mEtCode.addTextChangedListener(textWatcher)
        etPassword.addTextChangedListener(textWatcher)
        // EditTextUtils is applied only to the password field.
        EditTextUtils.setEditTextInhibitInputSpace(etPassword)
    }

    /**
     * 设置布局Id
     */
    override fun getActivityLayoutId(): Int = R.layout.activity_login_login

    override fun needShowDialog(): Boolean = false

    override fun onDestroy() {
        // Stops a running countdown before the base class tears down.
        mdDisposable?.dispose()
        super.onDestroy()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
