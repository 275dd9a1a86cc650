/*
 * Sends a friend application with a typed verification message through the app's own HTTP service.
 * The send button calls send, which builds a FriendEntity.param from the "mAccount" extra, the
 * edit text and type "2". It runs the request on the io scheduler and handles the reply on the
 * main thread. The server's message is toasted either way, and the page closes only when the reply
 * is ok.
 */
package com.app.chat.ui

import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.ChatApp
import com.app.chat.R
import com.app.chat.entity.FriendEntity
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The friend request page: the "mAccount" user gets the typed verification message as a friend application. */
@Route(path = "/chat/VerificationApplicationActivity")
class VerificationApplicationActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    override fun getActivityLayoutId(): Int = R.layout.chat_activity_verification_application

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        findViewById<android.view.View>(R.id.tv_send_verification).setOnClickListener { send() }
    }

    private fun send() {
        val param = FriendEntity.param()
        param.setFriendId(intent.getStringExtra("mAccount"))
        param.setMsg(findViewById<EditText>(R.id.et_verification).text.toString())
        param.setType("2")
        ChatApp.instance.service.saveUserFriendApply(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showToast(it.message)
                    if (it.isOk) finish()
                }, { showToast(it.message) })
    }
}
