/*
 * Binds a home presenter to a contact-list view that refreshes through reload or updateList;
 * HomeCallback declares no methods.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

public interface HomeContract extends BaseContract {
    interface HomePresenter extends BasePresenter<ContactView> {

        void init();
    }

    interface ContactView extends BaseView {

        void reload(boolean isOnlineStateChange);

        void updateList();
    }

    interface HomeCallback {

    }
}
