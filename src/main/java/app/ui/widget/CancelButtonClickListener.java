/*
 * ConfirmDialog_ViewBinding attaches this listener to a button. DebouncingOnClickListener filters
 * out repeated clicks, and each click it lets through reaches target.onViewClicked with the
 * clicked view.
 */
package app.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.core.widget.ConfirmDialog;
import com.frame.core.widget.ConfirmDialog_ViewBinding;

/** ButterKnife's click binding of ConfirmDialog's buttons to onViewClicked. */
public class CancelButtonClickListener extends DebouncingOnClickListener {
  /**
   * Kept alongside the target, though doClick uses only the target.
   */
  public final ConfirmDialog_ViewBinding binding;
  public final ConfirmDialog target;

  public CancelButtonClickListener(ConfirmDialog_ViewBinding binding, ConfirmDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
