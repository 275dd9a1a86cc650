/*
 * Debounced click handler for a ConfirmDialog: the DebouncingOnClickListener base filters rapid
 * repeat clicks and calls doClick, which passes the clicked view to the dialog.
 */
package app.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.core.widget.ConfirmDialog;
import com.frame.core.widget.ConfirmDialog_ViewBinding;

public class InputDialogClickListener extends DebouncingOnClickListener {

  public final ConfirmDialog_ViewBinding binding;
  public final ConfirmDialog dialog;

  public InputDialogClickListener(ConfirmDialog_ViewBinding binding, ConfirmDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // Only clicks that get past the base class's debounce check arrive here.
    dialog.onViewClicked(view);
  }

}
