/*
 * Result callback for changing a contact's reminder setting on ContactListPresenter; switchOn is
 * the state whose opposite is restored on failure.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class SetRemindCallback2 implements RequestCallback<Void> {
    public final boolean switchOn;
    public final ContactListPresenter presenter;

    public SetRemindCallback2(ContactListPresenter presenter, boolean switchOn) {
        this.presenter = presenter;
        this.switchOn = switchOn;
    }

    @Override
    public void onSuccess(Void param) {
    }

    @Override
    public void onFailed(int code) {
        if (ContactListPresenter.getView(presenter) == null) {
            return;
        }
        ContactListPresenter.getView(presenter).showToast(R.string.set_fail_plz_try_again_later);
        // Setting the switch to !switchOn reverts it, so a failed attempt to turn reminders on
        // puts the switch back to off. onException repeats the same steps.
        ContactListPresenter.getView(presenter).setRemindSwitch(!switchOn);
    }

    @Override
    public void onException(Throwable exception) {
        if (ContactListPresenter.getView(presenter) == null) {
            return;
        }
        ContactListPresenter.getView(presenter).showToast(R.string.set_fail_plz_try_again_later);
        ContactListPresenter.getView(presenter).setRemindSwitch(!switchOn);
    }
}
