/*
 * Handles the result of a team invite request made through the NetEase IM SDK by updating the view
 * that the group profile presenter holds. Each of the three outcomes first hides the loading
 * indicator and then shows exactly one toast chosen by that outcome.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

public class InviteResultCallback implements RequestCallback<List<String>> {

    public final GroupProfilePresenter presenter;


    public InviteResultCallback(GroupProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loading is hidden and a toast is shown on this path.
     */
    @Override
    public void onException(Throwable exception) {
        GroupProfilePresenter.getView(presenter).hideLoading();
        GroupProfilePresenter.getView(presenter).showToast(R.string.invite_fail_plz_retry_later);
    }

    @Override
    public void onFailed(int code) {
        GroupProfilePresenter.getView(presenter).hideLoading();
        // Code 810 gets the invite_wait_check message, and every other failure code shares the
        // retry-later message.
        if (code == 810) {
            GroupProfilePresenter.getView(presenter).showToast(R.string.invite_wait_check);
        } else {
            GroupProfilePresenter.getView(presenter).showToast(R.string.invite_fail_plz_retry_later);
        }
    }

    @Override
    public void onSuccess(List<String> param) {
        GroupProfilePresenter.getView(presenter).hideLoading();
        // A non-empty list is formatted into the buddy_group_limit_format message, while a null or
        // empty list gives add_member_success.
        if (param != null && !param.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < param.size(); i++) {
                String id = param.get(i);
                sb.append(UserInfoHelper.getUserDisplayName(id));
                // The separator goes only between names, so ids a, b, c produce their display
                // names joined as A、B、C with nothing trailing.
                if (i != param.size() - 1) {
                    sb.append("、");
                }
            }
            String tip = String.format(GroupProfilePresenter.getView(presenter).getContextResource().getString(R.string.buddy_group_limit_format), sb.toString());
            GroupProfilePresenter.getView(presenter).showToast(tip);
        } else {
            GroupProfilePresenter.getView(presenter).showToast(R.string.add_member_success);
        }
    }
}
