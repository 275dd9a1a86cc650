/*
 * Mirrors mute-list change notifications onto the reminder switch of the ContactListPresenter
 * view, if one is attached.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

public class MuteListObserver implements Observer<MuteListChangedNotify> {

    public final ContactListPresenter presenter;

    public MuteListObserver(ContactListPresenter contactListPresenter) {
        this.presenter = contactListPresenter;
    }

    @Override
    public void onEvent(MuteListChangedNotify notify) {
        if (ContactListPresenter.getView(presenter) != null) {
            // The switch shows the inverse of the mute flag, so a muted contact shows reminders
            // off.
            ContactListPresenter.getView(presenter).setRemindSwitch(!notify.isMute());
        }
    }
}
