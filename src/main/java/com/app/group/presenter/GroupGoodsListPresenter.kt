/*
 * Loads paged group-goods lists for a view that is attached after construction and cleared on
 * detach. Both requests build a RequestListParm with the caller's page index and run it through
 * startTask with a success Consumer and an error Consumer. Both report to the same goodsGroupList
 * callback.
 */
package com.app.group.presenter

import com.app.group.app.GroupApp
import com.app.group.contract.GroupGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.RequestListParm
import io.reactivex.functions.Consumer

public class GroupGoodsListPresenter : BaseAppPresenter(), GroupGoodsListContract.Presenter {
 /**
  * Nullable so that callbacks arriving after detachView turn into no-ops through the safe calls.
  */
 private var mView: GroupGoodsListContract.View? = null;
    override fun attachView(view: GroupGoodsListContract.View?) {
       mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun collectGroupList(pageIndex: Int) {
        val parm = RequestListParm()
        parm.pageIndex = pageIndex
        // The indicator is hidden in both the success and error Consumers, so each completion path
        // of this request clears it.
        mView?.showLoading(true)

        startTask(
            GroupApp.instance.service.collectGroupList(parm),
            Consumer { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    mView?.goodsGroupList(response.data?.list?.toMutableList())
                } else {
                    // On a failed response the view gets a toast instead of a list, and
                    // goodsGroupList is not called for this page.
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                // An error without a message shows no toast; only the loading indicator is hidden.
                throwable.message?.let { mView?.showToast(it) }

            })
    }

    override fun getGoodsSpecial(pageIndex: Int) {
        val service = GroupApp.instance.service
        val parm = RequestListParm()
        parm.pageIndex = pageIndex
        startTask(service.groupGoodsSpecial(parm),
            Consumer {
                // Unlike collectGroupList, this path hands over a list on success, failure and
                // error alike. The list is empty when the response is not ok or the request
                // throws.
                val list = java.util.ArrayList<GroupGoodsListEntity>()
                if (it.isOk) {
                    list.addAll(it.data.list)
                }
                mView?.goodsGroupList(list)
            },
            Consumer {
                it.printStackTrace()
                mView?.goodsGroupList(ArrayList<GroupGoodsListEntity>())
            })
    }

}
