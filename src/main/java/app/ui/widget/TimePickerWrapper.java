/*
 * Builds a date picker once, in the constructor, and exposes show and dismiss for it. The given
 * listener receives the chosen date. PickerHolder2 gets this wrapper, so the layout's controls can
 * close the picker through getPicker. Unlike TimePickerHelper, picker is already set once
 * construction ends.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.frame.core.R;

public class TimePickerWrapper {
  public static final int DEFAULT_VALUE = 0;
  public Activity activity;
  public TimePickerView picker;

  public TimePickerWrapper(Activity activity, OnTimeSelectListener listener) {
    this.activity = activity;
    // The activity must already have a window, since its content view is looked up here to host
    // the picker.
    picker = new TimePickerBuilder(this.activity, listener)
        .setLayoutRes(R.layout.pickerview_date_select, new PickerHolder2(this))
        .isCyclic(true)
        .setTextXOffset(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
        .setLabel("", "", "", "", "", "")
        .setType(new boolean[]{true, true, true, false, false, false})
        .setDecorView((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content))
        .build();
  }

  /**
   * Static accessor that PickerDismissListener2 uses to reach the picker.
   */
  public static TimePickerView getPicker(TimePickerWrapper wrapper) {
    return wrapper.picker;
  }

  public void dismiss() {
    picker.dismiss();
  }

  public void show() {
    picker.show();
  }
}
