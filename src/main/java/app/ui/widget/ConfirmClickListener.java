/*
 * Click handler for the picker's confirm control: it asks the picker to return its selected data,
 * then closes it.
 */
package app.ui.widget;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
  public final PickerHolder holder;

  public ConfirmClickListener(PickerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Runs before dismiss, so the data is returned while the picker is still open.
    TimePickerHelper.getPicker(holder.helper).returnData();
    TimePickerHelper.getPicker(holder.helper).dismiss();
  }
}
