/*
 * Filters the group link list as the user types in the search box, working on whatever items the
 * link adapter currently holds.
 */
package app.chat.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.chat.ui.GroupLinkActivity;
import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupLinkSearchWatcher implements TextWatcher {

    public final GroupLinkActivity activity;

    public GroupLinkSearchWatcher(GroupLinkActivity activity) {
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
        List<TeamLinkEntity> data = GroupLinkActivity.getLinkAdapter(activity).getData();
        // An empty query or an empty list reloads through refresh instead of filtering.
        if (LocalStringUtils.isEmpty(s.toString()) || data.isEmpty()) {
            activity.refresh();
        } else {
            List<TeamLinkEntity> teamLinkResultlist = new ArrayList<>();
            for (TeamLinkEntity entity : data) {
                // Only items of type 1 or 3 are matched, by case-sensitive substring on the link
                // name; for example, query "ab" keeps "cab" and drops "AB". Items of any other
                // type always stay.
                if (entity.getItemType() == 1 || entity.getItemType() == 3) {
                    if (entity.getLinkName().contains(s.toString()))
                        teamLinkResultlist.add(entity);
                } else
                    teamLinkResultlist.add(entity);
            }
            // Resets paging to 0 before showing the filtered list as the result for page 0.
            activity.setPageIndex(0);
            activity.doSuc(teamLinkResultlist, 0);
        }
    }
}
