/*
 * Pairs a team service view with its presenter. The presenter creates, starts and joins services
 * using team ids, tickets or a Context, and the view receives service lists with a row count plus
 * a success callback.
 */
package app.chat.contract;

import android.content.Context;

import com.frame.core.base.BaseContract;

import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;

import java.util.List;

public interface TeamServiceContract extends BaseContract {

    interface TeamServiceView extends BaseView {

        void doList(List<TeamServiceEntity> args, int row_count);

        /**
         * Takes no arguments, so the view learns only that an action succeeded, not which one.
         */
        void doSuccess();

    }

    interface TeamServicePresenter extends BasePresenter<TeamServiceView> {

        // 创建群
        void createService(String team_id, String purpose);

        // 开始群聊
        void startService(Context context, String id);

        // 加入群
        void joinService(String team_id, String ticket);

    }

    interface TeamServiceModel {}

}
