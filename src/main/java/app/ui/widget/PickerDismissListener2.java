/*
 * Click handler that closes the picker owned by the holder's TimePickerWrapper, reading it through
 * the wrapper's static accessor.
 */
package app.ui.widget;

import android.view.View;

public class PickerDismissListener2 implements View.OnClickListener {

  public final PickerHolder2 holder;

  public PickerDismissListener2(PickerHolder2 holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    TimePickerWrapper.getPicker(holder.wrapper).dismiss();
  }

}
