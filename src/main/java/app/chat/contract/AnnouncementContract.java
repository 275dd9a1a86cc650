/*
 * Declares the view and presenter pair for team announcements. The presenter is bound to its view
 * type through BasePresenter and loads or publishes announcements, and the view is called back
 * with doList or doSuccess.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import android.content.Context;

import com.app.chat.entity.TeamAnnouncementEntity;

import java.util.List;

public interface AnnouncementContract extends BaseContract {
    interface AnnouncementContractView extends BaseView {

        void doSuccess();

        void doList(List<TeamAnnouncementEntity> list);
    }

    interface AnnouncementContractPresenter extends BasePresenter<AnnouncementContractView> {
        void loadAnnouncement(Context context, String teamId);

        void publishAnnouncement(String title, String content, String team_id, String user_id, List<String> list);

        /**
         * The publish overloads take less context as they shrink: this one drops the user id, and
         * the two-argument form names no team at all.
         */
        void publishAnnouncement(String title, String content, String team_id, List<String> list);

        void publishAnnouncement(String title, String content);
    }
}
