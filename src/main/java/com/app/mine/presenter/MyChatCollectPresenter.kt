/*
 * Loads the user's collected chat items a page at a time and deletes chosen ones. Results go to
 * whichever view is attached. Each request goes through startTask from the base presenter. A
 * success, a not-ok reply and a thrown error each end in exactly one view call. The view is held
 * only between attachView and detachView, so a reply that arrives after detach reaches no view.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyChatCollectContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.core.http.bean.BaseResponse
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import io.reactivex.functions.Consumer

/** The chat messages the user collected (each row's collect holds the message), a page at a time, and removing them. */
class MyChatCollectPresenter : BaseAppPresenter(), MyChatCollectContract.Presenter {

    private var mView: MyChatCollectContract.View? = null

    override fun getList(pageIndex: Int) {
        val param = MallCollectEntity.param().apply {
            this.pageIndex = pageIndex.toString()
            // Both paging values are sent as strings: page index 3 goes out as "3", with the size
            // fixed at "10".
            pageSize = "10"
        }
        startTask(MineApp.instance.service.selectUserCollectList(param), Consumer<BaseResponse<List<CollectEntity>>> {
            if (it.isOk) {
                // A null data list is passed on as an empty one, so on success the view always
                // gets a list.
                mView?.doList(it.data ?: ArrayList())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun deleteGoodsCollect(ids: String?) {
        val param = MallCollectEntity.param().apply { this.ids = ids }
        startTask(MineApp.instance.service.deleteUserCollect(param), Consumer<BaseResponse<Any>> {
            if (it.isOk) {
                mView?.doSuc()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            // A thrown error and a not-ok reply look the same to the view: a toast with the
            // message.
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyChatCollectContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
