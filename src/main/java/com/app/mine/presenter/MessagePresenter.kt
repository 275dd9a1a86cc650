/*
 * Loads the latest notice summary, pages one notice type at a time, and marks either one notice or
 * a whole type as read. Both mark-read paths post to the same CommonServerApi.saveNoticeRead call
 * and differ only in the field they fill: noticeIds for a single notice, noticeType for all of a
 * type. Failed loads still call the view, passing null before the toast, so the screen can end its
 * loading state.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MessageContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.NoticeEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 消息通知：各类消息的最新一条与未读数，一类消息的列表，标为已读
 */
class MessagePresenter : BaseAppPresenter(), MessageContract.Presenter {
    var mView: MessageContract.View? = null

    override fun attachView(view: MessageContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getNoticeList(pageIndex: Int, type: Int) {
        val param = NoticeEntity.param()
        // The param carries its paging values as strings, and the page size is fixed at 10
        // whatever the caller wants.
        param.pageIndex = pageIndex.toString()
        param.pageSize = "10"
        param.noticeType = type.toString()
        startTask(MineApp.instance.service.appSelectNoticeListPage(param),
            Consumer<BaseResponse<TotalEntity<NoticeEntity>>> {
                if (it.isOk) {
                    // A null list in an ok response becomes an empty list, so doNoticeList
                    // receives null only on failure, which separates "no rows" from "request
                    // failed".
                    mView?.doNoticeList(it.data?.list ?: ArrayList())
                } else {
                    mView?.doNoticeList(null)
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.doNoticeList(null)
                mView?.showToast(it.message)
            })
    }

    override fun getNewNotice() {
        startTask(MineApp.instance.service.selectEntityByPublishTime(NoticeEntity.param()),
            Consumer<BaseResponse<NoticeEntity>> {
                if (it.isOk) {
                    // data may still be null here even when the response is ok, so doNewNotice has
                    // to accept null either way.
                    mView?.doNewNotice(it.data)
                } else {
                    mView?.doNewNotice(null)
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.doNewNotice(null)
                mView?.showToast(it.message)
            })
    }

    override fun saveNoticeRead(id: String, position: Int) {
        val param = NoticeEntity.param()
        // Only the id is sent; position never leaves the app and is just handed back to
        // onReadItemSuccess, so the view can update that one row.
        param.noticeIds = id
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).saveNoticeRead(param),
            Consumer<BaseResponse<NoticeEntity>> {
                if (it.isOk) mView?.onReadItemSuccess(position) else mView?.showToast(it.message)
            }, Consumer {
                mView?.showToast(it.message)
            })
    }

    override fun saveAllNoticeRead(type: String, needToast: Boolean) {
        val param = NoticeEntity.param()
        // Filling noticeType instead of noticeIds marks every notice of the type as read through
        // the same endpoint.
        param.noticeType = type
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).saveNoticeRead(param),
            Consumer<BaseResponse<NoticeEntity>> {
                if (it.isOk) {
                    mView?.onReadSuccess()
                    // The toast depends on needToast, so a caller can mark everything read without
                    // telling the user.
                    if (needToast) mView?.showToast("已全部标为已读")
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.showToast(it.message)
            })
    }
}
