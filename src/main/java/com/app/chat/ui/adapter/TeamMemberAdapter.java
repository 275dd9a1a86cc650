package com.app.chat.ui.adapter;

import com.app.chat.R;
import com.app.chat.entity.LabelEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The team's members by group: item type 0 is a group's header (its key and count), type 1 a
 * member (team nickname, else user name, else account).
 */
public class TeamMemberAdapter extends BaseMultiItemQuickAdapter<LabelEntity, BaseViewHolder> {

    public TeamMemberAdapter(List<LabelEntity> data) {
        super(data);
        addItemType(0, R.layout.item_team_member_label);
        addItemType(1, R.layout.item_team_member);
    }

    /**
     * The adapter index of the header whose key is key, or -1 if none.
     */
    public int getPositionForSection(String key) {
        for (int index = 0; index < getData().size(); index++) {
            LabelEntity entity = getData().get(index);
            if (entity.getItemType() == 0 && key.equals(entity.getKey())) {
                return index;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_title, item.getKey() + " (" + item.getNum() + ")");
            return;
        }
        TeamMember member = item.getTeamMember();
        String name = member.getTeamNick();
        if (name == null || name.isEmpty()) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
            name = user != null && user.getName() != null ? user.getName() : member.getAccount();
        }
        helper.setText(R.id.tv_name, name);
    }
}
