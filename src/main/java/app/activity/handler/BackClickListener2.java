/*
 * Sends a click on the back view to the activity's onBackViewClicked through ButterKnife's
 * debouncing listener, so taps that arrive before the previous click has been released are dropped
 * and the back handler runs once.
 */
package app.activity.handler;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.common.base.BaseAppActivity;
import com.frame.common.base.BaseAppActivity_ViewBinding;

public class BackClickListener2 extends DebouncingOnClickListener {
    public final BaseAppActivity_ViewBinding binding;
    public final BaseAppActivity activity;

    public BackClickListener2(BaseAppActivity_ViewBinding baseAppActivity_ViewBinding,BaseAppActivity baseAppActivity) {
        binding = baseAppActivity_ViewBinding;
        activity = baseAppActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackViewClicked();
    }
}
