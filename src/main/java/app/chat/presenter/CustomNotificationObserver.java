/*
 * Shows the content of an incoming custom notification as an error on the session-info view. It
 * does so only when the notification is a P2P one whose session id equals the presenter's teamId,
 * and the view is read through SessionInfoPresenter.getView.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class CustomNotificationObserver implements Observer<CustomNotification> {

    public final SessionInfoPresenter presenter;

    public CustomNotificationObserver(SessionInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(CustomNotification customNotification) {
        // presenter.teamId must be non-null here because equals is called on it; a notification
        // with a matching id but any other session type is ignored.
        if (presenter.teamId.equals(customNotification.getSessionId()) && (customNotification.getSessionType() == SessionTypeEnum.P2P)) {
            if (SessionInfoPresenter.getView(presenter) != null) {
                SessionInfoPresenter.getView(presenter).showError(customNotification.getContent());
            }
        }
    }
}
