/*
 * Shows a paged list of examine orders using the paging flow of BaseAppListActivity. The base
 * class calls getData with the current pageIndex, the presenter loads that page and answers
 * through getList, which hands the rows to doSucNew. Tapping a row opens the detail route with the
 * row's content string.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyOrderExamineListContract
import com.app.mine.entity.ExamineOrderListDataEntity
import com.app.mine.entity.ExamineOrderListResEntity
import com.app.mine.presenter.MyOrderListExaminePresenter
import com.app.mine.ui.adapter.ExamineOrderAdapter
import com.frame.common.base.BaseAppListActivity

@Route(path = "/mine/MyOrderExamineActivity")
class MyOrderExamineActivity :BaseAppListActivity<ExamineOrderListDataEntity, ExamineOrderAdapter, MyOrderListExaminePresenter>(),
        MyOrderExamineListContract.View{
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_order_red_evp_record_list
    }

    override fun getData() {
        // Asks for the current page with the fixed type argument "7"; results come back through
        // getList.
        mPresenter?.getList(pageIndex,"7")
    }

    override fun getList(data: ExamineOrderListResEntity?) {
        // A null response is dropped without calling doSucNew.
        data?.let {
            doSucNew(it.list)
        }
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("我的订单")
    }
    override fun createPresenter(): MyOrderListExaminePresenter {
        return MyOrderListExaminePresenter()
    }

    override fun getAdapter(): ExamineOrderAdapter {
        return ExamineOrderAdapter()
    }

    override fun itemClick(baseQuickAdapter: ExamineOrderAdapter?, view: View?, position: Int) {
        // An item that is missing at the tapped position starts no navigation.
        baseQuickAdapter?.getItem(position)?.let {
            ARouter.getInstance().build("/mine/MyOrderExamineDetailActivity")
                    .withString("content", it.content)
                    .navigation()
        }
    }
}
