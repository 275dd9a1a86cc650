/*
 * Close-button handler for a ReceiveRedDialog. Every click dismisses it with no cancelable check,
 * which also runs that dialog's dismiss cleanup.
 */
package app.dialog;

import android.view.View;

/**
* @Description:    ReceiveRedDialog关闭按钮，实现View.OnClickListener
*/

public class CloseClickListener implements View.OnClickListener {
    public final ReceiveRedDialog dialog;

    public CloseClickListener(ReceiveRedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
