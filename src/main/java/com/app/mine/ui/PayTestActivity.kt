/*
 * Test screen that charges an amount typed by the user through Alipay or WeChat Pay. A tap on the
 * pay button checks the amount, turns it into hundredths and asks the presenter for order info for
 * the chosen channel. The matching success callback hands that info to AliPayUtil or WxHelper to
 * start the payment. Results come back as RxBus events, which registerEvent turns into toasts
 * until the activity is destroyed.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import com.app.mine.R
import com.app.mine.contract.PayCenterContract
import com.app.mine.presenter.PayCenterPresenterImpl
import com.frame.core.common.RxBus
import com.frame.core.entity.WxPayBean
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_pay_test.*
import java.math.BigDecimal

class PayTestActivity : BaseAppActivity<PayCenterPresenterImpl>(), PayCenterContract.PayCenterView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PayTestActivity::class.java))
        }
    }

    /**
     * 1 selects Alipay, which is the default, and 2 selects WeChat Pay; the radio group listener
     * sets it and the pay button reads it.
     */
    var payType = 1

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_pay_test
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("支付测试")

        // The subscription is made before any payment can start, so no result event is missed.
        registerEvent()
        tv_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var amount = et_amount.text.toString()
                // Empty text and text that does not parse as a number are both rejected with the
                // same toast.
                if (TextUtils.isEmpty(amount) || amount.toDoubleOrNull() == null) {
                    showToast("请输入金额")
                } else {
                    if (payType == 1) {
                        // The amount moves two places right and is cut to an integer, e.g. "12.5"
                        // becomes 1250 and "1.239" becomes 123, then it is sent as a string.
                        mPresenter?.getAlipayOrderInfo(BigDecimal(amount.toDouble().toString()).movePointRight(2).toInt().toString())
                    } else {
                        mPresenter?.getWxOrderInfo(BigDecimal(amount.toDouble().toString()).movePointRight(2).toInt().toString())
                    }

                }
            }
        })

        rg_pay_type.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Any checked id other than rb_alipay counts as WeChat Pay.
                payType = when (checkedId) {
                    R.id.rb_alipay -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        })
    }

    override fun createPresenter(): PayCenterPresenterImpl {
        return PayCenterPresenterImpl()
    }

    override fun onOrderInfoSuccess(payInfo: String) {
        AliPayUtil.getInstance().requestOrder(this, payInfo)
    }

    override fun onWxOrderInfoSuccess(payInfo: WxPayBean?) {
        WxHelper.getInstance().pay(this, payInfo)
    }

    override fun onCheckResult() {

    }

    private fun registerEvent() {
        // Every RxBusEvent is observed on the main thread, and the subscription is disposed of at
        // ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    // Codes other than the three payment results are ignored.
                    when (rxBusEvent.code) {
                        EventConfig.ALI_PAY_SUCCESS -> {
                            //支付成功
                            ToastUtil.showShortToast(mContext, "支付成功")
                        }
                        EventConfig.PAY_FAIL -> {
                            //支付失败
                            ToastUtil.showShortToast(mContext, "支付失败")

                        }
                        EventConfig.WX_PAY_SUCCESS -> {
                            ToastUtil.showShortToast(mContext, "支付成功")
                        }
                    }
                }
            })
    }
}
