/*
 * Handles the result of rejecting a system message. Success marks the message declined and failure
 * marks it expired. Either outcome is then reported to the handler's view if one is attached.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageRejectCallback implements RequestCallback<Void> {
    public final SystemMessageHandler handler;
    public final SystemMessage message;

    public SystemMessageRejectCallback(SystemMessageHandler handler, SystemMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onSuccess(Void param) {
        NIMClient.getService(SystemMessageService.class)
                .setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.declined);

        // The local status is written before this check, so it persists whether or not a view is
        // attached.
        if (SystemMessageHandler.getView(handler) == null) return;
        SystemMessageHandler.getView(handler).hideLoading();
        SystemMessageHandler.getView(handler).doSuccess(message, SystemMessageStatus.declined);
    }

    @Override
    public void onFailed(int code) {
        // A failed request is recorded as expired, not declined, and the view receives that same
        // status through doSuccess.
        NIMClient.getService(SystemMessageService.class)
                .setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.expired);
        if (SystemMessageHandler.getView(handler) == null) return;
        SystemMessageHandler.getView(handler).hideLoading();
        SystemMessageHandler.getView(handler).doSuccess(message, SystemMessageStatus.expired);
    }

    @Override
    public void onException(Throwable exception) {
        // Exceptions leave the stored status untouched; only the loading indicator is cleared.
        if (SystemMessageHandler.getView(handler) != null) {
            SystemMessageHandler.getView(handler).hideLoading();
        }
    }
}
