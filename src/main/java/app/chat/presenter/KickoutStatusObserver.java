/*
 * Watches the online-status stream and pushes each non-null status to the message list view while
 * that view exists. A kick-out status is also broadcast on the RxBus as a custom notification
 * whose content is a JSON entity of type 99.
 */
package app.chat.presenter;

import app.chat.conversation.presenter.MessageListPresenter;
import com.frame.common.entity.CustomNotificationEntity;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class KickoutStatusObserver implements Observer<StatusCode> {

    public final MessageListPresenter presenter;

    public KickoutStatusObserver(MessageListPresenter messageListPresenter) {
        this.presenter = messageListPresenter;
    }

    @Override
    public void onEvent(StatusCode status) {
        // A null status is ignored. Events that arrive after the view is gone are dropped with no
        // update and no broadcast.
        if (status != null && MessageListPresenter.getView(presenter) != null) {
            MessageListPresenter.getView(presenter).updateUserStatus(status);
            if (status == StatusCode.KICKOUT) {
                // Broadcast a type "99" notification so listeners react to the kick-out
                CustomNotification customNotification = new CustomNotification();
                CustomNotificationEntity customNotificationEntity = new CustomNotificationEntity();
                customNotificationEntity.setType("99");
                customNotification.setContent(new Gson().toJson(customNotificationEntity));
                RxBus.getInstance().post(new RxBusEvent<Object>(EventConfig.CUSTOM_NOTIFICATION, customNotification));
            }
        }
    }
}
