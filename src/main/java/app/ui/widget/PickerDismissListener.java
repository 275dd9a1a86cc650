/*
 * Click handler that closes the picker held by the holder's TimePickerHelper without returning any
 * data.
 */
package app.ui.widget;

import android.view.View;

public class PickerDismissListener implements View.OnClickListener {

  public final PickerHolder holder;

  public PickerDismissListener(PickerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    TimePickerHelper.getPicker(holder.helper).dismiss();
  }

}
