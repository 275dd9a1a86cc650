/*
 * Binds leaderboard rows of TaskRankEntity, taking each row's rank from its adapter position
 * rather than from the entity. The first three ranks show an image badge and later ranks a number,
 * with alternating backgrounds after the badges; the user name is masked and the reward scaled
 * before display.
 */
package com.app.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.app.mine.R;
import com.app.mine.entity.TaskRankEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.utils.LocalStringUtils;

import java.util.List;

public class InviteRankAdapter extends BaseQuickAdapter<TaskRankEntity, BaseViewHolder> {

    public InviteRankAdapter(Context mContext, @Nullable List<TaskRankEntity> data) {
        super(R.layout.mine_item_invite_rank, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskRankEntity item) {
        // Adapter positions start at zero, so the first row is rank 1.
        int index = helper.getAdapterPosition() + 1;
        if (index == 1) {
            helper.setVisible(R.id.iv_icon, true);
            helper.setVisible(R.id.tv_rank, false);
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_lx_one);
        } else if (index == 2) {
            helper.setVisible(R.id.iv_icon, true);
            helper.setVisible(R.id.tv_rank, false);
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_lx_two);
        } else if (index == 3) {
            helper.setVisible(R.id.iv_icon, true);
            helper.setVisible(R.id.tv_rank, false);
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_lx_three);
        } else {
            helper.setVisible(R.id.iv_icon, false);
            helper.setVisible(R.id.tv_rank, true);
            helper.setText(R.id.tv_rank, "" + index);
        }

        // Striping starts after the badge rows: rank 4 gets the special color, rank 5 the normal
        // one, rank 6 special again, while ranks 1 to 3 always use the normal color.
        if (index > 3 && index % 2 == 0) {
            helper.setBackgroundColor(R.id.rl_layout, ContextCompat.getColor(mContext, R.color.invite_rank_special_color));
        } else {
            helper.setBackgroundColor(R.id.rl_layout, ContextCompat.getColor(mContext, R.color.invite_new_block_bg));
        }
        helper.setText(R.id.tv_user, LocalStringUtils.hideNickName(item.getUserName()));
        // The total is multiplied by 0.01 in double arithmetic before being turned into text, so
        // the row shows one hundredth of getTotalReward.
        helper.setText(R.id.tv_reward, "" + (float) item.getTotalReward() * 0.01);
    }
}
