/*
 * Gates a payment on the signed-in user's pay password. If there is no user info, or payPassword
 * is null or "0", it shows a dialog asking the user to set one and never calls resultCallback.
 * Otherwise it opens PayDialog and forwards each entered value to resultCallback.
 */
package com.frame.common.utils

import android.content.Context
import android.support.v4.app.FragmentActivity
import app.ui.widget.CommonDialogBuilder
import com.frame.common.R
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import io.reactivex.functions.Consumer

/**
 * 获取支付密码对话框
 */
object PayPasswordHelper {

    /**
     * On the password path, context must be a FragmentActivity, because it is cast to get the
     * fragment manager.
     */
    fun showPayDialog(context: Context, resultCallback: Consumer<String?>) {
        val baseInfo = BaseInfo.getInstance()
        if (baseInfo.getUserInfo() == null || baseInfo.getUserInfo()!!.payPassword == null || baseInfo.getUserInfo()!!.payPassword == "0") {
            //去设置支付密码
            var message = context.getString(R.string.empty_psd_tips)
            CommonDialogBuilder(context)
                .create()
                .setTitle(context.getString(R.string.str_empty_psd))
                .setMessage(message)
                .setCancel("", null)
                .setConfirm(
                    context.getString(R.string.empty_psd_set),
                    { }
                )
                .show()
        } else {
            PayDialog.newInstance((context as FragmentActivity).supportFragmentManager, "请输入支付密码")
                .setOnClick(object : PayDialog.OnUpdateListener {
                    override fun onUpdate(s: String?) {
                        // The entered value is passed on without any check, including null.
                        resultCallback.accept(s)
                    }
                })
        }
    }
}
