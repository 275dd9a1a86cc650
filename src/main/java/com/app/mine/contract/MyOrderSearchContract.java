package com.app.mine.contract;

import com.app.mine.entity.OrderEntity;
import com.frame.core.base.BaseContract;

import java.util.List;

/** Finding a missing order by its number and binding it to the user. */
public interface MyOrderSearchContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        /** The orders no user holds that match the number typed. */
        void doList(List<OrderEntity> list);

        /** The order was bound to the user. */
        void doSuc();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getList(int page, String keyWord);

        void bindGoodsOrderApp(String id);
    }
}
