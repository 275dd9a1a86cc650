/*
 * Passes debounced clicks from the red envelope screen's bound views, along with the clicked view,
 * to the activity's onViewClicked.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.RedEnvelopeActivity;
import com.app.chat.ui.RedEnvelopeActivity_ViewBinding;

public class RedEnvelopeClickListener extends DebouncingOnClickListener {
    public final RedEnvelopeActivity_ViewBinding viewBinding;
    public final RedEnvelopeActivity activity;

    public RedEnvelopeClickListener(RedEnvelopeActivity_ViewBinding viewBinding, RedEnvelopeActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
