/*
 * Login screen that offers one-click, QQ, WeChat, Taobao and phone-number sign-in. Each button
 * hands its work to ThirdLoginPresenter, and the presenter calls back through the contract methods
 * to navigate or to show the frozen-account dialog. onCreate wires the listeners, reads the "type"
 * extra, initialises the presenter and subscribes to RxBus. WeChat authorisation started by wxAuth
 * finishes when a WX_LOGIN_SUCCESS event arrives, and its payload is then passed to loginByWeChat.
 * The subscription is disposed at ON_DESTROY, and the presenter's one-key registration is released
 * in onDestroy.
 */
package com.bribevex.tomato.login.view

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.ThirdLoginContract
import com.bribevex.tomato.login.presenter.ThirdLoginPresenter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_login_third_login.*

import app.common.core.fee.ComplaintContract
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.ui.widget.CommonDialogBuilder

@Route(path = "/app/ThirdLoginActivity")
class ThirdLoginActivity : BaseAppActivity<ThirdLoginPresenter>(), ThirdLoginContract.View {

    /**
     * Holds the "type" intent extra read in onCreate; the value "1" makes the screen finish every
     * other activity except MainActivity.
     */
    @JvmField
    var code: String? = null

    lateinit var api: IWXAPI

    override fun needShowDialog(): Boolean {
        return false
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login_third_login
    }

    private fun onClickListener() {
        //一键登录
        tvOneLogin.setFastClickInterceptListener(View.OnClickListener {
            // One-click and WeChat login stop with a toast until the agreement box is checked; the
            // QQ, Taobao and other-login buttons skip this check.
            if (!cb_user_agreement.isChecked) {
                ToastUtil.showShortToast(mContext, "请阅读并勾选用户协议和隐私协议")
                return@OnClickListener
            }
            mPresenter?.loginByOneClick()
        })
        //QQ登录
        crbQQ.setOnClickListener { mPresenter?.loginByQQ() }
        //微信登录
        llyLoginByWX.setFastClickInterceptListener(View.OnClickListener {
            if (!cb_user_agreement.isChecked) {
                ToastUtil.showShortToast(mContext, "请阅读并勾选用户协议和隐私协议")
                return@OnClickListener
            }
            mPresenter?.wxAuth(this)
        })
        //淘宝登陆
        crbTaoBao.setFastClickInterceptListener(View.OnClickListener { mPresenter?.loginByTaoBao() })
        //其他登陆方式
        tvOtherLogin.setFastClickInterceptListener(View.OnClickListener {
            MobclickAgent.onEvent(this@ThirdLoginActivity, "Event_Login_Normal")
            // Clears the stored third-party nickname before opening the phone login screen with
            // type "1", the same steps that loginByOtherPhoneType takes.
            SPUtils.put("third_nick_name", "")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
        })
        tvChoseOtherLogin.setOnClickListener(OtherLoginClickListener(this))
        //用户协议
        tvUserProtocol.setOnClickListener(UserProtocolClickListener)
        //隐私协议
        tvUserProtocol1.setOnClickListener(UserProtocol1ClickListener)
    }

