/*
 * Declares the contract for a team member's screen: the presenter handles role changes, removal,
 * invitations, quitting, dismissal and nickname updates, and the view shows the member, mute state
 * and removal.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.netease.nimlib.sdk.team.model.TeamMember;

public interface TeamMemberContract extends BaseContract {

    interface TeamMemberView extends BaseView {

        void showRemoved();

        void showMuteState(boolean is_mute);

        void showMember(TeamMember mem);

    }

    interface TeamMemberPresenter extends BasePresenter<TeamMemberView> {

        void refreshTeam();

        void removeMember();

        /**
         * The role arrives as a plain int, so its meaning is set by the implementation.
         */
        void changeRole(int role);

        void inviteMembers();

        void quitTeam();

        void dismissTeam();

        // 更新成员昵称
        void updateNick(String nick, String accid);

    }

}
