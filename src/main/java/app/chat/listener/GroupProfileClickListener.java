/*
 * Relays debounced clicks on views of the group profile detail screen to the activity. It passes
 * the clicked view so onViewClicked can pick the action.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.GroupProfileDetailActivity;
import com.app.chat.ui.GroupProfileDetailActivity_ViewBinding;

public class GroupProfileClickListener extends DebouncingOnClickListener {
    public final GroupProfileDetailActivity_ViewBinding viewBinding;
    public final GroupProfileDetailActivity activity;

    public GroupProfileClickListener(GroupProfileDetailActivity_ViewBinding viewBinding, GroupProfileDetailActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
