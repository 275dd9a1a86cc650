/*
 * Declares two view and presenter pairs for team screens: one for the member list and team
 * management, and one for the team profile page. Presenters take management actions such as
 * renaming, quitting, transferring ownership, adding or removing members, dismissing, muting and
 * clearing history. They also expose member items and accounts through getters that return lists.
 * The views receive team details, counts, the member type and nickname updates.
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

        /**
         * This version pairs the app's TeamInfoEntity with a long amount, while showTeam takes the
         * SDK Team and an account string.
         */
        void showTeamInfo(TeamInfoEntity infoEntity, long amount);

        void showTeamCount(int count);
        void showTeam(Team team, String account);
        void onQuitSuccess();

        /**
         * Passes the SDK's TeamMemberType together with an isMyTeam flag.
         */
        void showMemberType(TeamMemberType type, boolean isMyTeam);
    }

    interface TeamMemberPresenter extends BasePresenter<TeamMemberView>{

        void loadTeamInfo();
        void refreshMembers();
        void checkPermission();
        void updateTeamName(final String teamId, final String name);
        void quitTeam();
        /**
         * transferOwner is the only call that takes an Activity. loadTeamInfo, quitTeam and
         * dismissTeam take no team id, while updateTeamName does.
         */
        void transferOwner(String desAccount, Activity activity);
        void addMembers(ArrayList<String> memberAccounts);
        void removeMembers(ArrayList<String> memberAccounts);
        void dismissTeam();
        void setMuteAll(final boolean mute);
        /**
         * These three getters return lists directly instead of pushing them to the view.
         * getCreator returns a list of strings, not a single account.
         */
        List<TeamMemberAdapter.TeamMemberItem> getMemberItems();
        List<String> getMemberAccounts();
        List<String> getCreator();

    }

    /** The team profile detail page (GroupProfileDetailActivity), driven by GroupProfilePresenter. */
    interface GroupProfileView extends BaseView {
        void showTeamInfo(Team team, String logo);

        void updateTeamEntity(TeamInfoEntity entity, long expiredTime);

        /**
         * Carries the member type together with a refreshMember flag.
         */
        void updateManageEntry(TeamMemberType type, boolean refreshMember);

        void updateMemberCount(int memberCount);

        void updateNickName(String nickName);

        void refreshTeamActivityEntry();

        void showClearRecordDialog();
    }

    /**
     * init is the only method that receives the team id and Activity. loadTeam, loadHistory,
     * clearHistory and the other calls take no team id.
     */
    interface Presenter extends BasePresenter<GroupProfileView> {
        void init(String teamId, Activity activity);

        void loadTeam();

        void loadHistory();

        void clearHistory();

        void removeTeam2();

        void leaveTeam2();

        void updateTeamNick(String alias, String userId);

        /**
         * kickMembers and joinMembers take an ArrayList of account strings, like removeMembers and
         * addMembers in TeamMemberPresenter.
         */
        void kickMembers(ArrayList<String> choosed);

        void joinMembers(ArrayList<String> choosed);

        void setTagged(boolean tagged);

        /**
         * getItems, getAccounts and getCreator return the same list types as TeamMemberPresenter's
         * three getters.
         */
        List<TeamMemberAdapter.TeamMemberItem> getItems();

        List<String> getAccounts();

        List<String> getCreator();
    }
}
