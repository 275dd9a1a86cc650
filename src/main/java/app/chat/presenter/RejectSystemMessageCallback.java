/*
 * Receives the result of a reject request for one system message. Success stores the message as
 * declined and failure stores it as expired. In both cases loading is hidden and that same status
 * is passed to doSuccess. An exception changes nothing in storage.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class RejectSystemMessageCallback implements RequestCallback<Void> {

	public final SystemMessageHandler view;

	public final SystemMessage message;

	public RejectSystemMessageCallback(SystemMessageHandler view, SystemMessage message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public void onSuccess(Void param) {
		NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.declined);
		if (SystemMessageHandler.getView(view) == null) return;
		SystemMessageHandler.getView(view).hideLoading();
		SystemMessageHandler.getView(view).doSuccess(message, SystemMessageStatus.declined);
	}

	@Override
	public void onFailed(int code) {
		// A failed reject is stored as expired rather than left pending. This write also runs when
		// no view remains.
		NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.expired);
		if (SystemMessageHandler.getView(view) == null) return;
		// Here doSuccess runs before hideLoading, the reverse of the order in onSuccess.
		SystemMessageHandler.getView(view).doSuccess(message, SystemMessageStatus.expired);
		SystemMessageHandler.getView(view).hideLoading();

	}

	/**
	 * Exceptions only hide loading, so the message stays open for another try.
	 */
	@Override
	public void onException(Throwable exception) {
		if (SystemMessageHandler.getView(view) == null) return;
		SystemMessageHandler.getView(view).hideLoading();
	}
}
