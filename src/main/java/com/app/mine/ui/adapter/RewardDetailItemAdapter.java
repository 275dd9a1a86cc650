/*
 * Renders a label and value pair for a RewardDetailItemEntity, switching the whole row between a
 * highlighted and a plain look from its isSelected flag. Selected rows get a light red background
 * with red bold text, and unselected rows a transparent background with grey regular text.
 */
package com.app.mine.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.app.mine.R;
import com.app.mine.entity.RewardDetailItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RewardDetailItemAdapter extends BaseQuickAdapter<RewardDetailItemEntity, BaseViewHolder> {

    public RewardDetailItemAdapter(Context mContext, @Nullable List<RewardDetailItemEntity> data) {
        super(R.layout.mine_item_reward_detail_item, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, RewardDetailItemEntity item) {
        // Each styled property is set in both branches, so a recycled view never keeps the look of
        // the item it showed before.
        helper.setBackgroundColor(R.id.ll_item, ContextCompat.getColor(mContext, item.isSelected() ? R
                .color.color_task_red_10 : R
                .color.transparent));
        TextView tvLabel = helper.getView(R.id.tv_label);
        tvLabel.setText(item.getLabel());
        tvLabel.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.color_task_red
                : R.color.color_999));
        tvLabel.setTypeface(item.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView tvValue = helper.getView(R.id.tv_value);
        tvValue.setText(item.getValue());
        tvValue.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.color_task_red
                : R.color.color_999));
        tvValue.setTypeface(item.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
