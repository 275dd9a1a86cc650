/*
 * Click handler that dismisses its dialog first and then forwards the same click to the listener
 * the dialog reports, when one is present.
 */
package app.dialog;

import android.view.View;

public class ClearRecordDismissListener implements View.OnClickListener {
    public final ClearRecordDialog dialog;

    public ClearRecordDismissListener(ClearRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (ClearRecordDialog.getClickListener(dialog) != null) {
            ClearRecordDialog.getClickListener(dialog).onClick(v);
        }

    }
}
