/*
 * Fills the team member screen once user info arrives. The loading indicator is hidden first in
 * every case. Name, account and avatar are set only when the lookup succeeded with non-null data.
 */
package app.chat.listener;

import com.app.chat.R;
import com.app.chat.ui.TeamMemberInfoActivity;
import com.frame.core.utils.GlideImageUtil;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamMemberInfoCallback implements SimpleCallback<UserInfo> {

    public final TeamMemberInfoActivity activity;

    public TeamMemberInfoCallback(TeamMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, UserInfo param, int code) {
        activity.hideLoading();
        if (!success || param == null) {
            return;
        }
        activity.mTvName.setText(param.getName());
        // The account text comes from the activity's team account, not from the returned user
        // info. The avatar load also receives the account and name.
        activity.mTvAccount.setText(String.format(activity.getString(R.string.id_format), TeamMemberInfoActivity.getTeamAccount(activity)));
        GlideImageUtil.loadUserHead(TeamMemberInfoActivity.getContext(activity), param.getAvatar(), activity.mIvPortrait, param.getAccount(), param.getName());
    }
}
