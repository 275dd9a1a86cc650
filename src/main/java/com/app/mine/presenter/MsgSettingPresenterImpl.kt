/*
 * Loads and saves the user's message-push settings and reports to an attached view. Both requests
 * count a reply as success only when it is ok and carries data, and then pass that settings object
 * to onDataSuccess. So after a save, the view shows what the server returned rather than what was
 * sent.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MessageContract
import com.app.mine.entity.UserMsgSettingEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 消息推送设置：读取与保存
 */
class MsgSettingPresenterImpl : BaseAppPresenter(), MessageContract.MsgSettingPresenter {
    /**
     * Null until attachView and again after detachView; every callback goes through ?. so a reply
     * arriving after detach is dropped.
     */
    var mView: MessageContract.MsgSettingView? = null

    override fun attachView(view: MessageContract.MsgSettingView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getData() {
        startTask(MineApp.instance.service.selectUserMsgSetting(RequestParams()),
            Consumer<BaseResponse<UserMsgSettingEntity>> {
                if (it.isOk && it.data != null) mView?.onDataSuccess(it.data) else mView?.showToast(it.message)
            }, Consumer {
                mView?.showToast(it.message)
            })
    }

    override fun updateSetting(data: UserMsgSettingEntity) {
        startTask(MineApp.instance.service.updateUserMsgSetting(data),
            Consumer<BaseResponse<UserMsgSettingEntity>> {
                if (it.isOk && it.data != null) mView?.onDataSuccess(it.data) else mView?.showToast(it.message)
            }, Consumer {
                mView?.showToast(it.message)
            })
    }
}
