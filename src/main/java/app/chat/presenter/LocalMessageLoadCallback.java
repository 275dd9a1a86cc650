/*
 * Turns the result of a local message query into presenter state: no messages gives a toast,
 * otherwise the first message is kept.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.frame.core.utils.CollectionUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class LocalMessageLoadCallback extends RequestCallbackWrapper<List<IMMessage>> {

	public final GroupProfilePresenter view;

	public LocalMessageLoadCallback(GroupProfilePresenter view) {
		this.view = view;
	}

	@Override
	public void onResult(int code, List<IMMessage> messages, Throwable exception) {
		// Only the list decides the branch; the code and exception arguments are never checked.
		if (CollectionUtils.isEmpty(messages)) {
			GroupProfilePresenter.getView(view).showToast(R.string.not_exist_local_msg_record);
		} else {
			// Only element 0 is kept, written into slot 0 of the array the presenter exposes.
			GroupProfilePresenter.getMessageHolder(view)[0] = messages.get(0);
		}
	}
}
