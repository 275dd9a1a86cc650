/*
 * Pairs a team link view with its presenter. The presenter sends a link with a pass, opens a link
 * by id using a Context, and joins a team with a ticket. The view receives link lists with a row
 * count and success results.
 */
package app.chat.contract;

import android.content.Context;

import com.frame.core.base.BaseContract;

import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import java.util.List;

public interface TeamLinkContract extends BaseContract {

    interface TeamLinkView extends BaseView {

        void doList(List<TeamLinkEntity> args, int row_count);

        void showResult(boolean isSuccess, String content);

    }

    interface TeamLinkPresenter extends BasePresenter<TeamLinkView> {

        void sendTeamLink(String url, String pass);

        // 打开链接
        void openLink(Context context, String id);

        // 加入群
        void joinTeam(String team_id, String ticket);

    }

    interface TeamLinkModel {}

}
