package app.ui.widget;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.frame.core.R;

/**
 * The header of TimePickerHelper's date picker (R.layout.pickerview_date_select): its confirm
 * button hands the date on and closes the picker, its cancel button only closes it.
 */
public class PickerHolder implements CustomListener {
  public final TimePickerHelper helper;

  public PickerHolder(TimePickerHelper helper) {
    this.helper = helper;
  }

  @Override
  public void customLayout(View v) {
    v.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmClickListener(this));
    v.findViewById(R.id.tv_cancel).setOnClickListener(new PickerDismissListener(this));
  }
}
