/*
 * Pages through the user's collected goods and removes chosen ones, reporting to the attached
 * view. It calls the goods endpoints selectGoodsCollectList and deleteGoodsCollect and takes a
 * non-null ids string. On success each reply ends in the list or in doSuc. Any failure ends in a
 * toast with the server or error message.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyCollectContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/** The user's collected goods (the goods pages' collect button adds to it), a page at a time, and removing them. */
class MyCollectPresenter : BaseAppPresenter(), MyCollectContract.Presenter {

    private var mView: MyCollectContract.View? = null

    override fun getList(pageIndex: Int) {
        val param = MallCollectEntity.param().apply {
            this.pageIndex = pageIndex.toString()
            // The page size is fixed at ten and sent as text, like the page number.
            pageSize = "10"
        }
        startTask(MineApp.instance.service.selectGoodsCollectList(param), Consumer<BaseResponse<List<MallCollectEntity>>> {
            if (it.isOk) {
                // Null data becomes an empty list, so the view never receives null here.
                mView?.doList(it.data ?: ArrayList())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun deleteGoodsCollect(ids: String) {
        // The ids string is sent to the server unchanged; joining several ids into it is left to
        // the caller.
        val param = MallCollectEntity.param().apply { this.ids = ids }
        startTask(MineApp.instance.service.deleteGoodsCollect(param), Consumer<BaseResponse<Any>> {
            if (it.isOk) {
                mView?.doSuc()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyCollectContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
