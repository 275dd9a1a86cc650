/*
 * Click handler for the signed-in text: it tells the dialog's callback that sign was clicked, if a
 * callback is set, and then always closes the dialog.
 */
package app.chat.listener.dialog;

import android.view.View;

public class ComplaintContract implements View.OnClickListener {
    public final NumberFormatUtil dialog;

    public ComplaintContract(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback stays null until setData has run, so it is checked first; the dismiss below
        // runs either way.
        if (NumberFormatUtil.getCallback(dialog) != null) {
            NumberFormatUtil.getCallback(dialog).onSignClick();
        }
        dialog.dismiss();
    }
}
