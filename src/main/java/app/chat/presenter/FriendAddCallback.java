package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.constant.VerifyType;

/**
 * The answer to a friend add made from the edit page: success closes the page, a failure shows a
 * toast and leaves it open.
 */
public class FriendAddCallback implements RequestCallback<Void> {
    public final FriendAddPresenter presenter;
    public final VerifyType type;

    public FriendAddCallback(FriendAddPresenter presenter, VerifyType type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSuccess(Void param) {
        FriendAddPresenter.getView(presenter).showToast(type == VerifyType.DIRECT_ADD ? R.string.add_friend_success : R.string.add_friend_request_sent);
        FriendAddPresenter.getView(presenter).finishActivity();
    }

    @Override
    public void onFailed(int code) {
        FriendAddPresenter.getView(presenter).showToast(R.string.add_friend_fail);
    }

    @Override
    public void onException(Throwable exception) {
        FriendAddPresenter.getView(presenter).showToast(R.string.add_friend_fail);
    }
}
