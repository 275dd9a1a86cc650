package com.frame.common.ui

import android.text.TextUtils
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.WxPayBean
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

/**
 * The page's pay request has been signed: the order is paid with the pay type it names, through
 * Alipay (payType 2) or WeChat (payType 1). The pay result comes back as an RxBus event that
 * WebViewSubFragment hands to the page with h5GoodsPayOrderId. An empty sign (signing failed) starts
 * nothing.
 */
class SignParmCallback(private val extraH5Parm: ExtraH5Parm, private val outer: InitCallback7) : Consumer<String> {
    override fun accept(sign: String) {
        if (TextUtils.isEmpty(sign)) {
            return
        }
        val fragment = outer.fragment
        fragment.h5GoodsPayOrderId = extraH5Parm.orderId ?: ""
        fragment.mPresenter?.starPayOrder(extraH5Parm.orderId, extraH5Parm.payType, extraH5Parm.serverID ?: "",
                Consumer<PayPmsEntity?> { data ->
                    val activity = fragment.activity ?: return@Consumer
                    if (data?.payType == 2) {
                        AliPayUtil.getInstance().requestOrder(activity, data.aliPay)
                    } else if (data?.payType == 1) {
                        WxHelper.getInstance().pay(activity, WxPayBean(data.appid, data.noncestr, data.`package`,
                                data.partnerid, data.prepayid, data.sign, data.timestamp))
                    }
                })
    }
}
