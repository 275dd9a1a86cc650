/*
 * Declares the contract for a chat message screen. The presenter sends, saves, resends, revokes,
 * forwards and deletes IMMessage objects, and the view receives the title, unread count, time,
 * background and list refreshes.
 */
package app.chat.contract;

import android.app.Activity;

import com.frame.core.base.BaseContract;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageContract2 extends BaseContract {

    interface MessageView extends BaseView {

        void showTitle(String title);

        void showUnread(int unread);

        void setTime(long timetag);

        void refreshMessageList();

        /**
         * Overload that also carries a row count, alongside the plain refresh above.
         */
        void refreshMessageList(int row_count);

        void setSessionBackground(String image);

    }

    /**
     * Generic in K, so any subtype of MessageView can be bound and implementations can use that
     * subtype's extra methods.
     */
    interface MessagePresenter2<K extends MessageView> extends BasePresenter<K> {

        // 保存消息
        void saveMessage(IMMessage message);

        // 发送文字
        void sendText(String content);

        // 重发消息
        void resendMessage(IMMessage message);

        // 撤回消息
        void revokeMessage(IMMessage message);

        void forwardMessage(IMMessage message, Activity activity);

        void deleteMessage(IMMessage message);

    }

}
