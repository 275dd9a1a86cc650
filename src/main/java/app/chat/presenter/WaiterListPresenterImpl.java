/*
 * Loads the waiter list from the backend into a list that the view reads through getCustomers.
 * reload refills that same list instance in place, so the view sees new entries without a new
 * reference. Only the attach and detach calls change the view, and every callback checks it for
 * null before use.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.entity.CustomerEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.RequestParams;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.CustomerListContract;

public class WaiterListPresenterImpl extends BaseAppPresenter implements CustomerListContract.CustomerListPresenter {
    public List<CustomerEntity> customers = new ArrayList<>();
    public CustomerListContract.CustomerListView  view;


    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public List<CustomerEntity> getCustomers() {
        return customers;
    }

    @Override
    public void reload() {
        RequestParams params = new RequestParams();
        startTask(ChatApp.getInstance().getService().queryWaiterList(params),
                        response -> {
                            if (response.isOk()) {
                                // The list is cleared before adding, so repeated reloads do not
                                // duplicate entries; null data leaves it empty, which shows the
                                // empty state.
                                customers.clear();
                                List<CustomerEntity> items = response.getData();
                                if (items != null) {
                                    customers.addAll(items);
                                }
                                if (view != null) {
                                    view.showEmpty(customers.isEmpty());
                                }
                            } else {
                                // A non-OK response keeps the previous entries in the list but
                                // still shows the empty state.
                                if (view != null) {
                                    view.showEmpty(true);
                                }
                            }
                        }
                        , e -> {
                            // The response can arrive after detachView, hence the null check
                            // before touching the view.
                            if (view != null) {
                                view.hideLoading();
                                view.showToast(e.getMessage());
                            }
                        }
                );
    }

    @Override
    public void attachView(CustomerListContract.CustomerListView  view) {
        this.view = view;
    }
}
