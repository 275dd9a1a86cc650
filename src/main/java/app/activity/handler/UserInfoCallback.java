/*
 * Dialog-resume hook for the clipboard search dialog. When the clipboard helper reports that a
 * dialog is needed again, it dismisses the current dialog and calls the activity's
 * onWindowFocusChanged(true).
 */
package app.activity.handler;

import com.frame.common.widget.SearchClipbordContentDialog;
import com.frame.core.utils.CopyClipbordHelper;

import io.reactivex.functions.Consumer;

public class UserInfoCallback implements Consumer<Boolean> {
    public final SearchClipbordContentDialog dialog;
    public final SearchDialogConsumer owner;

    public UserInfoCallback(SearchDialogConsumer searchDialogConsumer, SearchClipbordContentDialog searchClipbordContentDialog) {
        this.owner = searchDialogConsumer;
        this.dialog = searchClipbordContentDialog;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        CopyClipbordHelper instance = CopyClipbordHelper.Companion.getInstance();
        // The Boolean argument is not read. If the helper is null or the check returns false, the
        // dialog stays open.
        if (instance != null && instance.checkNeedShowDialog()) {
            this.dialog.dismiss();
            this.owner.activity.onWindowFocusChanged(true);
        }
    }
}