    /**
     * 注册RXbus事件
     */
    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are observed on the main thread, so the toast, hideLoading and the presenter call
        // run on the UI thread.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(event: RxBusEvent<*>) {
                        if (event.code == EventConfig.WX_LOGIN_SUCCESS) {
                            // A null payload, or one whose text is empty, counts as a failed
                            // WeChat login and ends the loading state; otherwise the payload's
                            // text goes to the presenter.
                            if (event.data?.toString().isNullOrEmpty()) {
                                ToastUtil.showShortToast(this@ThirdLoginActivity, "登录失败")
                                hideLoading()
                            } else {
                                mPresenter?.loginByWeChat(this@ThirdLoginActivity, event.data.toString())
                            }
                        }
                    }
                })
    }

    override fun loginByOtherPhoneType() {
        SPUtils.put("third_nick_name", "")
        ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
    }

    /**
     * Calls super first, then gives the presenter every result so its login flows can read the
     * returned data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back does not finish this screen; it always goes to the main tabs instead.
     */
    override fun onBackPressed() {
        toMainActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SPUtils.put("Advertising_new",true)
        // Runs on each creation, before the listeners are wired: it stores Advertising_new as true
        // and posts REFRESH_DIALOG to any subscriber.
        RxBus.getInstance().post(RxBusEvent(EventConfig.REFRESH_DIALOG))
        onClickListener()
        code = intent.getStringExtra("type")
        if ("1" == code) {
            // With type "1", every other open activity except MainActivity and this one is
            // finished, so back navigation cannot return to them.
            ActivityModel.getInstance().finishAllExcept(MainActivity::class.java, ThirdLoginActivity::class.java)
        }
        MobclickAgent.onEvent(this@ThirdLoginActivity, "Event_Login_Screen")
        PermissionHelper2.getInstance().recordInsertHistory("login")

        mPresenter?.init(mActivity)
        //业务通知
        registerEvent()
        tv_login_latest_used_wx.visibility = View.GONE
        tv_login_latest_used_phone.visibility = View.GONE
        // The stored last login type defaults to 0. A value of 2 shows the WeChat "latest used"
        // tag and 1 shows the phone tag. Any other value leaves both tags hidden, since the two
        // lines above just set them to GONE.
        val userLatestLoginType = SPUtils.get("USER_LATEST_LOGIN_TYPE", 0) as Int
        if (userLatestLoginType == 2) {
            tv_login_latest_used_wx.visibility = View.VISIBLE
        } else if (userLatestLoginType == 1) {
            tv_login_latest_used_phone.visibility = View.VISIBLE
        }
        llyLoginByWX?.visibility=if(ComplaintContract.isWxLoginHidden()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Releases the presenter's one-key registration before the base class tears down.
        mPresenter?.oneKeyUnRegister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showDialog(params: LoginResponseParams?) {
        val title = getString(R.string.account_has_been_frozen_system)
        val reasons = getString(R.string.frozen_reasons) + params?.congealReason
        var time = ""
        if (!LocalStringUtils.isEmpty((params?.congealTime.toString() + ""))) {
            // The freeze length is counted in hours. For example, a congealTime of 24 adds 24 ×
            // 3,600,000 = 86,400,000 ms to createTime's milliseconds to give the estimated
            // unfreeze time.
            if (params?.congealTime != 0) {
                // trimIndent drops the blank first and last lines and the shared five-space
                // indent, which leaves a single line break before the estimated-time text.
                time = ("\n\n" +
                        "     " +
                        getString(R.string.estimated_time) +
                        DateUtils.getStringTime(DateUtils.getMillTime(DateUtils.timestampToDateString(params?.createTime)) + params?.congealTime!! * 3600000L) +
                        "\n" +
                        "     ").trimIndent()
            }
        }
        // trimIndent here yields "title\nreasons", and the optional time line is appended after
        // it.
        val message = """
            $title
            $reasons
            """.trimIndent() + time
        val dialog = CommonDialogBuilder(mContext).create()
        dialog.setTitle(getString(R.string.account_tongzhi)).setMessage(message).setConfirm(getString(R.string.ok), null).show()
    }

    /**
     * Passes the response's code, mobile and area as the extras content, id and id1, together with
     * the caller's type.
     */
    override fun toInvitation(params: LoginResponseParams?, type: String) {
        ARouter.getInstance().build("/app/InvitationCodeActivity")
                .withString("content", params?.code)
                .withString("id", params?.mobile)
                .withString("id1", params?.area)
                .withString("type", type)
                .navigation()
    }

    /**
     * Shared by the presenter callback and onBackPressed, so both paths land on the same main tab.
     */
    override fun toMainActivity() {
        ToActivityUtils.toMainTabs(2)
    }

    override fun createPresenter(): ThirdLoginPresenter {
        return ThirdLoginPresenter()
    }
}
