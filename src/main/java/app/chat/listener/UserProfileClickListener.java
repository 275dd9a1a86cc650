/*
 * Forwards debounced clicks from the user profile screen's bound views to the activity's
 * onViewClicked, passing the clicked view along.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.UserProfileActivity;
import com.app.chat.ui.UserProfileActivity_ViewBinding;

public class UserProfileClickListener extends DebouncingOnClickListener {
    public final UserProfileActivity_ViewBinding viewBinding;
    public final UserProfileActivity activity;

    public UserProfileClickListener(UserProfileActivity_ViewBinding viewBinding, UserProfileActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
