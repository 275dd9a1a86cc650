/*
 * Receives the result of a request about one system message and reflects it in local storage and
 * in the UI. On success the message's stored status is updated, then loading is hidden, doSuccess
 * is called and a success toast is shown. Failure and exception only hide loading and show a
 * toast.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class AcceptSystemMessageCallback implements RequestCallback<Void> {

	public final SystemMessageHandler view;

	public final SystemMessage message;

	public AcceptSystemMessageCallback(SystemMessageHandler view, SystemMessage message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public void onSuccess(Void param) {
		// The status write comes before the view check, so the stored message changes even when
		// there is no view left to update.
		NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.declined);
		if (SystemMessageHandler.getView(view) == null) return;
		SystemMessageHandler.getView(view).hideLoading();
		SystemMessageHandler.getView(view).doSuccess(message, SystemMessageStatus.declined);
		SystemMessageHandler.getView(view).showToast("操作成功");
	}

	/**
	 * Failure and exception hide the loading indicator and tell the user the operation failed.
	 */
	@Override
	public void onFailed(int code) {
		if (SystemMessageHandler.getView(view) == null) return;
		SystemMessageHandler.getView(view).hideLoading();
		SystemMessageHandler.getView(view).showToast("操作失败");
	}

	@Override
	public void onException(Throwable exception) {
		if (SystemMessageHandler.getView(view) == null) return;
		SystemMessageHandler.getView(view).hideLoading();
		SystemMessageHandler.getView(view).showToast("操作失败");
	}
}
