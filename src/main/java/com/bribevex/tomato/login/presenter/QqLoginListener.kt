/*
 * Receives QQ authorization callbacks. Cancel hides the view's loading indicator, and error also
 * shows a toast. Completion stores the returned nickname in preferences under third_nick_name and
 * leaves the loading indicator unchanged.
 */
package com.bribevex.tomato.login.presenter

import com.frame.core.utils.SPUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONException
import org.json.JSONObject

internal class QqLoginListener(private val listener: ThirdLoginUiListener) : IUiListener {
    override fun onCancel() {
        if (null != listener.presenter.mView) {
            listener.presenter.mView?.hideLoading()
        }
    }

    override fun onComplete(user: Any?) {
        try {
            // A null payload, a payload that is not a JSON object, or one with no nickname raises
            // a JSONException. The exception is ignored, so nothing is stored.
            val jsonObject = JSONObject(user.toString())

            val nickName = jsonObject.getString("nickname")

            SPUtils.put("third_nick_name", nickName)

        } catch (e: JSONException) {
        }
    }

    override fun onError(e: UiError?) {
        if (null != listener.presenter.mView) {
            listener.presenter.mView?.hideLoading()
        }
        listener.presenter.mView?.showToast("授权失败")
    }

}
