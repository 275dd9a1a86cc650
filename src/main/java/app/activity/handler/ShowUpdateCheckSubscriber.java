/*
 * Runs the app's version check as one step of the activity's dialog chain, but only when the
 * activity's dialog position type is 2 and the app still has its update-check flag set. In that
 * case emission is handed to a DialogEmitConsumer; otherwise true is emitted at once.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.common.base.CommonApp;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class ShowUpdateCheckSubscriber implements ObservableOnSubscribe<Boolean> {
    public final BaseAppActivity activity;

    public ShowUpdateCheckSubscriber(BaseAppActivity baseAppActivity) {
        activity = baseAppActivity;
    }

    @Override
    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
        if (activity.getDialogPositionType() == 2) {
            CommonApp app = CommonApp.getInstance();
            if (app.isNeedUpdateChecked()) {
                // The flag is cleared before the check runs, so later subscriptions from this or
                // any other activity skip it until something sets the flag again.
                app.setNeedUpdateChecked(false);
                activity.dealWithVersionCheck(new DialogEmitConsumer(this,emitter));
                return;
            }
        }
        emitter.onNext(true);
    }
}
