/*
 * Loads and saves team tags through the chat service and posts the results to one attached view.
 * Each response and error handler checks view first, so results that come back after detachView
 * are dropped. Failures reach the view only as a toast of the server's or the throwable's message.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamTabInfoEntity;
import com.frame.common.base.BaseAppPresenter;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.TeamTabContract;

/**
 * The team's tags (GroupTagActivity) and the tags a team may add (GroupAddTagActivity). The team's
 * list ends with one item of type 1, the "add a tag" row.
 */
public class TeamTagRelationPresenter extends BaseAppPresenter implements TeamTabContract.Presenter {

    public TeamTabContract.GroupTagView view;

    @Override
    public void attachView(TeamTabContract.GroupTagView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public void fetchTabs(Context context, String teamId) {
        TeamTabInfoEntity.param param = new TeamTabInfoEntity.param();
        param.setTid(teamId);
        startTask(ChatApp.getInstance().getService().selectUseTeamTag(param), response -> {
            if (view == null) return;
            if (!response.isOk()) {
                view.showToast(response.getMessage());
                return;
            }
            // A null payload becomes an empty list, and non-null data is copied, so the footer is
            // added to a list this presenter owns. With no tags, the view gets only the footer.
            List<TeamTabInfoEntity> list = response.getData() == null ? new ArrayList<>() : new ArrayList<>(response.getData());
            // Only itemType is set on the footer. For example, three tags from the server reach
            // the view as a list of four.
            TeamTabInfoEntity foot = new TeamTabInfoEntity();
            foot.itemType = 1;
            list.add(foot);
            view.doList(list);
        }, throwable -> {
            if (view != null) view.showToast(throwable.getMessage());
        });
    }

    /**
     * The type argument is never read. The two overloads are told apart only by their parameter
     * types.
     */
    @Override
    public void fetchTabs(String teamId, String type) {
        TeamTabInfoEntity.param param = new TeamTabInfoEntity.param();
        param.setTid(teamId);
        param.setPageIndex(1);
        // Only page 1 of up to 100 tags is requested, so any tags past the hundredth are not
        // listed.
        param.setPageSize(100);
        startTask(ChatApp.getInstance().getService().selectTeamTagByPage(param), response -> {
            if (view == null) return;
            if (response.isOk() && response.getData() != null) {
                // An ok response whose inner list is null shows an empty list. A non-ok response,
                // or one without data, shows its message instead.
                view.doList(response.getData().getData() == null ? new ArrayList<>() : response.getData().getData());
            } else {
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            if (view != null) view.showToast(throwable.getMessage());
        });
    }

    /** Adds the tag to the team, or shows/hides one the team has. */
    @Override
    public void saveTab(String teamId, String tab) {
        TeamTabInfoEntity.param param = new TeamTabInfoEntity.param();
        param.setTid(teamId);
        // The tag is sent in the id field next to the team id, and the same call serves for adding
        // and for toggling.
        param.setId(tab);
        startTask(ChatApp.getInstance().getService().saveTeamTagRelation(param), response -> {
            if (view == null) return;
            if (response.isOk()) {
                // The view is only told that the call succeeded; no list is fetched again here.
                view.doSuccess();
            } else {
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            if (view != null) view.showToast(throwable.getMessage());
        });
    }
}
