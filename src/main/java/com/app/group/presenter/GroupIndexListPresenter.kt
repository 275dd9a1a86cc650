/*
 * Fetches one page of the group list, filtered by goods type, and hands it to the attached view,
 * or shows a toast on failure.
 */
package com.app.group.presenter

import com.app.group.app.GroupApp
import com.app.group.contract.GroupIndexListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.GroupListParam
import io.reactivex.functions.Consumer

public class GroupIndexListPresenter : BaseAppPresenter(), GroupIndexListContract.Presenter {

    private var mView: GroupIndexListContract.View? = null
    override fun attachView(view: GroupIndexListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun appGroupList(pageIndex: Int, type: String?) {
        val param = GroupListParam()
        param.pageIndex = pageIndex
        // A null type is copied as is into goodsTypeId.
        param.goodsTypeId = type
        startTask(GroupApp.instance.service.appGroupList(param),
            Consumer {
                if (it.isOk) {
                    // A null data or list gives groupList a null instead of an empty list;
                    // toMutableList copies the items into a new list.
                    mView?.groupList(it.data?.list?.toMutableList())
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                // Errors without a message show no toast.
                throwable.message?.let { mView?.showToast(it) }

            })
    }
}
