/*
 * Debounced click handler with the same behaviour: clicks that get past
 * DebouncingOnClickListener's repeat filter reach doClick, which forwards the clicked view to
 * ConfirmDialog.onViewClicked.
 */
package app.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.core.widget.ConfirmDialog;
import com.frame.core.widget.ConfirmDialog_ViewBinding;

public class InputDialogClickListener2 extends DebouncingOnClickListener{
  public final ConfirmDialog_ViewBinding binding;
  public final ConfirmDialog dialog;

  public InputDialogClickListener2(ConfirmDialog_ViewBinding binding, ConfirmDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // The view passes through unchanged to the dialog.
    dialog.onViewClicked(view);
  }
}
