package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * The page asks for the pay state of its orders (serverID and orderIds in content); the answer goes
 * back to the page's onOrderResult.
 */
class SearchOrderResultRunnable(private val outer: InitCallback7, private val content: String?) : Runnable {
    override fun run() {
        val fragment = outer.fragment
        val parm = GsonUtils.parseJSON(content, ExtraH5Parm::class.java) ?: return
        fragment.mPresenter?.searchOrderStatus(parm.serverID ?: "", parm.orderIds ?: "", Consumer {
            fragment.extraNativeCallH5Listener.onOrderResult(it)
        })
    }
}
