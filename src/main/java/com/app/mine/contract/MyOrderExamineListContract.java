/*
 * Pairs a view that receives one page of examine-to-buy orders with a presenter that asks for that
 * page by index and type, and both methods share the name getList.
 */
package com.app.mine.contract;

import com.app.mine.entity.ExamineOrderListResEntity;
import com.frame.core.base.BaseContract;

/** The examine-to-buy orders. */
public interface MyOrderExamineListContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getList(ExamineOrderListResEntity data);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getList(int pageIndex, String type);
    }
}
