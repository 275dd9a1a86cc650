/*
 * Declares the contract for a single customer's screen. CustomerPresenter is bound to CustomerView
 * through BasePresenter's type parameter. The presenter carries the actions (loading, friend
 * changes, switches), and the view receives the customer entity, the switch states and refresh
 * signals back.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.CustomerEntity;

public interface CustomerContract extends BaseContract {

    interface CustomerView extends BaseView {

        /**
         * Carries no data, so the view has to re-read whatever it shows on its own side.
         */
        void refreshCustomer();

        void showCustomer(CustomerEntity data);

        void setRemindSwitch(boolean is_remind);

        void setBlacklistSwitch(boolean is_blacklist);

        // 判断是否是好友
        void setIsFriend(boolean data);

        void onRecentContactFound();

    }

    interface CustomerPresenter extends BasePresenter<CustomerView> {

        // 拉取用户信息
        void loadInfo();

        // 判断是否是好友
        boolean isFriend();

        // 移除好友
        void removeFriend();

        void applyChanges();

        // 添加到好友
        void addFriend(String msg);

        /**
         * Takes a string together with an int; how the two values relate is left to the
         * implementing presenter.
         */
        void applyChangeAt(String beizhu, int beiZhuNum);

        void applyChangeFlag(boolean is_sysFriend);

        // 点击设置拉黑名单开关
        void setSwitch(boolean flag);

        void setMute(boolean is_checked);

    }

}
