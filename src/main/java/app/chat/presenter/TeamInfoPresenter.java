/*
 * Loads a team's activity settings from the app service, turns them into action items for a
 * management view, and posts changes to the owner-active status. setTeamId stores the id and
 * fetches the info. updateActiveStatus sends the new status and, on success, fetches again so the
 * view refreshes. The fetched entity is cached for getTeamInfo. The view must be attached before
 * setTeamId, otherwise the fetch is skipped.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.entity.TeamManActItemEntity;
import com.app.chat.entity.UpdateTeamSignRequestParams;
import com.frame.common.base.BaseAppPresenter;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.ManActContract;

public class TeamInfoPresenter extends BaseAppPresenter implements ManActContract.ManActPresenter {

    public ManActContract.ManActView view;

    public String teamId;
    /**
     * Last status passed to updateActiveStatus.
     */
    public int activeStatus;
    /**
     * Replaced by buildActionItems after each successful load.
     */
    public TeamInfoEntity teamInfo;

    @Override
    public void setTeamId(String tid) {
        teamId = tid;
        loadTeamInfo(tid);
    }

    /**
     * Returns an empty entity instead of null before the first load; that placeholder stays until
     * a load replaces it.
     */
    public TeamInfoEntity getTeamInfo() {
        if (teamInfo == null)
            teamInfo = new TeamInfoEntity();
        return teamInfo;
    }

    @Override
    public void attachView(ManActContract.ManActView view) {
        this.view = view;
    }

    private void loadTeamInfo(String tid) {
        if (view == null) {   // 有可能出现空指针
            return;
        }
        TeamInfoEntity.param param = new TeamInfoEntity.param();
        param.setTid(tid);
        startTask(ChatApp.getInstance().getService().selectTeamInfoByTid(param), r -> {
            if (r.isOk()) {
                buildActionItems(r.getData());
                // The owner-active value sent to the view is -1 when the sign status is 0; for
                // example, sign 0 with owner 2 shows -1, and otherwise the owner status passes
                // through unchanged.
                int teamSignStatus = r.getData().getTeamTypeSignStatus();
                int ownerStatus = r.getData().getTeamOwnerActiveStatus();
                if (teamSignStatus == 0)
                    ownerStatus = -1;  // 如果没有签到，则不显示群主活跃
                view.showOwnerActiveStatus(ownerStatus);
                view.showRedPackStatus(r.getData().getTeamTypeRedPackStatus());
            } else {
                view.showToast(r.getMessage());
            }
        }, t -> {
            view.showToast(t.getMessage());
        });
    }

    /**
     * Adds one item per feature whose status is non-negative, using item codes 1 to 5 in the order
     * below; a negative status leaves that item out. Owner-active is forced to -1, and so left
     * out, when the sign status is 0.
     */
    private void buildActionItems(TeamInfoEntity info) {
        // Caches the entity so that getTeamInfo returns the latest server data.
        teamInfo = info;
        List<TeamManActItemEntity> list = new ArrayList<>();
        // 签到
        int teamSignStatus = info.getTeamTypeSignStatus();
        int teamOwnerStatus = info.getTeamOwnerActiveStatus();
        if (teamSignStatus == 0)
            teamOwnerStatus = -1;
        if (teamOwnerStatus >= 0) {
            TeamManActItemEntity item = TeamManActItemEntity.Companion.createItem(
                    1, teamOwnerStatus);
            list.add(item);
        }
        // 红包
        if (info.getTeamTypeRedPackStatus() >= 0) {
            TeamManActItemEntity item = TeamManActItemEntity.Companion.createItem(
                    2, info.getTeamTypeRedPackStatus());
            list.add(item);
        }
        // 优惠券
        if (info.getCouponTaskStatus() >= 0) {
            TeamManActItemEntity item = TeamManActItemEntity.Companion.createItem(
                    3, info.getCouponTaskStatus());
            list.add(item);
        }
        if (info.getTeamTypeGroupStatus() >= 0) {
            TeamManActItemEntity item = TeamManActItemEntity.Companion.createItem(
                    4, info.getTeamTypeGroupStatus());
            list.add(item);
        }
        // 打卡
        if (info.getTeamTypeClockStatus() >= 0) {
            TeamManActItemEntity item = TeamManActItemEntity.Companion.createItem(
                    5, info.getTeamTypeClockStatus());
            list.add(item);
        }
        // The list is empty when every status is negative.
        view.showActionItems(list);
    }

    @Override
    public void onOwnerActiveChanged(Context context, int newStatus) {

    }

    @Override
    public void updateActiveStatus(int status) {// 群主活跃，签到
        // The status is stored before the request and is kept even if the request fails.
        activeStatus = status;
        view.showLoading(R.string.loading);
        UpdateTeamSignRequestParams param = new UpdateTeamSignRequestParams();
        param.setTid(teamId);
        param.setTeamActiveStatus(activeStatus);
        startTask(ChatApp.getInstance().getService().updateTeamActiveStatus(param), r -> {
            view.hideLoading();
            if (r.isOk()) {
                // On success the info is reloaded from the server rather than patched locally, so
                // the view shows the confirmed statuses.
                loadTeamInfo(teamId);
            } else {
                view.showToast(r.getMessage());
            }
        }, t -> {
            view.hideLoading();
            view.showToast(t.getMessage());
        });
    }

    @Override
    public void onSignStatusChanged(Context context, int newStatus) {
    }

    @Override
    public void onRedPackStatusChanged(Context context, int newStatus) {
    }

    @Override
    public void onCouponStatusChanged(Context context, int newStatus) {
    }

}
