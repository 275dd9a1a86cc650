package app.dialog;

import android.view.View;

/**
 * The sure button of the ClearRecordDialog: runs the listener that its last show stored, then
 * closes the dialog.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final ClearRecordDialog dialog;

    public DismissClickListener2(ClearRecordDialog clearRecordDialog) {
        this.dialog = clearRecordDialog;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = ClearRecordDialog.getClickListener(dialog);
        if (listener != null) {
            listener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
