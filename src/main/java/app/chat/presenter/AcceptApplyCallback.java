/*
 * Completes accepting a friend request. On success it marks the system message as passed in the IM
 * SDK's SystemMessageService. Then, if the presenter still has a view, it hides the loading
 * indicator, reports the passed status for this message and shows a success toast. Failure and
 * exception only hide loading and show a failure toast, and they leave the message status
 * unchanged.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class AcceptApplyCallback implements RequestCallback<Void> {
    public final SystemMessageHandler presenter;
    public final SystemMessage message;

    public AcceptApplyCallback(SystemMessageHandler presenter, SystemMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The status update runs before the view check, so the message is marked passed even if
        // the screen was detached meanwhile.
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.passed);
        if (SystemMessageHandler.getView(presenter) == null) return;
        SystemMessageHandler.getView(presenter).hideLoading();
        SystemMessageHandler.getView(presenter).doSuccess(message, SystemMessageStatus.passed);
        SystemMessageHandler.getView(presenter).showToast("操作成功");
    }

    @Override
    public void onFailed(int code) {
        if (SystemMessageHandler.getView(presenter) == null) return;
        SystemMessageHandler.getView(presenter).hideLoading();
        SystemMessageHandler.getView(presenter).showToast("操作失败");
    }

    @Override
    public void onException(Throwable throwable) {
        if (SystemMessageHandler.getView(presenter) == null) return;
        SystemMessageHandler.getView(presenter).hideLoading();
        SystemMessageHandler.getView(presenter).showToast("操作失败");
    }
}
