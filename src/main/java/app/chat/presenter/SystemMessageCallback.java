/*
 * Reacts to the result of a request about a system message by storing the message's new status in
 * the SDK and reporting it to the handler's view, if one is attached. Success marks the message
 * passed and also records a team relation. Failure with a code marks it expired. An exception
 * changes no status and only shows a toast.
 */
package app.chat.presenter;

import com.app.chat.nim.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageCallback implements RequestCallback<Void> {

    public final SystemMessageHandler presenter;
    public final SystemMessage message;
    /**
     * List position of the message, passed on only in onSuccess.
     */
    public final int position;

    public SystemMessageCallback(SystemMessageHandler systemMessageHandler, SystemMessage message, int position) {
        this.presenter = systemMessageHandler;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onSuccess(Void param) {
        // update status
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.passed);

        if (SystemMessageHandler.getView(presenter) != null) {
            SystemMessageHandler.getView(presenter).hideLoading();
            SystemMessageHandler.getView(presenter).doSuccess(message, SystemMessageStatus.passed);
        }

        // Runs even when no view is attached, with the message's target id, the current account
        // and the position given to the constructor.
        SystemMessageHandler.doInsertTeamRelation(presenter, message.getTargetId(), DemoCache.getAccount(), position);
    }

    @Override
    public void onFailed(int code) {
        // Failure is not reported as an error. The message is stored as expired.
        // update status
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.expired);
        if (SystemMessageHandler.getView(presenter) == null) return;
        SystemMessageHandler.getView(presenter).hideLoading();
        SystemMessageHandler.getView(presenter).doSuccess(message, SystemMessageStatus.expired);
    }

    @Override
    public void onException(Throwable exception) {
        // The stored message status is left unchanged here.
        if (SystemMessageHandler.getView(presenter) != null) {
            SystemMessageHandler.getView(presenter).hideLoading();
            SystemMessageHandler.getView(presenter).showToast("操作失败");
        }
    }
}
