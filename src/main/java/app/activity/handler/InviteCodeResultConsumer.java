/*
 * Receives the invite-code dialog's result for an ad tap that AdDealListener deferred. On success
 * it dismisses the ad, navigates, and requests the next ad, using the listener's activity, list
 * and index.
 */
package app.activity.handler;

import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.widget.AppAdDialog;

import io.reactivex.functions.Consumer;

public class InviteCodeResultConsumer implements Consumer<Boolean> {

    public final AdDealListener listener;
    public final AppAdDialog dialog;
    public final ToActivityEntity entity;

    public InviteCodeResultConsumer(AdDealListener listener, AppAdDialog dialog, ToActivityEntity entity) {

        this.listener = listener;
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public void accept(Boolean isSuccess) throws Exception {
        // A false result does nothing: the ad dialog stays open and nextLoadAd is not called from
        // here.
        if (isSuccess) {
            dialog.dismiss();
            ToActivityUtils.INSTANCE.toActivity(listener.activity, entity, false);
            listener.activity.nextLoadAd(listener.list, listener.index, true);
        }
    }
}
