/*
 * Forwards each click on a view wired by the group activity's view binding to the activity's
 * onClick, passing the tapped view so the activity can tell which one fired; the debouncing base
 * class drops rapid repeat taps.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.GroupActivityActivity;
import com.app.chat.ui.GroupActivityActivity_ViewBinding;

public class GroupActivityClickListener extends DebouncingOnClickListener {

    public final GroupActivityActivity_ViewBinding binding;
    public final GroupActivityActivity activity;

    public GroupActivityClickListener(GroupActivityActivity_ViewBinding binding, GroupActivityActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
