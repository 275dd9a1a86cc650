/*
 * Loads one page of help entries and chooses the endpoint by dataType. A value of 1 uses
 * selectHelpList, and any other value uses selectGroupeHelpList. Both are given the same page
 * index. Only entries whose status equals "1" reach the View, so a page can arrive shorter than
 * the server sent, or empty. detachView clears mView so late responses are dropped.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.HelpListContract
import com.app.mine.entity.HelpEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestListParm
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class HelpListPresenter : BaseAppPresenter(), HelpListContract.Presenter {
    override fun attachView(view: HelpListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    var mView: HelpListContract.View? = null

    override fun getList(dataType: Int, page: Int) {
        startTask(if (dataType == 1) {
            MineApp.instance.service.selectHelpList(RequestListParm().apply {
                this.pageIndex = page
            })
        } else {
            MineApp.instance.service.selectGroupeHelpList(RequestListParm().apply {
                this.pageIndex = page
            })
        }, Consumer<BaseResponse<MutableList<HelpEntity>>> {
            // A response that is not ok calls no View method at all, and neither branch hides
            // loading on success.
            if (it.isOk) {
                val newList = mutableListOf<HelpEntity>()
                it.data.forEach { help ->
                    if (help.status == "1") {
                        newList.add(help)
                    }
                }
                mView?.doList(newList)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
