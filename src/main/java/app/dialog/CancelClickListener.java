/*
 * Click handler for a MessageDialog. Each click dismisses the dialog, but only when isCancelable
 * returns true; otherwise the click does nothing.
 */
package app.dialog;

import android.view.View;

/**
* @Description:    MessageDialog可取消时点击关闭，实现View.OnClickListener
*/
public class CancelClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.isCancelable()) {
            return;
        }

        dialog.dismiss();
    }
}
