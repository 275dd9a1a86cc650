/*
 * Declares a navigation view and a presenter for inviting users to, and kicking users from, a team
 * given by its id, with the view supplying its context and loading state.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import android.content.Context;

public interface InviteContract extends BaseContract {

    public interface NavigationView extends BaseContract.BaseView {

        public Context getActivityContext();

        public void showLoading();

        public void hideLoading();

        /** The session's background was set. */
        public void onBackgroundChanged();
    }

    public interface InvitePresenter extends BaseContract.BasePresenter<NavigationView> {

        public void kickUser(String teamId);

        public void inviteUser(String teamId);

        /**
         * Kick overload that also takes a count along with the team id.
         */
        public void kickUser(String teamId, int count);
    }

}
