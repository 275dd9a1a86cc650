package com.app.chat.ui.adapter;

import android.view.View;

import com.app.chat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The mute durations to pick from; the picked row shows a check (the first row until one is
 * tapped).
 */
public class TeamMemberMuteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int selected = 0;

    public TeamMemberMuteAdapter(List<String> data) {
        super(R.layout.item_team_member_mute, data);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.getView(R.id.iv_check).setVisibility(helper.getAdapterPosition() == selected ? View.VISIBLE : View.INVISIBLE);
    }
}
