/*
 * Shows strings as selectable options with one row highlighted at a time, tracked by
 * selectedPosition, which starts at the first row.
 */
package com.app.mine.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectedPosition = 0;

    public StringAdapter(@Nullable List<String> data) {
        super(R.layout.mine_item_rechaege_string, data);
    }

    /**
     * The whole list is redrawn because only selectedPosition records the choice, and the
     * previously highlighted row must be rebound to lose its highlight.
     */
    public void setPosition(int postion) {
        selectedPosition = postion;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        View tvType = helper.getView(R.id.ll_type);
        tvType.setSelected(helper.getAdapterPosition() == selectedPosition);
        // Text color follows the same position match: app_color when selected, the normal dark
        // color otherwise.
        helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, helper.getAdapterPosition() == selectedPosition ? R.color.app_color : R.color.text_color_normal_dark));
        helper.setText(R.id.tv_content, item);
    }
}
