/*
 * Declares the contract for a team's settings screen. The presenter changes team name, intro,
 * note, nickname, public and mute flags and tags, and the view receives the loaded TeamInfoEntity
 * plus a callback once an update completes.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.TeamInfoEntity;

public interface TeamInfoContract extends BaseContract {

    interface TeamInfoView extends BaseView {

        void doTeamInfo(TeamInfoEntity data);

        // 执行修改群信息之后
        void doUpdateTeam();

    }

    interface TeamInfoPresenter extends BasePresenter<TeamInfoView> {

        // 设置群开关
        void setTeamSwitch(boolean is_checked);

        // 设置群介绍
        void setTeamIntro(String intro);

        // 设置群名片
        void changeTeamInfo(String name, String nick);

        // 群认证
        void setTeamEnabled(boolean is_checked);

        /**
         * Unlike most setters here it has no comment of its own; it takes the note as a plain
         * string.
         */
        void setTeamNote(String note);

        // 群公开
        void setTeamPublic(boolean is_public);

        // 修改群信息
        void updateTeamFlag(boolean is_mute);

        // 更新群名
        void updateTeamName(String name);

        // 开启静音
        void toggleMute(boolean is_mute);

        // 增加群标签
        void addTeamTag(String s);

        // 删除群标签
        void removeTeamTag(String no_swipe_back);

        //群 右滑屏蔽 群推送
        void setTeamFlag(boolean is_checked);
    }

}
