/*
 * Saves from a tapped item in the one-to-one chat screen. The position is fixed when the listener
 * is created and is passed with the chat id to the presenter's save.
 */
package app.chat.listener;

import android.view.View;

import com.app.chat.ui.P2PChatActivity;

public class P2PChatItemClickListener implements View.OnClickListener {

    public final P2PChatActivity activity;
    public final int position;

    public P2PChatItemClickListener(P2PChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        activity.mPresenter.save(P2PChatActivity.getActivityContext(activity), activity.chatId, position);
    }
}
