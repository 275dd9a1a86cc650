/*
 * Pairs CustomerPresenter with CustomerView through BasePresenter; the view's only callback,
 * onLoadSuccess, carries no data, while the presenter exposes getCustomerList returning the
 * customer beans.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.CustomerAndSubscribleEntity;

import java.util.List;

public interface CustomerContract2 extends BaseContract {

    interface CustomerPresenter extends BasePresenter<CustomerView> {
        void loadCustomers(String keyWord);
        List<CustomerAndSubscribleEntity.CustomerListBean> getCustomerList();
    }

    interface CustomerView extends BaseView {
        void onLoadSuccess();
    }
}
