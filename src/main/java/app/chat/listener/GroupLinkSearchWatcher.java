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

    private List<TeamLinkEntity> allData;

    private List<TeamLinkEntity> shown;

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
        if (LocalStringUtils.isEmpty(s.toString())) allData = null;
        else if (allData == null || data != shown) allData = data.isEmpty() ? null : new ArrayList<>(data);
        // An empty query, or an adapter with no data when a query starts or after a reload, reloads the full list instead of filtering.
        if (allData == null) {
            activity.refresh();
        } else {
            List<TeamLinkEntity> teamLinkResultlist = new ArrayList<>();
            // This filters the list the adapter showed when the query started or was last reloaded, so every query
            // is matched against all of it. Types 1 and 3 must contain the query case-sensitively: "ab" keeps "xabc" but
            // not "AB". Other types always pass.
            for (TeamLinkEntity entity : allData) {
                if (entity.getItemType() == 1 || entity.getItemType() == 3) {
                    if (entity.getLinkName().contains(s.toString()))
                        teamLinkResultlist.add(entity);
                } else
                    teamLinkResultlist.add(entity);
            }
            activity.setPageIndex(0);
            shown = teamLinkResultlist;
            activity.doSuc(teamLinkResultlist, 0);
        }
    }
}
