/*
 * Handles the result of accepting a system message. The message's local status is set from the
 * outcome, and the handler's view, if still attached, is updated. On success a team relation is
 * also recorded, with the flag given at construction passed unchanged to doInsertTeamRelation.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageAcceptCallback implements RequestCallback<Void> {
    public final SystemMessageHandler handler;
    public final SystemMessage message;
    public final int flag;

    public SystemMessageAcceptCallback(SystemMessageHandler handler, SystemMessage message, int flag) {
        this.handler = handler;
        this.message = message;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Void param) {

        // The status is stored before the view check, so it is recorded even when no view is
        // attached.
        NIMClient.getService(SystemMessageService.class)
                .setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.passed);

        if (SystemMessageHandler.getView(handler) != null) {
            SystemMessageHandler.getView(handler).hideLoading();
            SystemMessageHandler.getView(handler).doSuccess(message, SystemMessageStatus.passed);
        }

        // This runs outside the view check, so the relation is inserted even after the view has
        // detached.
        SystemMessageHandler.doInsertTeamRelation(handler, message.getTargetId(), message.getFromAccount(), flag);
    }

    @Override
    public void onFailed(int code) {
        NIMClient.getService(SystemMessageService.class)
                .setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.expired);
        if (SystemMessageHandler.getView(handler) == null) return;
        SystemMessageHandler.getView(handler).hideLoading();
        SystemMessageHandler.getView(handler).doSuccess(message, SystemMessageStatus.expired);
    }

    @Override
    public void onException(Throwable exception) {
        // An exception leaves the stored status unchanged and only hides the loading indicator.
        if (SystemMessageHandler.getView(handler) == null) return;
        SystemMessageHandler.getView(handler).hideLoading();
    }
}
