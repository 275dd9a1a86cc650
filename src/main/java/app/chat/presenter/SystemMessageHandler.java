/*
 * Presenter that turns accept or reject on a system message into the matching call. Friend
 * requests go first to the app backend through saveUserFriendApply and reach the IM FriendService
 * acknowledgement only when the backend answers ok. Team invites and team join applications,
 * ordinary or super, go straight to TeamService. Each result is handled by a separate callback
 * class built with this presenter and the message. insertTeamRelation retries itself after a timer
 * kept in retryDisposable, and detachView clears the view and cancels that timer.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.FriendEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.TeamEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.chat.contract.SystemMessageContract;

public class SystemMessageHandler extends BaseAppPresenter implements SystemMessageContract.SystemMessageContractPresenter {
    /**
     * Set by attachView and cleared to null by detachView. Callbacks reach it through getView, and
     * AcceptApplyCallback null-checks it before use.
     */
    public SystemMessageContract.SystemMessageContractView view;

    public static SystemMessageContract.SystemMessageContractView getView(SystemMessageHandler presenter) {
        return presenter.view;
    }

    /**
     * Static bridge that lets code outside this class run the private insertTeamRelation,
     * including its retry-on-error loop.
     */
    public static void doInsertTeamRelation(SystemMessageHandler presenter, String teamId, String userId, int isInitiative) {
        presenter.insertTeamRelation(teamId, userId, isInitiative);
    }

    private void declineTeamInvite(SystemMessage message) {
        view.showLoading(R.string.loading);
        // Passes an empty reason string, and the outcome is handled by
        // SystemMessageRejectCallback.
        NIMClient.getService(TeamService.class).declineInvite(
                message.getTargetId(), message.getFromAccount(), "").setCallback(new SystemMessageRejectCallback(this, message));
    }

    private void rejectTeamApply(SystemMessage message) {
        view.showLoading(R.string.loading);
        // Also passes an empty reason, but the outcome goes to RejectSystemMessageCallback rather
        // than the decline callback.
        NIMClient.getService(TeamService.class).rejectApply(
                message.getTargetId(), message.getFromAccount(), "").setCallback(new RejectSystemMessageCallback(this, message));
    }

    private void rejectFriendApply(SystemMessage message) {
        view.showLoading(R.string.loading);
        FriendEntity.param friendParam = new FriendEntity.param();
        friendParam.setFriendId(message.getFromAccount());
        friendParam.setType("4");
        // The backend record is saved first. The IM acknowledgement is sent only on an ok
        // response, so a backend error leaves the request unanswered in the IM SDK.
        startTask(ChatApp.getInstance().getService().saveUserFriendApply(friendParam), response -> {

            view.hideLoading();
            // A false acknowledgement rejects the request, and its outcome is handled by
            // AcceptSystemMessageCallback, while acceptance uses AcceptApplyCallback.
            if (response.isOk()) {
                // 拒绝对方
                NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), false)
                        .setCallback(new AcceptSystemMessageCallback(this, message));
            } else {
                view.showToast(response.getMessage());
            }
        }, e -> {
            view.hideLoading();
            view.showToast(e.getMessage());
        });


    }


    @Override
    public void detachView() {
        this.view = null;
        // Disposing the pending timer stops a scheduled insertTeamRelation from running after the
        // screen is gone.
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
    }

    /**
     * Holds the current retry timer. Each insert error assigns a new one, and both a successful
     * insert and detachView dispose it.
     */
    public Disposable retryDisposable;

    private void insertTeamRelation(String teamId, String userId, int isInitiative) {
        TeamEntity.param teamParam = new TeamEntity.param();
        teamParam.setTid(teamId);
        teamParam.setUserId(userId);
        // isInitiative is sent as its decimal string, so 1 becomes "1".
        teamParam.setIsInitiative(isInitiative + "");
        startTask(ChatApp.getInstance().getService().insertUserTeamRelation(teamParam), response -> {
            // The view may have been detached by the time the request returns, so it is checked
            // before use.
            if (view != null) {
                view.hideLoading();
            }
            // A successful insert cancels any retry timer still pending from an earlier failure.
            if (retryDisposable != null) {
                retryDisposable.dispose();
            }
        }, err -> {
            // No retry is scheduled once the view is detached, so detaching ends the retry chain.
            if (view == null) {
                return;
            }
            // intervalRange(0, 60, 0, 1, SECONDS) emits 60 ticks one second apart, starting at
            // once. Nothing happens per tick; only onComplete, after the last tick, calls
            // insertTeamRelation again with the same arguments. Errors therefore keep retrying
            // while a view is attached.
            view.hideLoading();
            // 60 秒后重试
            retryDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        insertTeamRelation(teamId, userId, isInitiative);
                    }).subscribe();
        });
    }


    private void passTeamApply(SystemMessage message, int isInitiative) {
        // A passed application hands isInitiative 1 on to SystemMessageAcceptCallback.
        view.showLoading(R.string.loading);
        NIMClient.getService(TeamService.class).passApply(message.getTargetId(), message.getFromAccount())
                .setCallback(new SystemMessageAcceptCallback(this, message, isInitiative));
    }

    private void acceptTeamInvite(SystemMessage message, int isInitiative) {
        // An accepted invite hands isInitiative 0 to SystemMessageCallback, and no loading
        // indicator is shown before this call.
        NIMClient.getService(TeamService.class).acceptInvite(
                message.getTargetId(), message.getFromAccount())
                .setCallback(new SystemMessageCallback(this, message, isInitiative));
    }

    private void acceptFriendApply(SystemMessage message) {
        view.showLoading(R.string.loading);
        FriendEntity.param friendParam = new FriendEntity.param();
        friendParam.setFriendId(message.getFromAccount());
        // Same backend call as rejectFriendApply, but with type "3" instead of "4". The true
        // acknowledgement follows only an ok response.
        friendParam.setType("3");
        startTask(ChatApp.getInstance().getService().saveUserFriendApply(friendParam), response -> {

            view.hideLoading();
            if (response.isOk()) {
                // 同意对方
                NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), true)
                        .setCallback(new AcceptApplyCallback(this, message));
            } else {
                view.showToast(response.getMessage());
            }
        }, e -> {
            view.hideLoading();
            view.showToast(e.getMessage());
        });
    }

    @Override
    public void attachView(SystemMessageContract.SystemMessageContractView view) {
        this.view = view;
    }

    /**
     * Dispatches by message type: invites pass isInitiative 0 and join applications pass 1. Any
     * other type is ignored with no feedback.
     */
    @Override
    public void accept(SystemMessage message) {
        // 好友请求
        if (message.getType() == SystemMessageType.AddFriend) {
            acceptFriendApply(message);

            // 群邀请
        } else if (message.getType() == SystemMessageType.TeamInvite || message
                .getType() == SystemMessageType.SuperTeamInvite) {
            acceptTeamInvite(message, 0);

            // 群请求
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam || message
                .getType() == SystemMessageType.SuperTeamApply) {
            passTeamApply(message, 1);
        }

    }

    /**
     * Mirrors the dispatch in accept, with ordinary and super team types sharing one branch each.
     * Other types do nothing.
     */
    @Override
    public void reject(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {
            rejectFriendApply(message);

        } else if (message.getType() == SystemMessageType.TeamInvite || message
                .getType() == SystemMessageType.SuperTeamInvite) {
            declineTeamInvite(message);

        } else if (message.getType() == SystemMessageType.ApplyJoinTeam || message
                .getType() == SystemMessageType.SuperTeamApply) {
            rejectTeamApply(message);
        }
    }
}
