/*
 * Handles the result of a team avatar upload. A 200 code with a non-empty result string sets that
 * string as the team icon on the app server. Once that succeeds, it marks the team's SDK extension
 * with isSetAvatar 1 and reports that through TeamUpdateCallback. Any other outcome clears the
 * presenter's upload task and shows a failure toast. The loading indicator is hidden first in both
 * cases.
 */
package app.chat.presenter;

import android.text.TextUtils;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamEdisonInfo;
import com.app.chat.entity.TeamInfoEntity;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamAvatarUpdateCallback extends RequestCallbackWrapper<String> {
    public final TeamInfoPresenter2 presenter;

    public TeamAvatarUpdateCallback(TeamInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(int code, String result, Throwable exception) {
        if(null != TeamInfoPresenter2.getAttachedView(presenter)) {
            TeamInfoPresenter2.getAttachedView(presenter).hideLoading();
        }
        if(code == 200 && !TextUtils.isEmpty(result)) {
            TeamInfoEntity.param param1 = new TeamInfoEntity.param();
            param1.setTid(TeamInfoPresenter2.getTeamId(presenter));
            param1.setIcon(result);
            // The icon goes through the app service first; the SDK extension is written only after
            // that succeeds and only while a view is still attached.
            presenter.startTask(ChatApp.getInstance().getService().updateTeam(param1),
                    response -> {
                        if(null != TeamInfoPresenter2.getAttachedView(presenter)) {
                            TeamEdisonInfo edisonInfo = new TeamEdisonInfo();
                            Team team = NimUIKit.getTeamProvider().getTeamById(TeamInfoPresenter2.getTeamId(presenter));
                            // An empty extension leaves a fresh TeamEdisonInfo, so only
                            // isSetAvatar is set; otherwise the existing fields are parsed and
                            // kept in the JSON written back.
                            if(!LocalStringUtils.isEmpty(team.getExtension())) {
                                edisonInfo = new Gson().fromJson(team.getExtension(), TeamEdisonInfo.class);
                            }
                            edisonInfo.setIsSetAvatar("1");
                            // Here this is the callback object itself, because a lambda does not
                            // rebind this.
                            NIMClient.getService(TeamService.class).updateTeam(TeamInfoPresenter2.getTeamId(presenter), TeamFieldEnum.Extension, new Gson().toJson(edisonInfo)).setCallback(new TeamUpdateCallback(this));
                        }
                    },
                    throwable -> {
                        if(null != TeamInfoPresenter2.getAttachedView(presenter)) {
                            TeamInfoPresenter2.getAttachedView(presenter).showToast(throwable.getMessage());
                        }
                    });

        } else {
            // Reached both for a non-200 code and for a 200 code with an empty result.
            TeamInfoPresenter2.setUploadTask(presenter, (AbortableFuture<String>)null);
            if(null != TeamInfoPresenter2.getAttachedView(presenter)) {
                TeamInfoPresenter2.getAttachedView(presenter).showToast("更新头像失败,请稍后再试");
            }
        }
    }
}
