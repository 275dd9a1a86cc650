package app.dialog;

import android.view.View;

/**
 * Closes the ClearRecordDialog on any click, with no other action.
 */
public class DismissClickListener implements View.OnClickListener {
    public final ClearRecordDialog dialog;

    public DismissClickListener(ClearRecordDialog bottomSureDialog) {
        this.dialog = bottomSureDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
