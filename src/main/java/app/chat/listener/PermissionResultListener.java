package app.chat.listener;

import com.frame.core.widget.PermissionHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.presenter.MessagePresenter2;

/**
 * Handles the storage request made by ChatMessageLongClickListener.onSave: once granted, the
 * window's presenter saves the message's picture or video; otherwise the message is shown as a
 * toast.
 */
public class PermissionResultListener implements PermissionHelper.PermissionResultListener {
    public final ChatMessageLongClickListener listener;
    public final IMMessage message;

    public PermissionResultListener(ChatMessageLongClickListener listener, IMMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onError(String msg) {
        ToastHelper.showToast(listener.activity, msg);
    }

    @Override
    public void onSuccess() {
        ((MessagePresenter2) listener.activity.mPresenter).forwardMessage(message, listener.activity);
    }
}
