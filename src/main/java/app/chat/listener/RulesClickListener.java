package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.GroupSignInActivity;
import com.app.chat.ui.GroupSignInActivity_ViewBinding;

/**
 * Debounced click bridge of the team sign-in page; passes the clicked view to onClick.
 */
public class RulesClickListener extends DebouncingOnClickListener {

    public final GroupSignInActivity_ViewBinding binding;
    public final GroupSignInActivity activity;

    public RulesClickListener(GroupSignInActivity_ViewBinding binding, GroupSignInActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
