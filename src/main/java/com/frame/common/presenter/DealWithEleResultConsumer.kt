/*
 * Turns a link response into three strings for the view. On success it passes the short click URL,
 * mini-program path and QR code URL, with any null replaced by an empty string. On failure it only
 * toasts the response message.
 */
package com.frame.common.presenter

import com.frame.common.entity.SuperChainEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

class DealWithEleResultConsumer(private val flow: DealWithEleFlowConsumer) : Consumer<BaseResponse<SuperChainEntity>> {
    override fun accept(it: BaseResponse<SuperChainEntity>?) {
        val presenter = flow.getPresenter()
        // The list is prefilled with three empty strings so that the set calls for indexes 0 to 2
        // have slots to overwrite.
        val ss = mutableListOf<String>();
        ss.add("")
        ss.add("")
        ss.add("")
        if (it!!.isOk) {
            ss.set(0, it.data.short_click_url ?: "")
            ss.set(1, it.data.wx_miniprogram_path ?: "")
            ss.set(2, it.data.wx_qrcode_url ?: "")
            presenter.mView?.onEleResult(ss[0], ss[1], ss[2])
        } else {
            presenter.mView?.showToast(it.message)
        }
    }
}
