/*
 * Pairs TeamMemberPresenter with TeamMemberView through BasePresenter, mixing nimlib SDK types
 * such as Team and TeamMemberType with the app's TeamInfoEntity. Presenter actions return void,
 * while three getters hand back lists directly.
 */
package app.chat.contract;

import android.app.Activity;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.TeamInfoEntity;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public interface TeamMemberContract2 extends BaseContract {

    interface TeamMemberView extends BaseView {
        void onLoadFinish();
        void  updateNickName(String nickName);

        void showTeamInfo(TeamInfoEntity infoEntity, long amount);

        void showTeamCount(int count);
        void showTeam(Team team, String account);
        void onQuitSuccess();

        void showMemberType(TeamMemberType type, boolean isMyTeam);
    }

    interface TeamMemberPresenter extends BasePresenter<TeamMemberView>{

        void loadTeamInfo();
        void refreshMembers();
        void checkPermission();
        /**
         * Only this action takes a team id explicitly; the other team actions here take none.
         */
        void updateTeamName(final String teamId, final String name);
        void quitTeam();
        /**
         * transferOwner is the only member needing an Activity; addMembers and removeMembers take
         * an ArrayList rather than a List.
         */
        void transferOwner(String desAccount, Activity activity);
        void addMembers(ArrayList<String> memberAccounts);
        void removeMembers(ArrayList<String> memberAccounts);
        void dismissTeam();
        void setMuteAll(final boolean mute);
        List<TeamMemberAdapter.TeamMemberItem> getMemberItems();
        List<String> getMemberAccounts();
        List<String> getCreator();

    }
}
