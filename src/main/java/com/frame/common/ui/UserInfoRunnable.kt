package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * The page asks for the user: the user's info is signed for the server that content names, and the
 * sign goes back to the page's setUserInfo.
 */
class UserInfoRunnable(private val outer: InitCallback7, private val content: String?) : Runnable {
    override fun run() {
        val fragment = outer.fragment
        val presenter = fragment.mPresenter ?: return
        val parm = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)
        presenter.signParm(parm?.serverID ?: "", presenter.getUserInfoJson(), 1, Consumer {
            fragment.extraNativeCallH5Listener.setUserInfo(presenter.createToH5Datas(it))
        })
    }
}
