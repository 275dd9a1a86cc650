/*
 * Presenter for one team member, identified by the teamId and userId that updateNick stores and
 * every other action reads, so updateNick needs to run first. quitTeam, dismissTeam, inviteMembers
 * and changeRole call the app service through startTask. Each shows loading first and hides it in
 * its error handler and on most response paths. The first three post a REFRESH_TEAM_MEMBER_LIST
 * event on RxBus whatever the response. Later calls to the NIM SDK (fetching the member, muting,
 * lifting a mute) report to callback objects that read the view back through the static getView.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.MuteTeamUserRequestParams;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.common.RxBus;
import com.frame.core.entity.TeamEntity;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import app.chat.contract.TeamMemberContract;

public class TeamMemberManagePresenter extends BaseAppPresenter implements TeamMemberContract.TeamMemberPresenter {

	/**
	 * Set by attachView and set to null by detachView. The callback classes reach it through
	 * getView.
	 */
	public TeamMemberContract.TeamMemberView view;

	public String userId;

	public String teamId;

	@Override
	public void removeMember() {
		// Asks the NIM UIKit team provider for this member's data. The result goes to
		// TeamMemberCallback, which holds this presenter.
		NimUIKit.getTeamProvider().fetchTeamMember(teamId, userId, new TeamMemberCallback(this));
	}

	@Override
	public void refreshTeam() {
		NIMClient.getService(TeamService.class).muteTeamMember(teamId, userId, false).setCallback(new LiftMuteCallback(this));
	}

	@Override
	public void updateNick(String id, String tid) {
		userId = id;
		teamId = tid;
	}

	@Override
	public void quitTeam() {
		view.showLoading(R.string.str_submitting);
		TeamEntity.param param = new TeamEntity.param();
		param.setTid(teamId);
		param.setUserId(userId);
		startTask(ChatApp.getInstance().getService()
				.changeUserTeamManager(param), response -> {
				// The event is posted before isOk is checked, so it also goes out on rejected
				// responses. Only an ok response calls showRemoved and then removeMember.
				RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_MEMBER_LIST));
				view.hideLoading();
				view.showToast(response.getMessage());
				if (response.isOk()) {
					view.showRemoved();
					removeMember();
				}
			}, e -> {
				view.hideLoading();
				view.showToast(e.getMessage());
			}
		);
	}

	@Override
	public void dismissTeam() {
		view.showLoading(R.string.str_submitting);
		TeamEntity.param param = new TeamEntity.param();
		param.setTid(teamId);
		param.setUserIds(userId);
		param.setMsg("");
		startTask(ChatApp.getInstance().getService()
				.kickTeamByOwner(param), response -> {
				// On an ok response this handler marks the member removed and finishes the
				// activity.
				RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_MEMBER_LIST));
				view.hideLoading();
				view.showToast(response.getMessage());
				if (response.isOk()) {
					view.showRemoved();
					view.finishActivity();
				}
			}, e -> {
				view.hideLoading();
				view.showToast(e.getMessage());
			}
		);
	}

	@Override
	public void inviteMembers() {
		view.showLoading(R.string.str_submitting);
		TeamEntity.param param = new TeamEntity.param();
		param.setTid(teamId);
		param.setUserId(userId);
		startTask(ChatApp.getInstance().getService()
				.removeUserTeamManager(param), response -> {
				RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_MEMBER_LIST));
				view.hideLoading();
				view.showToast(response.getMessage());
				if (response.isOk()) {
					view.showRemoved();
					removeMember();
				}
			}, e -> {
				view.hideLoading();
				view.showToast(e.getMessage());
			}
		);
	}

	@Override
	public void attachView(TeamMemberContract.TeamMemberView iView) {
		view = iView;
	}

	@Override
	public void detachView() {
		super.detachView();
		view = null;
	}

	@Override
	public void changeRole(int viewId) {
		view.showLoading(R.string.str_submitting);
		MuteTeamUserRequestParams params = new MuteTeamUserRequestParams();
		// The viewId argument is sent as the forbid-minute value, with mute type 1.
		params.setForbidMinute(viewId);
		params.setMuteType(1);
		params.setTid(teamId);
		params.setUserId(userId);
		startTask(ChatApp.getInstance().getService()
				.muteTeamUser(params), response -> {
				// The SDK mute runs only after the server accepts, and loading is not hidden on
				// this path. A rejection hides loading and shows a fixed retry-later string
				// instead of the server's message.
				if (response.isOk()) {

					muteTeamMember2();

				} else {
					view.hideLoading();
					view.showToast(R.string.set_mute_fail_plz_retry_later);
				}
			}, e -> {
				view.hideLoading();
				view.showToast(e.getMessage());
			}
		);
	}

	private void muteTeamMember2() {
		NIMClient.getService(TeamService.class).muteTeamMember(teamId, userId, true).setCallback(new MuteRequestCallback(this));
	}

	/**
	 * Static accessor that the callback classes use to reach the current view. It returns null
	 * after detachView.
	 */
	public static TeamMemberContract.TeamMemberView getView(TeamMemberManagePresenter holder) {
		return holder.view;
	}

}
