/*
 * Handles the result of a team avatar upload: it hides loading, then on code 200 with a non-empty
 * URL sends that URL as the team's new icon through GroupProfilePresenter, and otherwise shows a
 * failure toast.
 */
package app.chat.presenter;

import android.text.TextUtils;

import com.app.chat.entity.TeamInfoEntity;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

public class TeamIconCallback extends RequestCallbackWrapper<String> {
    public final AvatarUploadListener presenter;

    public TeamIconCallback(AvatarUploadListener presenter){
        this.presenter=presenter;
    }

    @Override
    public void onResult(int code, String result, Throwable exception) {
        // The view is null-checked each time because viewOf returns null once the presenter has no
        // view attached.
        if (GroupProfilePresenter.viewOf(presenter.owner) != null) {
            GroupProfilePresenter.viewOf(presenter.owner).hideLoading();
        }
        if (code == 200 && !TextUtils.isEmpty(result)) {
            TeamInfoEntity.param param = new TeamInfoEntity.param();
            param.setTid(GroupProfilePresenter.getTeamId(presenter.owner));
            param.setIcon(result);
            GroupProfilePresenter.updateTeamInfo(presenter.owner,param);
        } else if (GroupProfilePresenter.viewOf(presenter.owner) != null) {
            GroupProfilePresenter.viewOf(presenter.owner).showToast("更新头像失败,请稍后再试");
        }
    }
}
