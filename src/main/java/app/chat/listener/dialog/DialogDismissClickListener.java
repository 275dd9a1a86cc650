/*
 * Click handler that dismisses its dialog and does nothing else, with no callback involved.
 */
package app.chat.listener.dialog;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final NumberFormatUtil dialog;

    public DialogDismissClickListener(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
