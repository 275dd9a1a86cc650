/*
 * Forwards debounced clicks on the content selection screen's bound views to the activity.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.ContentSelectActivity;
import com.app.chat.ui.ContentSelectActivity_ViewBinding;

public class ContentSelectClickListener extends DebouncingOnClickListener {
    public final ContentSelectActivity_ViewBinding viewBinding;
    public final ContentSelectActivity activity;

    public ContentSelectClickListener(ContentSelectActivity_ViewBinding viewBinding, ContentSelectActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is not passed on, so every view wired to this listener triggers the
        // same onViewClicked action.
        activity.onViewClicked();
    }
}
