/*
 * Routes clicks from views bound on the chat background screen to the activity's onViewClicked. It
 * goes through Butter Knife's debouncing base class, which drops rapid repeat taps.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.ChatBgActivity;
import com.app.chat.ui.ChatBgActivity_ViewBinding;

public class ChatBgClickListener extends DebouncingOnClickListener {
    public final ChatBgActivity_ViewBinding viewBinding;
    public final ChatBgActivity activity;

    public ChatBgClickListener(ChatBgActivity_ViewBinding viewBinding, ChatBgActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes the clicked view on so the activity can tell which control was tapped.
        activity.onViewClicked(view);
    }
}
