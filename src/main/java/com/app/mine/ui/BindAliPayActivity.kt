/*
 * Screen where the user binds an Alipay account, using a presenter through the BindAliPayContract
 * view callbacks. Tapping the get-code button sends the stored area code and mobile to the
 * presenter. doSendSms(img, uuid) shows a captcha dialog whose confirm calls the four-argument
 * sendSms. doSendSms() starts a countdown that hides the get-code button while it runs. The dialog
 * and the countdown subscription are kept in fields so they are reused or disposed instead of
 * duplicated.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.ui.widget.CommonDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.presenter.BindAliPayPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 绑定支付宝账号界面
 */
@Route(path = "/mine/BindAliPayActivity")
class BindAliPayActivity : BaseAppActivity<BindAliPayPresenter>(), BindAliPayContract.View {

    private var dialog: CommonDialogBuilder? = null
    private var mdDisposable: Disposable? = null

    private fun onClickListener() {
        findViewById<TextView>(R.id.mTvGetCode).setOnClickListener {
            // The non-null assertion means this tap throws if no user info is stored.
            mPresenter?.sendSms(
                BaseInfo.getInstance()?.getUserInfo()!!.area,
                findViewById<TextView>(R.id.tvMobile).text.toString()
            )
        }
        findViewById<TextView>(R.id.tvBind).setOnClickListener {
            mPresenter?.bindingAliPay(
                findViewById<EditText>(R.id.edCode).text.toString(),
                findViewById<EditText>(R.id.etAliPay).text.toString(),
                BaseInfo.getInstance()!!.getUserInfo()?.realName
            )
        }
        findViewById<TextView>(R.id.tv_customer).setOnClickListener {
            // Rapid repeat taps are ignored so only one chat screen is opened.
            if (ClickUtils.isFastDoubleClick) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/chat/ContactActivity").navigation()
        }
    }

    override fun doBindSuccess() {
        finish()
    }

    override fun doSendSms(img: String?, uuid: String?) {
        // The dialog is built once and reused, but its title, image and listeners are set again on
        // every call, so confirm always uses the latest uuid.
        if (dialog == null) {
            dialog = CommonDialogBuilder(this).create()
        }
        dialog!!.setTitle("请输入验证码")
        // Tapping the captcha image asks the presenter for a new image.
        dialog!!.setCodeImage(img) {
            mPresenter!!.captchaImage()
        }
        dialog!!.setCancel(getString(R.string.cancel), null)
        dialog!!.setOnSuccessClickListener(object : CommonDialogBuilder.OnSuccessListener {
            override fun OnSuccess(text: String?) {
                // Empty input only shows a toast and leaves the dialog open for another try.
                if (LocalStringUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(this@BindAliPayActivity, "请输入验证码")
                } else {
                    if (null != dialog) {
                        dialog!!.dismiss()
                    }
                    // This overload takes mobile, uuid, typed code and area, in a different order
                    // from the two-argument call above.
                    mPresenter!!.sendSms(
                        findViewById<TextView>(R.id.tvMobile).text.toString(),
                        uuid,
                        text,
                        BaseInfo.getInstance()?.getUserInfo()!!.area
                    )
                }
            }
        })
        dialog!!.setInputConfirm(getString(R.string.ok))
        dialog!!.show()
    }

    override fun createPresenter() = BindAliPayPresenter()

    override fun getActivityLayoutId() = R.layout.mine_activity_bind_alipay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("绑定支付宝")
        onClickListener()
        // The form is prefilled from stored user info: the mobile always, the Alipay account and
        // real name only when present.
        findViewById<TextView>(R.id.tvMobile).text = BaseInfo.getInstance()!!.getUserInfo()!!.mobile
        if (!BaseInfo.getInstance()!!.getUserInfo()!!.alipay.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etAliPay).setText(BaseInfo.getInstance()!!.getUserInfo()!!.alipay)
        }
        if (BaseInfo.getInstance()!!.getUserInfo()!!.realName.isNotEmpty()) {
            findViewById<TextView>(R.id.tvUseRealName).text =
                BaseInfo.getInstance()!!.getUserInfo()!!.realName
        }
    }

    @SuppressLint("SetTextI18n")
    override fun doSendSms() {
        setGone(findViewById<TextView>(R.id.mTvGetCode), false)
        setGone(findViewById<TextView>(R.id.mTvTimeCode), true)
        // The previous countdown is disposed first so two timers never write the label at once.
        mdDisposable?.dispose()
        // intervalRange emits 0 to 59, the first at once and then one per second, so the label
        // reads 60s down to 1s before completion swaps the buttons back.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                findViewById<TextView>(R.id.mTvTimeCode).text = "再次获取(${60 - it}s)"
            }
            .doOnComplete {
                setGone(findViewById<TextView>(R.id.mTvGetCode), true)
                setGone(findViewById<TextView>(R.id.mTvTimeCode), false)
            }
            .subscribe()
    }

    override fun onDestroy() {
        // Disposing here stops the countdown from touching views after the activity is destroyed.
        mdDisposable?.dispose()
        super.onDestroy()
    }
}
