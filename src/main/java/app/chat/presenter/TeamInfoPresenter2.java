/*
 * Drives a team info screen. Each setter builds a TeamInfoEntity.param keyed by the current teamId
 * and sends it through the app service. On success it reloads the team with loadTeamInfo, so the
 * view is redrawn from server data. Within this class teamId is assigned only by addTeamTag, so
 * that call has to come before any setter, or the params carry a null tid. The view field is
 * shared with the async callbacks: attachView and detachView set it, and the callbacks check it
 * for null before use. The static helpers let other classes in the package read and set this
 * state.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamInfoEntity;
import com.frame.common.base.BaseAppPresenter;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;

import app.chat.contract.TeamInfoContract;

public class TeamInfoPresenter2 extends BaseAppPresenter implements TeamInfoContract.TeamInfoPresenter {

    public TeamInfoContract.TeamInfoView view;
    public String teamId;
    public AbortableFuture<String> uploadTask;

    public static String getTeamId(TeamInfoPresenter2 presenter) {
        return presenter.teamId;
    }

    public static TeamInfoContract.TeamInfoView getAttachedView(TeamInfoPresenter2 presenter) {
        return presenter.view;
    }

    /**
     * Stores the future and also returns it, so a caller can assign it and use it in one
     * expression.
     */
    public static AbortableFuture setUploadTask(TeamInfoPresenter2 presenter, AbortableFuture future) {
        presenter.uploadTask = future;
        return future;
    }

    /**
     * Exposes the private reload to other classes; it does not change teamId, so later setters
     * still use the stored id.
     */
    public static void requestTeamInfo(TeamInfoPresenter2 presenter, String tid) {
        presenter.loadTeamInfo(tid);
    }

    @Override
    public void setTeamFlag(boolean aimFlag) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        // Boolean options are sent as the strings "1" and "0"; every toggle in this class uses the
        // same mapping.
        params.setWaiterStatus(aimFlag ? "1" : "0");
        updateTeamInfo(params);
    }

    @Override
    public void removeTeamTag(String teamTag) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setInvitemode(teamTag);
        updateTeamInfo(params);
    }

    @Override
    public void toggleMute(boolean aimFlag) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setCouponTaskOnOff(aimFlag ? "1" : "0");
        updateTeamInfo(params);
    }

    @Override
    public void updateTeamFlag(boolean aimFlag) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setMuteType(aimFlag ? "1" : "0");
        // Unlike the other setters this goes through muteTeam rather than updateTeam, but it still
        // reloads on success without reading the response body.
        startTask(
                ChatApp.getInstance().getService().muteTeam(params),
                response -> loadTeamInfo(teamId),
                throwable -> {
                    if (view != null) {
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setTeamPublic(boolean aimFlag) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setPoolOnOff(aimFlag ? "1" : "0");
        updateTeamInfo(params);
    }

    @Override
    public void setTeamNote(String teamNote) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setBeinvitemode(teamNote);
        updateTeamInfo(params);
    }

    @Override
    public void changeTeamInfo(String teamName, String intro) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setTname(teamName);
        params.setIntro(intro);
        // Name and intro are saved in one request, and success closes the screen instead of
        // reloading the team.
        startTask(ChatApp.getInstance().getService().updateTeam(params),
                response -> {
                    if (this.view != null) {
                        this.view.finishActivity();
                    }
                },
                throwable -> {
                    if (this.view != null) {
                        this.view.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setTeamIntro(String intro) {
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);
        params.setJoinmode(intro);
        updateTeamInfo(params);
    }

    @Override
    public void setTeamSwitch(boolean isHot) {
        TeamInfoEntity.param param = new TeamInfoEntity.param();
        param.setTid(teamId);
        param.setTagStatus(isHot ? "1" : "0");
        updateTeamInfo(param);
    }

    @Override
    public void addTeamTag(String tid) {
        // Remembers the id for every later setter before the first load; the setters all read
        // teamId rather than taking a tid.
        teamId = tid;
        loadTeamInfo(tid);
    }

    /**
     * 加载群信息
     */
    private void loadTeamInfo(String tid) {
        // With no view there is nowhere to show the result, so no request is sent.
        if (this.view == null) return;
        TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(tid);
        startTask(
                ChatApp.getInstance().getService().selectTeamInfoByTid(params),
                response -> {
                    // The view may have been detached while the request was in flight.
                    if (this.view == null) return;
                    // A response that is not ok is shown as a toast, while transport errors fall
                    // into the empty handler and are dropped without feedback.
                    if (response.isOk()) {
                        this.view.doTeamInfo(response.getData());
                    } else {
                        this.view.showToast(response.getMessage());
                    }
                },
                throwable -> {

                }
        );
    }


    /**
     * 修改群信息
     */
    private void updateTeamInfo(TeamInfoEntity.param params) {
        startTask(ChatApp.getInstance().getService().updateTeam(params),
                response -> {
                    // Reloads only while a view is attached, and loadTeamInfo checks again inside
                    // its own callback.
                    if (this.view != null) {
                        // Reloads by the stored teamId, not by the tid in params; the two are the
                        // same because every caller fills params from teamId.
                        loadTeamInfo(teamId);
                    }
                },
                throwable -> {
                    throwable.printStackTrace();
                    if (this.view != null) {
                        this.view.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setTeamEnabled(boolean enabled) {
        TeamInfoEntity.param param = new TeamInfoEntity.param();
        param.setTid(teamId);
        param.setLinkStatus(enabled ? "1" : "0");
        updateTeamInfo(param);
    }

    /**
     * 上传图片
     */
    @Override
    public void updateTeamName(String filePath) {
        // The loading indicator is shown before the upload starts. The file is sent with the
        // image/jpeg type whatever its real format.
        this.view.showLoading(R.string.loading);
        uploadTask = NIMClient.getService(NosService.class).upload(new File(filePath), "image/jpeg");
        uploadTask.setCallback(new TeamAvatarUpdateCallback(this));
    }

    @Override
    public void attachView(TeamInfoContract.TeamInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Clearing the view makes pending request callbacks skip their UI work.
        this.view = null;
    }
}
