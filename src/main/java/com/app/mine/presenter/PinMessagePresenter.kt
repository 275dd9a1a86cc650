/*
 * Requests one page of notices of a given type and always answers the view with a list. That list
 * holds the page's items on success, or is empty when data is missing, when the reply is not ok,
 * or when the request fails. In the last two cases the message is also toasted.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.PinMessageContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.NoticeEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 拼团消息列表：一页该类型的消息
 */
class PinMessagePresenter : BaseAppPresenter(), PinMessageContract.Presenter {
    var mView: PinMessageContract.View? = null

    override fun attachView(view: PinMessageContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getNoticeList(pageIndex: Int, pageSize: Int, type: Int) {
        val param = NoticeEntity.param()
        param.pageIndex = pageIndex.toString()
        param.pageSize = pageSize.toString()
        // All three numbers are sent as strings, so page 1, size 20 and type 1 become "1", "20"
        // and "1".
        param.noticeType = type.toString()
        startTask(MineApp.instance.service.appSelectNoticeListPage(param),
            Consumer<BaseResponse<TotalEntity<NoticeEntity>>> {
                if (it.isOk) {
                    mView?.doNoticeList(it.data?.list ?: ArrayList())
                } else {
                    mView?.doNoticeList(ArrayList())
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.doNoticeList(ArrayList())
                mView?.showToast(it.message)
            })
    }
}
