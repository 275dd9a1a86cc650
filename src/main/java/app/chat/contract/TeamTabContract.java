/*
 * Couples a tab presenter with a view that receives a TeamTabInfoEntity list or a success signal.
 * Tabs are fetched by team id, either with a Context or with a type string, and are saved per
 * team.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import android.content.Context;

import com.app.chat.entity.TeamTabInfoEntity;

import java.util.List;

public interface TeamTabContract extends BaseContract {
    interface GroupTagView extends BaseView {
        void doList(List<TeamTabInfoEntity> list);

        void doSuccess();
    }

    interface Presenter extends BasePresenter<GroupTagView> {

        void fetchTabs(Context context, String teamId);

        void fetchTabs(String teamId, String type);

        void saveTab(String teamId, String tab);
    }

    interface TabCallback {

    }
}
