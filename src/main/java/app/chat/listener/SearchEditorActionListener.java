/*
 * Hides the soft keyboard of the local record search screen when the keyboard's search action
 * fires.
 */
package app.chat.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.chat.ui.SearchLocalRecordActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchLocalRecordActivity activity;

    public SearchEditorActionListener(SearchLocalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideInputMethod();
        }
        // Returning false for every action id leaves the action unconsumed, so the editor's
        // default handling still runs.
        return false;
    }
}
