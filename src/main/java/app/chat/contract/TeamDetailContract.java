/*
 * Declares the view and presenter contract for a team detail screen, extending the message
 * contract and using the NIM SDK's Team, TeamMember and IMMessage types. The presenter loads and
 * syncs team data, saves the team and exposes the team, its tabs, the last message and the
 * caller's own membership. The view receives each part of that data through a separate show
 * method. It also receives toggle states and loading or empty flags through setters.
 */
package app.chat.contract;

import com.app.chat.entity.TeamActEntity;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.entity.TeamTabInfoEntity;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamDetailContract extends MessageContract2 {
    interface TeamDetailView extends MessageView {

        void showAct(TeamActEntity data);

        /**
         * Overload of showAct that adds a link flag alongside the activity data.
         */
        void showAct(TeamActEntity data, boolean isLink);

        void showInfo(TeamInfoEntity data);

        void showServices(List<TeamServiceEntity> data);

        void showEnabled(boolean isAuthorize);

        /**
         * Carries a success flag with the announcement, so the view can tell a failed load from a
         * result.
         */
        void showAnnouncement(boolean isSuccess, TeamAnnouncementEntity data);

        void showLinks(List<TeamLinkEntity> data);

        void showLinkUrl(String url);

        void showLinkState(boolean isEnable);

        /**
         * Passes the mute state together with a text and the related SDK message in one call.
         */
        void showMessage(boolean isMuted, String msg, IMMessage message);

        void clearView();

        void setEmpty(boolean isEmpty);

        void setLoading(boolean isLoading);

        void setMuted(boolean isMuted);

        void setSearchable(boolean isMuted);

        void setNotify(boolean isMuted);

        void setSend(boolean isMuted);

        void refreshView();

        void setTagEnabled(boolean isEnabled);

        void setCouponTaskEnabled(boolean isEnabled);

        void setPoolEnabled(boolean isEnabled);

    }

    interface TeamDetailPresenter extends MessagePresenter2<TeamDetailView> {

        Team getTeam();

        void loadData();

        /**
         * Overload taking a quit flag; syncMembers pairs a plain form with one of the same flag.
         */
        void loadData(boolean isQuit);

        void updateTeam2();

        List<TeamTabInfoEntity> getTabs();

        void saveTeam();

        /**
         * Overload that takes the Team to save as an argument.
         */
        void saveTeam(Team team);

        IMMessage getLastMessage();

        void dismissDialog();

        void showDialog();

        /**
         * Returns the SDK's member record for the current user within this team.
         */
        TeamMember getSelfMember();


        void syncMembers();

        void syncMembers(boolean isQuit);

        void queryTeamMember();
    }
}
