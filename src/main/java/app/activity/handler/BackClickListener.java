/*
 * Click listener for the bound back view that forwards each accepted click to the activity's
 * onBackViewClicked.
 */
package app.activity.handler;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.frame.common.base.BaseAppActivity;
import com.frame.common.base.BaseAppActivity_ViewBinding;

public class BackClickListener extends DebouncingOnClickListener {
    public final BaseAppActivity_ViewBinding binding;
    public final BaseAppActivity activity;

    public BackClickListener(BaseAppActivity_ViewBinding baseAppActivity_ViewBinding, BaseAppActivity baseAppActivity) {
        this.binding = baseAppActivity_ViewBinding;
        this.activity = baseAppActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onBackViewClicked();
    }
}
