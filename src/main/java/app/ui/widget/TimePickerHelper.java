/*
 * Builds and keeps a date picker bound to an activity. createPicker must run before getPicker is
 * used, because picker stays null until then. The custom layout's PickerHolder gets this helper,
 * so its buttons can reach the picker through getPicker. The picker is cyclic, shows only year,
 * month and day, and attaches to the activity's content view.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.frame.core.R;

public class TimePickerHelper {
  public static final int DEFAULT_VALUE = 0;
  public TimePickerView picker;
  public Activity activity;

  public TimePickerHelper(Activity activity) {
    this.activity = activity;
  }

  public static TimePickerView getPicker(TimePickerHelper helper) {
    return helper.picker;
  }

  /**
   * Each call builds a new picker and replaces the stored one.
   */
  public TimePickerView createPicker(OnTimeSelectListener listener) {
    // setType enables year, month and day and turns off hour, minute and second. Empty labels and
    // zero offsets leave the columns unlabeled and unshifted.
    picker = new TimePickerBuilder(activity, listener)
        .setLayoutRes(R.layout.pickerview_date_select, new PickerHolder(this))
        .isCyclic(true)
        .setTextXOffset(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
        .setLabel("", "", "", "", "", "")
        .setType(new boolean[]{true, true, true, false, false, false})
        .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
        .build();

    return picker;
  }
}
