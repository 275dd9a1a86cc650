/*
 * Click handler that only dismisses its BottomSureDialog, whichever view was clicked, with no
 * further callback.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final BottomSureDialog dialog;

    public DismissClickListener(BottomSureDialog bottomSureDialog) {
        this.dialog = bottomSureDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
