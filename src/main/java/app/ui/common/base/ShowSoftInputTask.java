package app.ui.common.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the keyboard for a view, once it has been posted. */
public class ShowSoftInputTask implements Runnable {
  public final InputMethodManager imm;
  public final View view;

  public ShowSoftInputTask(InputMethodManager imm, View view) {
    this.imm = imm;
    this.view = view;
  }

  @Override
  public void run() {
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
