/*
 * Click handler that dismisses a ClearRecordDialog and then hands the clicked view to that
 * dialog's clickListener.
 */
package app.ui.widget;

import android.view.View;

import app.dialog.ClearRecordDialog;

public class DialogClickListener implements View.OnClickListener {

  public final ClearRecordDialog dialog;

  public DialogClickListener(ClearRecordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    dialog.clickListener.onClick(view);
  }

}
