/*
 * Routes a debounced click on the P2P chat screen to the activity's no-argument onViewClicked;
 * since the view is dropped, the activity cannot tell which bound view was tapped.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.P2PChatActivity;
import com.app.chat.ui.P2PChatActivity_ViewBinding;

public class P2PChatActivityClickListener extends DebouncingOnClickListener {

    public final P2PChatActivity_ViewBinding binding;
    public final P2PChatActivity activity;

    public P2PChatActivityClickListener(P2PChatActivity_ViewBinding binding, P2PChatActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
