/*
 * Receives the recent contact lookup for the session settings screen. An empty result shows a
 * toast saying no local message record exists. Otherwise the first contact is stored on the
 * presenter and the view is told it was found. The result code and exception are never read.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.frame.core.utils.CollectionUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactCallback extends RequestCallbackWrapper<List<RecentContact>> {
    public final SessionSettingPresenter presenter;

    public RecentContactCallback(SessionSettingPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        if (CollectionUtils.isEmpty(recents)) {
            SessionSettingPresenter.viewOf(presenter).showToast(R.string.not_exist_local_msg_record);
        } else {
            RecentContact recent = recents.get(0);
            SessionSettingPresenter.setRecentContact(presenter, recent);
            SessionSettingPresenter.viewOf(presenter).onRecentContactFound();
        }
    }
}
