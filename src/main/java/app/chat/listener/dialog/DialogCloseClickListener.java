/*
 * Click handler that only dismisses the dialog it was built with. No callback is notified here.
 */
package app.chat.listener.dialog;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    public final NumberFormatUtil dialog;

    public DialogCloseClickListener(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
