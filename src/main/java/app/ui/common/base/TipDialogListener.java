/*
 * Answers the buttons of a BaseActivity's tip dialog: a confirm click hides that dialog through
 * the activity.
 */
package app.ui.common.base;

import com.frame.core.base.BaseActivity;

import app.frame.library.mvp.ConfirmClickListener;

/** The activity's tip dialog only informs: confirming closes it. */
public class TipDialogListener implements ConfirmClickListener {
  public final BaseActivity activity;

  public TipDialogListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void inputConfirmClick() {
    activity.hideTipDialog();
  }

  /**
   * A cancel click has no effect, and the dialog stays as it is.
   */
  @Override
  public void inputCancelClick() {
  }
}
