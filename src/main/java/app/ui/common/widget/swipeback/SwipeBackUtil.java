package app.ui.common.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** Lets the activity below show through while this one is swiped away. */
public class SwipeBackUtil {

  public static void makeTranslucent(Activity activity) {
    activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }
}
