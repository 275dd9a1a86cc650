/*
 * Relays friend-list and blacklist events to the session info screen of SessionInfoPresenter.
 * Every callback looks up the view through SessionInfoPresenter.getView and, only while it is
 * non-null, passes it the P2P user title name resolved for presenter.teamId through showRemoved.
 * Friend additions or updates also refresh the session background.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * Each event refreshes the same member entry, built from presenter.teamId's P2P title name; the
 * changed accounts list is never read.
 */
public class ContactChangeObserver implements ContactChangedObserver {

    /**
     * Held for the observer's lifetime; its view and teamId are read anew on each event rather
     * than captured at construction.
     */
    public final SessionInfoPresenter presenter;

    public ContactChangeObserver(SessionInfoPresenter sessionInfoPresenter) {
        this.presenter = sessionInfoPresenter;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        if (SessionInfoPresenter.getView(presenter) != null) {
            SessionInfoPresenter.getView(presenter).showRemoved(UserInfoHelper.getUserTitleName(presenter.teamId, SessionTypeEnum.P2P));
        }
        // Runs outside the view check, so the background refresh happens even when no view is
        // attached; the other three callbacks have no such step.
        SessionInfoPresenter.refreshSessionBackground(presenter);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        if (SessionInfoPresenter.getView(presenter) != null) {
            SessionInfoPresenter.getView(presenter).showRemoved(UserInfoHelper.getUserTitleName(presenter.teamId, SessionTypeEnum.P2P));
        }
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        if (SessionInfoPresenter.getView(presenter) != null) {
            SessionInfoPresenter.getView(presenter).showRemoved(UserInfoHelper.getUserTitleName(presenter.teamId, SessionTypeEnum.P2P));
        }
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        if (SessionInfoPresenter.getView(presenter) != null) {
            SessionInfoPresenter.getView(presenter).showRemoved(UserInfoHelper.getUserTitleName(presenter.teamId, SessionTypeEnum.P2P));
        }
    }
}
