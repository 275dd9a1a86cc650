/*
 * Sends a debounced click from the group link screen to the activity's back handler; the tapped
 * view is ignored, so any view this listener is attached to acts as back.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.GroupLinkActivity;
import com.app.chat.ui.GroupLinkActivity_ViewBinding;

public class GroupLinkClickListener extends DebouncingOnClickListener {

    public final GroupLinkActivity_ViewBinding binding;
    public final GroupLinkActivity activity;

    public GroupLinkClickListener(GroupLinkActivity_ViewBinding binding, GroupLinkActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackViewClicked();
    }

}
