/*
 * Fetches the user's browsing history a page at a time and reshapes it into rows for a sectioned
 * list. It can also clear the history. Header rows and goods rows are built in one pass and handed
 * to the attached view together. Errors and not-ok replies end in a toast.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyFootprintsContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/** The goods the user looked at, newest first, a page at a time; each day's goods follow a header of that date. */
class MyFootprintsPresenter : BaseAppPresenter(), MyFootprintsContract.Presenter {

    private var mView: MyFootprintsContract.View? = null

    override fun getList(pageIndex: Int) {
        val param = MallCollectEntity.param().apply {
            this.pageIndex = pageIndex.toString()
            pageSize = "10"
        }
        startTask(MineApp.instance.service.selectGoodsFootprintList(param), Consumer<BaseResponse<List<MallCollectEntity>>> {
            if (it.isOk) {
                val rows = ArrayList<MallCollectEntity>()
                for (goods in it.data ?: ArrayList()) {
                    // A header is added when the row list is empty or the date differs from the
                    // previous row. For dates A, A, B the rows are: header A, A, A, header B, B.
                    // Only consecutive equal dates are grouped. The rows list is new for every
                    // page, so a date that spans two pages gets a header on each page.
                    if (rows.isEmpty() || rows[rows.size - 1].date != goods.date) {
                        // Header rows are fresh entities holding the date both as title and as
                        // dateHead.
                        rows.add(MallCollectEntity().apply {
                            title = goods.date
                            dateHead = goods.date
                            setItemType(0)
                        })
                    }
                    goods.dateHead = goods.date
                    // Type 1 marks a goods row against type 0 for headers; both kinds carry the
                    // date in dateHead.
                    goods.setItemType(1)
                    rows.add(goods)
                }
                mView?.doList(rows)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun deleteGoodsCollect() {
        // No ids are sent, only clean set to "1", so this call cannot target single entries.
        val param = MallCollectEntity.param().apply { clean = "1" }
        startTask(MineApp.instance.service.deleteGoodsFootprint(param), Consumer<BaseResponse<Any>> {
            if (it.isOk) {
                mView?.doSuc()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyFootprintsContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
