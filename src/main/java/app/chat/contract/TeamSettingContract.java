/*
 * Pairs a team settings presenter, which renames a team or changes its intro, with View2, which
 * receives the Team and an isMyTeam flag.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.netease.nimlib.sdk.team.model.Team;

import org.jetbrains.annotations.Nullable;

public interface TeamSettingContract extends BaseContract {
    interface View2 extends BaseView {
        void setTeam(Team team);

        void setIsMyTeam(boolean isMyTeam);
    }

    interface TeamSettingPresenter extends BasePresenter<View2> {

        void updateTeamName(String name);

        /**
         * intro is annotated Nullable, so callers may pass null.
         */
        void updateTeamIntro(@Nullable String intro);
    }
}
