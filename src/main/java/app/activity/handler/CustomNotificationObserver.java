/*
 * Republishes each custom notification received from the NIM SDK observer onto RxBus under
 * EventConfig.CUSTOM_NOTIFICATION, so that any RxBus subscriber can react to it.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class CustomNotificationObserver implements Observer<CustomNotification> {
    public final BaseAppActivity activity;

    public CustomNotificationObserver(BaseAppActivity baseAppActivity) {
        activity = baseAppActivity;
    }

    @Override
    public void onEvent(CustomNotification customNotification) {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CUSTOM_NOTIFICATION,customNotification));//用于其他观察者接收
    }
}
