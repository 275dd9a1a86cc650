/*
 * Debounced click listener that sends a click on a bound view to the InputDialog's onViewClicked
 * handler. The ButterKnife base class drops rapid repeat clicks before this handler runs.
 */
package app.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.core.widget.InputDialog;
import com.frame.core.widget.InputDialog_ViewBinding;

public class InputDialogClickListener2 extends DebouncingOnClickListener{
  public final InputDialog_ViewBinding binding;
  public final InputDialog dialog;

  public InputDialogClickListener2(InputDialog_ViewBinding binding, InputDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  /**
   * The base class calls doClick in place of onClick, once its debounce check passes.
   */
  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
