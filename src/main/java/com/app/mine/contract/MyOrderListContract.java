package com.app.mine.contract;

import com.app.mine.entity.OrderEntity;
import com.app.mine.entity.WithdrawEntity;
import com.frame.common.entity.OrderDescEntity;
import com.frame.core.base.BaseContract;

import java.util.List;

/**
 * The order lists (own and fans' orders, per platform and state) and the order help pages. Java,
 * so that the views may take the rows as List or MutableList.
 */
public interface MyOrderListContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        /** One page of orders (10 rows a page). */
        void doList(List<OrderEntity> list);

        /** The withdrawal rule: the day of the month settled orders may be withdrawn. */
        void doWithdraw(WithdrawEntity entity);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /** type "1" pages the user's own orders, any other the fans' orders. */
        void getList(int page, String keyWord, String pltType, String tag, String startDate, String endDate, String status, String type);

        void selectExtractCashRule();
    }

    interface OrderDescView extends BaseContract.BaseView {
        void showUrlContent(List<OrderDescEntity> contentData);
    }

    interface OrderDescPresenter extends BaseContract.BasePresenter<OrderDescView> {
        void fetchData();
    }
}
