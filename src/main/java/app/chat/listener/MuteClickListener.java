/*
 * Sends a debounced click on the mute row to TeamMemberInfoActivity.onViewClicked, together with
 * the view that was clicked.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.TeamMemberInfoActivity;
import com.app.chat.ui.TeamMemberInfoActivity_ViewBinding;

/**
 * Debounced click bridge for field 'mLlMute' of TeamMemberInfoActivity; the activity tells the views apart.
 */
public class MuteClickListener extends DebouncingOnClickListener {

    public final TeamMemberInfoActivity_ViewBinding binding;
    public final TeamMemberInfoActivity activity;

    /**
     * The binding is kept as a field but not read here; only the activity handles the click.
     */
    public MuteClickListener(TeamMemberInfoActivity_ViewBinding binding, TeamMemberInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Taps that follow each other quickly are filtered out by the base class first, so the
        // activity sees a single click.
        activity.onViewClicked(view);
    }
}
