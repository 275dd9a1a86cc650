/*
 * Sends debounced clicks from the profile edit screen's bound views to the activity's
 * onViewClicked. The handler receives the clicked view, so it can tell the views apart.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.EditProfileActivity;
import com.app.chat.ui.EditProfileActivity_ViewBinding;

public class EditProfileClickListener extends DebouncingOnClickListener {
    public final EditProfileActivity_ViewBinding viewBinding;
    public final EditProfileActivity activity;

    public EditProfileClickListener(EditProfileActivity_ViewBinding viewBinding, EditProfileActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
