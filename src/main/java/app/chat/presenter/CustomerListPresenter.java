/*
 * Keeps the attached customer view and a customer list for the customer contract. attachView
 * stores the view, detachView runs the base detach and then drops it, and getCustomerList hands
 * out the same list object the presenter holds.
 */
package app.chat.presenter;

import com.app.chat.entity.CustomerAndSubscribleEntity;
import com.frame.common.base.BaseAppPresenter;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.CustomerContract2;

public class CustomerListPresenter extends BaseAppPresenter implements CustomerContract2.CustomerPresenter {
    public CustomerContract2.CustomerView view;
    /**
     * Created with the presenter and returned as is by getCustomerList, so changes made through
     * the returned reference are seen here too.
     */
    public List<CustomerAndSubscribleEntity.CustomerListBean> customerList = new ArrayList<>();

    @Override
    public void loadCustomers(String keyword) {

    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after the base detach so the presenter no longer holds the view once it is gone.
        view = null;
    }

    @Override
    public List<CustomerAndSubscribleEntity.CustomerListBean> getCustomerList() {
        return customerList;
    }

    @Override
    public void attachView(CustomerContract2.CustomerView view) {
        this.view = view;
    }
}
