package app.ui.widget;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.frame.core.R;

/**
 * The header of TimePickerWrapper's date picker (R.layout.pickerview_date_select): its confirm
 * button hands the date on and closes the picker, its cancel button only closes it.
 */
public class PickerHolder2 implements CustomListener {
  public final TimePickerWrapper wrapper;

  public PickerHolder2(TimePickerWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void customLayout(View v) {
    v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
      TimePickerWrapper.getPicker(wrapper).returnData();
      wrapper.dismiss();
    });
    v.findViewById(R.id.tv_cancel).setOnClickListener(new PickerDismissListener2(this));
  }
}
