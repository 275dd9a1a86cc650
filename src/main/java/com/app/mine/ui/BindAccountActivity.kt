/*
 * Lets a logged-in user bind or unbind one third-party account (QQ, WeChat or Taobao), chosen by
 * the routed mType. onCreate registers the WeChat API, subscribes to RxBus, sets the title and
 * icon, and wires the buttons. Each onResume asks the presenter for user info, and doIsUserInfo
 * then switches the bind and unbind buttons from the matching binding field. QQ and Taobao binding
 * run inside the presenter, which also receives activity results. WeChat sends an auth request
 * whose answer comes back as a WX_LOGIN_SUCCESS event that is passed to the presenter.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.AccountAndSafeContract
import com.app.mine.presenter.AccountAndSafePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.LoginInfo
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField

/**
 * 绑定账号相关功能
 *
 */
@Route(path = "/mine/BindAccountActivity")
class BindAccountActivity : BaseAppActivity<AccountAndSafePresenter>(), AccountAndSafeContract.View {
    /**
     * Set in regToWx during onCreate; the WeChat branch of the bind click dereferences it with !!.
     */
    private var api: IWXAPI? = null
    /**
     * Values other than 3, 4 or 5 leave the title and icon unset, and their bind click takes the
     * WeChat branch.
     */
    @JvmField
    @Autowired(name = "type")
    var mType = 3//3qq   4微信   5淘宝

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_account_bind
    }

    override fun createPresenter(): AccountAndSafePresenter {
        return AccountAndSafePresenter()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeChat API and the event subscription are set up before the buttons are wired, so a
        // bind tap always finds api set and an auth reply always has a listener.
        regToWx()
        registerEvent()
        mPresenter?.init(this, true)
        when (mType) {
            3 -> {
                setTitleText("绑定QQ")
                findViewById<TextView>(R.id.tvBind).text = "绑定QQ"
                findViewById<ImageView>(R.id.imgIcon).setImageResource(R.mipmap.mine_ic_qq)
            }
            4 -> {
                setTitleText("绑定微信")
                findViewById<TextView>(R.id.tvBind).text = "绑定微信"
                findViewById<ImageView>(R.id.imgIcon).setImageResource(R.mipmap.mine_ic_wechat)
            }
            5 -> {
                setTitleText("绑定淘宝")
                findViewById<TextView>(R.id.tvBind).text = "绑定淘宝"
                findViewById<ImageView>(R.id.imgIcon).setImageResource(R.mipmap.mine_ic_taobao)
            }


        }

        onClickListener()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after an auth screen closes, so the
        // button states follow the latest binding.
        mPresenter?.getUserInfo()
    }

    private fun onClickListener() {


        // Unbinding passes only mType, so the presenter decides which account to release.
        findViewById<TextView>(R.id.tvUnBind).setOnClickListener(View.OnClickListener { mPresenter?.relieveBinding(mType) })

        findViewById<TextView>(R.id.tvBind).setOnClickListener(View.OnClickListener {

            when (mType) {
                5 -> {
                    mPresenter?.taoBaoBinding(mActivity)
                }
                3 -> {
                    mPresenter?.qqBinding(mActivity)
                }
                else -> {

                    // The check only shows a toast. The auth request below is sent in both cases.
                    if (!isWeixinAvilible(mActivity)) {//判断手机是否安装微信
                        showToast("请安装微信")
                    }
                    val req = SendAuth.Req()
                    // 发送请求
                    req.scope = "snsapi_userinfo"
                    req.state = "wx_login_sample"
                    // The state string goes out with the request. The reply is expected as a
                    // WX_LOGIN_SUCCESS event, which registerEvent handles.
                    api!!.sendReq(req)
                }
            }

        })
    }

    private fun regToWx() {
        // The same app id string is used to create the API and to register it, and the two must
        // match for requests to be accepted.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false)
        api?.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 判断手机中是否有微信app
     */
    private fun isWeixinAvilible(context: Activity): Boolean {
        val packageManager = context.packageManager;// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for the WeChat package name and returns true on the first
        // match. An empty package list returns false.
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName;
            if (pn == "com.tencent.mm") {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册事件
     */
    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                //解决RxJava引起的内存泄漏
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.WX_LOGIN_SUCCESS) {
                            // WeChat replies are ignored while logged out. Otherwise the event
                            // data's string form goes to the presenter, and any exception there is
                            // only printed.
                            if (!LoginInfo.getInstance().isLogin) {
                                return
                            }
                            try {
                                if (rxBusEvent.data != null) {
                                    mPresenter?.weiXinBinding(mActivity, rxBusEvent.data.toString())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All results go to the presenter, which handles the QQ and Taobao flows it started with
        // mActivity.
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The two buttons get opposite flags, so they always take opposite states. For QQ with an
     * empty or null qqBinding, or a null userInfo, tvBind gets setGone(true) and tvUnBind gets
     * setGone(false). Other mType values leave both buttons as they are.
     */
    override fun doIsUserInfo(userInfo: UserInfo?) {
        when (mType) {
            5 -> {
                findViewById<TextView>(R.id.tvBind).visibility = setGone(userInfo?.taobaoBinding.isNullOrEmpty())
                findViewById<TextView>(R.id.tvUnBind).visibility = setGone(!userInfo?.taobaoBinding.isNullOrEmpty())
            }
            4 -> {
                findViewById<TextView>(R.id.tvBind).visibility = setGone(userInfo?.weixinBinding.isNullOrEmpty())
                findViewById<TextView>(R.id.tvUnBind).visibility = setGone(!userInfo?.weixinBinding.isNullOrEmpty())
            }
            3 -> {
                findViewById<TextView>(R.id.tvBind).visibility = setGone(userInfo?.qqBinding.isNullOrEmpty())
                findViewById<TextView>(R.id.tvUnBind).visibility = setGone(!userInfo?.qqBinding.isNullOrEmpty())
            }

        }
    }

    override fun doSuccess() {
    }


}
