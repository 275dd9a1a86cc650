/*
 * Debounced click handler that passes each click reaching doClick to the conversation fragment's
 * onViewClicked. The ButterKnife debouncing base class decides whether a rapid repeat tap gets
 * through; the binding is only stored.
 */
package app.chat.conversation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ConversationFragment;
import com.app.chat.ConversationFragment_ViewBinding;

public class ConversationClickListener extends DebouncingOnClickListener {
    public final ConversationFragment_ViewBinding binding;
    public final ConversationFragment fragment;
    public ConversationClickListener(ConversationFragment_ViewBinding viewBinding, ConversationFragment fragment) {
        this.binding = viewBinding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
