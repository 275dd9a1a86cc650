/*
 * Click handler that closes a ConfirmDialog2 and then passes the same click to the dialog's own
 * clickListener.
 */
package app.ui.widget;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {

  public final ConfirmDialog2 dialog;

  public DialogClickListener(ConfirmDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    // Runs after dismiss, so this listener sees the dialog already closed.
    dialog.clickListener.onClick(view);
  }

}
