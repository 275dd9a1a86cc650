/*
 * Presenter for team announcements. The only method that issues a request is the two-argument
 * publishAnnouncement, which sends deleteTeamNotice for a team id and an announcement id and
 * reports the result to the attached view.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.frame.common.base.BaseAppPresenter;

import java.util.List;

import app.chat.contract.AnnouncementContract;

public class TeamAnnouncementPresenter extends BaseAppPresenter implements AnnouncementContract.AnnouncementContractPresenter {
    public AnnouncementContract.AnnouncementContractView view;

    @Override
    public void detachView() {
        super.detachView();
        // Clearing view makes the callbacks below skip UI work when a response arrives after
        // detach.
        view =null;
    }

    @Override
    public void attachView(AnnouncementContract.AnnouncementContractView ischoolFreeTimeFragmentView) {
        view = ischoolFreeTimeFragmentView;
    }


    @Override
    public void publishAnnouncement(String teamId, String title, String content, List<String> files) {

    }

    @Override
    public void publishAnnouncement(String title, String content, String teamId, String announcementId, List<String> files) {
    }

    @Override
    public void publishAnnouncement(String teamId, String id) {
        TeamAnnouncementEntity.param request = new TeamAnnouncementEntity.param();
        request.setTid(teamId);
        request.setId(id);
        // The server message is toasted on every response, success or not, and doSuccess runs only
        // when the response is ok.
        startTask(ChatApp.getInstance().getService().deleteTeamNotice(request), rw-> {
            if(view!=null){
                view.hideLoading();
                view.showToast(rw.getMessage());
                if(rw.isOk()){
                    view.doSuccess();
                }
            }

        }, ex-> {
            // Errors show the exception message; the null check covers a detach that happens while
            // the request is running.
            if(view!=null){
                view.hideLoading();
                view.showToast(ex.getMessage());
            }

        });
    }

    @Override
    public void loadAnnouncement(Context context, String teamId) {

    }
}
