/*
 * Handles the result of a NIM user lookup by account. After hiding loading it either toasts a
 * failure, reports that the user does not exist, or opens the profile for the searched account.
 * Every view call first checks that the presenter's view is non-null, and when it is null the
 * result is dropped.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserSearchCallback implements SimpleCallback<NimUserInfo> {

	public final SearchPresenter view;

	public final String account;

	public UserSearchCallback(SearchPresenter view, String account) {
		this.view = view;
		this.account = account;
	}

	@Override
	public void onResult(boolean success, NimUserInfo result, int code) {
		if (SearchPresenter.getView(view) != null)
			SearchPresenter.getView(view).hideLoading();

		if (!success) {
			if (SearchPresenter.getView(view) != null)
				SearchPresenter.getView(view).showToast(R.string.search_fail_plz_try_again_later);
		} else if (result == null) {
			if (SearchPresenter.getView(view) != null)
				SearchPresenter.getView(view).searchNoExist();
		} else {
			if (SearchPresenter.getView(view) != null)
				SearchPresenter.getView(view).toUserProfileActivity(account);
		}
	}
}
