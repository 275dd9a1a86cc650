/*
 * A second debounced click handler with the same behaviour: clicks that pass the ButterKnife
 * debounce go to the fragment's onViewClicked. The binding is kept in a field but never read here.
 */
package app.chat.conversation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ConversationFragment;
import com.app.chat.ConversationFragment_ViewBinding;

public class ConversationClickListenerAlt extends DebouncingOnClickListener {
    public final ConversationFragment_ViewBinding binding;
    public final ConversationFragment fragment;
    public ConversationClickListenerAlt(ConversationFragment_ViewBinding viewBinding, ConversationFragment fragment) {
        this.binding = viewBinding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
