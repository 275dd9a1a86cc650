/*
 * Pairs a customer list view with its presenter, which reloads the data and hands the current list
 * out on request.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.CustomerEntity;

import java.util.List;

public interface CustomerListContract extends BaseContract {

    interface CustomerListView extends BaseView {

        // 显示是否为空 view
        void showEmpty(boolean isShow);

    }

    interface CustomerListPresenter extends BasePresenter<CustomerListView> {

        // 刷新数据
        void reload();

        // 获取列表数据
        List<CustomerEntity> getCustomers();

    }

}
