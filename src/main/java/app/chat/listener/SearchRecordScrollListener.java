/*
 * Hides the soft keyboard in the local record search screen whenever the result list's scroll
 * state changes, including when it settles back to idle.
 */
package app.chat.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.app.chat.ui.SearchLocalRecordActivity;

public class SearchRecordScrollListener extends RecyclerView.OnScrollListener {

    public final SearchLocalRecordActivity activity;

    public SearchRecordScrollListener(SearchLocalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        activity.hideInputMethod();
    }
}
