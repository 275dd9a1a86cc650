/*
 * Fills one reward-history row from a RewardDetailEntity: the avatar loaded through
 * GlideImageUtil, the user name and a timestamp formatted by DateUtils, plus an optional reward
 * amount and an expired marker.
 */
package com.app.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.mine.R;
import com.app.mine.entity.RewardDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.GlideImageUtil;

import java.util.List;

public class RewardDetailListAdapter extends BaseQuickAdapter<RewardDetailEntity, BaseViewHolder> {

    public RewardDetailListAdapter(Context mContext, @Nullable List<RewardDetailEntity> data) {
        super(R.layout.mine_item_reward_detail, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, RewardDetailEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideImageUtil.loadUserHead(mContext, item.getUsrIcon(), ivIcon);
        helper.setText(R.id.tv_user, item.getUser());
        helper.setText(R.id.tv_time, DateUtils.timestampToDateString(item.getTime()));
        // Type 1 entries show no reward amount; any other type shows getReward() as given.
        if (item.getType() == 1) {
            helper.setVisible(R.id.tv_reward, false);
        } else {
            helper.setVisible(R.id.tv_reward, true);
            helper.setText(R.id.tv_reward, item.getReward());
        }

        // The status view is hidden first so a recycled row does not keep an old marker; only
        // status 3 shows the "已失效" text.
        helper.setVisible(R.id.tv_status, false);
        if (item.getStatus() == 3) {
            helper.setVisible(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "已失效");
        }
    }
}
