/*
 * Rebuilds the adapter's data from the activity's full member list after each edit of the search
 * box. The full list itself is never changed. Only afterTextChanged does any work.
 */
package app.chat.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.app.chat.entity.LabelEntity;
import com.app.chat.ui.TeamMemberListActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the team member list by the typed text (team nickname, user name or account); an empty
 * text shows the whole list again and hides the clear button.
 */
public class SearchTextWatcher implements TextWatcher {

    public final TeamMemberListActivity activity;

    public SearchTextWatcher(TeamMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a key made only of spaces counts as empty, which restores the full list
        // and hides the clear button.
        String key = s.toString().trim();
        activity.mIvClear.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        List<LabelEntity> all = TeamMemberListActivity.getMemberList(activity);
        if (key.isEmpty()) {
            activity.adapter.setNewData(all);
            return;
        }
        List<LabelEntity> found = new ArrayList<>();
        for (LabelEntity entity : all) {
            // Only items of type 1 are searched, and getTeamMember is called only after this
            // check. Items of any other type are dropped from the results, though an empty key
            // keeps them.
            if (entity.getItemType() != 1) continue;
            String account = entity.getTeamMember().getAccount();
            // The provider may have no info for the account. A null user or a null name simply
            // skips the name test.
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            String nick = entity.getTeamMember().getTeamNick();
            // Matching is a case-sensitive substring test. For example, key "ab" matches account
            // "tab1" but not "AB1".
            if (account.contains(key) || (nick != null && nick.contains(key))
                    || (user != null && user.getName() != null && user.getName().contains(key))) {
                found.add(entity);
            }
        }
        // A new list replaces the adapter's data each time, so results never pile up across
        // keystrokes.
        activity.adapter.setNewData(found);
    }
}
