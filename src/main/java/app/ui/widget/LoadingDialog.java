/*
 * Builds a title-less Dialog whose only content is a ProgressBar on a transparent window, so only
 * the spinner shows. show builds the dialog itself if build or create has not been called.
 * showDialog and hideDialog are other names for show and dismiss.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner in a dialog that the user can't dismiss, shown while a request runs. */
public class LoadingDialog {

  public final Context context;
  public Dialog dialog;

  public LoadingDialog(Context context) {
    this.context = context;
  }

  public LoadingDialog build() {
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(new ProgressBar(context));
    // Neither the back key nor a touch outside closes the dialog; only dismiss does, so callers
    // must call it when the request ends.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    return this;
  }

  public LoadingDialog create() {
    return build();
  }

  public void show() {
    if (dialog == null) {
      build();
    }
    dialog.show();
  }

  /**
   * Does nothing before the first build, or when the dialog is already hidden.
   */
  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public void showDialog() {
    show();
  }

  public void hideDialog() {
    dismiss();
  }
}
