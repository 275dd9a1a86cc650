/*
 * Stand-in for the NetEase IM UI kit's team member tile: a member's display name (a tap hands its
 * account to the adapter's event listener), or the add ("+") or remove ("-") tile, whose taps go to
 * the adapter's callbacks.
 */
package com.netease.nim.uikit.business.team.viewholder;

import android.widget.TextView;

import com.app.chat.R;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;

public class TeamMemberHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);
    }

    private TextView nameView;

    @Override
    protected int getResId() {
        return R.layout.item_team_member;
    }

    @Override
    protected void inflate() {
        nameView = findViewById(R.id.tv_name);
    }

    @Override
    protected void refresh(Object item) {
        TeamMemberAdapter.TeamMemberItem member = (TeamMemberAdapter.TeamMemberItem) item;
        TeamMemberAdapter adapter = (TeamMemberAdapter) getAdapter();
        // Only a name label is drawn here, unlike the UI kit's tile, which loads the member's
        // avatar and draws the add and remove tiles as icons; here they are the texts "+" and "-".
        switch (member.getTag()) {
            case ADD:
                nameView.setText("+");
                view.setOnClickListener(v -> {
                    if (adapter.getAddMemberCallback() != null) adapter.getAddMemberCallback().onAddMember();
                });
                break;
            case DELETE:
                nameView.setText("-");
                view.setOnClickListener(v -> {
                    if (adapter.getRemoveMemberCallback() != null) adapter.getRemoveMemberCallback().onRemoveMember(member.getAccount());
                });
                break;
            default:
                nameView.setText(UserInfoHelper.getUserDisplayName(member.getAccount()));
                view.setOnClickListener(v -> {
                    if (adapter.getEventListener() != null) adapter.getEventListener().onHeadImageViewClick(member.getAccount());
                });
                break;
        }
    }
}
