/*
 * Submits one action from a dialog view, chosen by the view's type code: edit a friend's alias
 * through the app's HTTP service, add a friend directly through the IM SDK's FriendService, or
 * change a team member nickname through TeamService. attachView sets the view and detachView
 * clears it. Every path reads its input from the view, so handleAction must run while a view is
 * attached. ModifyTeamCallback and FriendAddCallback receive this presenter and can reach the view
 * through getView.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.UpdateUserInfoEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;

import app.chat.im.contract.DialogTimesErrorConsumer;

public class FriendAddPresenter extends BaseAppPresenter implements DialogTimesErrorConsumer.Presenter {

    public DialogTimesErrorConsumer.View2 view;

    /**
     * If the text is unchanged, the activity closes without a request. When currentUser is true
     * the signed-in account is renamed; otherwise the member account from the view is renamed.
     * view.getAccount() is passed as the first argument.
     */
    private void updateNickName(boolean currentUser) {
        String newname = view.getContent();
        if (newname.equals(view.getOriginalContent())) {
            view.finishActivity();
            return;
        }
        String targetAccount = currentUser ? NimUIKit.getAccount() : view.getMemberAccount();
        view.showLoading(R.string.str_submitting);
        NIMClient.getService(TeamService.class).updateMemberNick(view.getAccount(), targetAccount, newname)
                .setCallback(new ModifyTeamCallback(this));
    }

    private void updateFriendAlias() {
        String account = view.getAccount();
        String alias = view.getContent();
        view.showLoading(R.string.str_submitting);
        alias.equals(UserInfoHelper.getUserName(account));
        UpdateUserInfoEntity.param par = new UpdateUserInfoEntity.param();
        par.setAlias(alias);
        par.setFriendId(account);
        // An OK response closes the view. Any other response shows a fixed retry-later toast, and
        // a thrown error shows its own message.
        startTask(ChatApp.getInstance().getService().updateUserFriend(par), (BaseResponse response) -> {
            view.hideLoading();
            if (response.isOk()) {
                view.hideLoading();
                view.finishActivity();
            } else {
                view.hideLoading();
                view.showToast(R.string.modify_fail_plz_retry_later);
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void addFriendDirect() {
        addFriend2(VerifyType.DIRECT_ADD);
    }

    /**
     * type sets how the request is verified, and the view's content is sent as the message.
     */
    private void addFriend2(VerifyType type) {
        String account = view.getAccount();
        String msg = view.getContent();
        AddFriendData friendDataRequest = new AddFriendData(account, type, msg);
        NIMClient.getService(FriendService.class).addFriend(friendDataRequest).setCallback(new FriendAddCallback(this, type));
    }

    /**
     * Static accessor so callback classes can reach the current view; it returns null after
     * detachView.
     */
    public static DialogTimesErrorConsumer.View2 getView(FriendAddPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void attachView(DialogTimesErrorConsumer.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void handleAction() {
        // Type codes are 1 for alias, 2 for direct add, 3 for your own nickname and 4 for another
        // member's nickname. Any other value does nothing.
        int type = view.getType();
        switch (type) {
            case 1:
                updateFriendAlias();
                break;
            case 2:
                addFriendDirect();
                break;
            case 3:
                updateNickName(true);
                break;
            case 4:
                updateNickName(false);
                break;
            default:
                break;
        }
    }
}
