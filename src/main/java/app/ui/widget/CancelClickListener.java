package app.ui.widget;

import android.view.View;

import com.frame.core.widget.ConfirmDialogFragment;

/** The cancel button of ConfirmDialogFragment: tells the listener, then closes the dialog. */
public class CancelClickListener implements View.OnClickListener {
  public final ConfirmDialogFragment fragment;

  public CancelClickListener(ConfirmDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (ConfirmDialogFragment.getConfirmListener(fragment) != null) {
      ConfirmDialogFragment.getConfirmListener(fragment).onCancel();
    }
    fragment.dismiss();
  }
}
