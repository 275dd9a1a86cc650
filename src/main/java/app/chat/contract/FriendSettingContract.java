/*
 * Declares one view and two alternative presenter interfaces for a contact's settings screen, both
 * bound to VerificationView. The presenters take user actions such as blacklisting, reminder
 * switching, friend requests, remarks and deletion. The view is given switch states, friendship
 * status, the contact's NimUserInfo and a callback when a verification request succeeds.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface FriendSettingContract extends BaseContract {

    interface VerificationView extends BaseView {
        void setBlacklistSwitch(boolean isOn);
        void setRemindSwitch(boolean isOn);
        void setIsFriend(boolean isFriend);
        void VerificationApplicationSuccess();
        void setUserInfo(NimUserInfo nimUserInfo);
    }

    /**
     * This presenter's methods take no account parameter, so the implementation must already hold
     * the target account.
     */
    interface FriendSettingPresenter extends BasePresenter<VerificationView> {
        void setBlacklist(boolean isAdded);
        void setRemind(boolean isOn);
        void verifyRequest(String message);
        void loadUserInfo();

        void setRemark(String avatar);
        void deleteFriend();
        void setAlias(String alias);
    }

    /** One account's settings: its user info, friendship, friend request and reminder switch. */
    interface Presenter extends BasePresenter<VerificationView> {
        /**
         * The account arrives through setAccount. Among the other methods, only onUserInfoChanged
         * is passed an account.
         */
        void setAccount(String account);
        void setRemindEnabled(boolean enabled);
        void onUserInfoChanged(String account);
        void onBlacklistSetFailed(boolean isRemove);
        void deleteFriend();
        void addFriend(String msg);
        void checkFriendVerification();
    }
}
