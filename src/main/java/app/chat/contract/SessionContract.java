package app.chat.contract;

import android.content.Context;

import com.frame.core.base.BaseContract;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface SessionContract extends BaseContract {

    interface SessionView extends BaseView {

        void updateSyncStatus(LoginSyncStatus status);

        /**
         * Carries a numeric code and an account id together.
         */
        void showKickOutServer(int code, String account);

        void updateUnread(int count);

        void updateUserStatus(StatusCode current);

        /**
         * The only view method here that returns a value, so presenters can query the view's
         * state.
         */
        boolean isFragmentAdded();

        void updateItem(int index);

        void onRecentContactsLoaded();

        void updateList();

    }

    interface SessionPresenter extends BasePresenter<SessionView> {

        void initView(Context context);

        void showLoading(boolean isShow);

        /**
         * Recent contacts are read from the presenter rather than pushed to the view.
         */
        List<RecentContact> getRecentContacts();

    }

}
