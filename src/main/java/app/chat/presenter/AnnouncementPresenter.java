/*
 * Loads a team's announcements through the chat service and hands them to the attached view.
 * attachView stores the view that the callbacks use, and detachView clears it after the base class
 * detaches, so loadAnnouncement needs attachView to have run first. One request fetches the first
 * page with a page size of 1000.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.frame.common.base.BaseAppPresenter;

import java.util.List;

import app.chat.contract.AnnouncementContract;

public class AnnouncementPresenter extends BaseAppPresenter implements AnnouncementContract.AnnouncementContractPresenter {

    /**
     * Set by attachView and set to null by detachView.
     */
    public AnnouncementContract.AnnouncementContractView view;

    @Override
    public void attachView(AnnouncementContract.AnnouncementContractView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }


    @Override
    public void publishAnnouncement(String tid, String content) {

    }

    @Override
    public void publishAnnouncement(String tid, String content, String annId, List<String> receiptAcks) {

    }

    @Override
    public void publishAnnouncement(String tid, String content, String annId, String abstracts, List<String> receiptAcks) {

    }

    @Override
    public void loadAnnouncement(Context context, String teamId) {
        TeamAnnouncementEntity.param request = new TeamAnnouncementEntity.param();
        request.setTid(teamId);
        request.setPageIndex(1);
        // Page 1 with size 1000 means one call returns at most 1000 announcements, and no later
        // page is ever requested.
        request.setPageSize(1000);
        startTask(ChatApp.getInstance().getService().selectTeamNoticeByPage(request), data -> {
            // Success hands the list to the view and failure shows the server message. A thrown
            // error shows its message in the view.
            if (data.isOk()) {
                view.doList(data.getData().getList());
            } else {
                view.showToast(data.getMessage());
            }

        }, throwable -> {
            // The view may already be detached when the call fails, so it is checked for null
            // before the toast.
            if (view != null) {
                view.showToast(throwable.getMessage());
            }
        });
    }


}
