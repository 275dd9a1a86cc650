/*
 * Lays out a week of sign-in days as equal-width cells, each bound from a SubTaskEntity whose
 * getUserStatus value 1 marks a signed day. Signed cells get an orange background, a check image
 * and a signed label; other cells show the reward through moneyFenToyuan and the first three
 * characters of the task name. The seventh position always gets a gift icon and, while unsigned,
 * hides its reward as "???". The list starts null and is filled later through the base adapter.
 */
package com.app.mine.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mine.R;
import com.app.mine.entity.SubTaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.LocalStringUtils;

public class SignDayAdapter extends BaseQuickAdapter<SubTaskEntity, BaseViewHolder> {

    public SignDayAdapter() {
        super(R.layout.mine_item_task_sign, null);
    }

    @Override
    public void convert(BaseViewHolder helper, SubTaskEntity item) {
        LinearLayout llParent = helper.getView(R.id.llContainer);
        ConstraintLayout clLayout = helper.getView(R.id.clLayout);
        ImageView ivRight = helper.getView(R.id.ivRight);
        ImageView ivTask = helper.getView(R.id.ivTask);
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvState = helper.getView(R.id.tvState);

        ViewGroup.LayoutParams layoutParams = llParent.getLayoutParams();
        // Screen width minus 72dp is split over seven columns with integer division; on a 1080px
        // screen at 3x density that is (1080 - 216) / 7 = 123px per cell.
        int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(72)) / 7;
        layoutParams.width = width;
        llParent.setLayoutParams(layoutParams);

        if (item.getUserStatus() == 1) {
            //已经签到
            clLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.mine_shape_ff6f1b_4));
            ivRight.setVisibility(View.VISIBLE);

            tvNum.setVisibility(View.INVISIBLE);

            tvState.setText("已签");
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.group_signed_color));
        } else {
            clLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.mine_shape_f4f4f4_4));
            ivRight.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);

            tvNum.setText("+" + LocalStringUtils.moneyFenToyuan("" + item.getReward()));

            //只显示任务名的前三个字符
            String day = item.getTaskName().substring(0, 3);
            tvState.setText(day);
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_666));

            // Position 6 is the seventh day, whose reward text set above is replaced so the amount
            // stays hidden until it is signed.
            if (helper.getLayoutPosition() == 6) {
                tvNum.setText("???");
            }
        }

        // The icon depends only on position, so the seventh cell shows the gift in both signed and
        // unsigned states.
        if (helper.getLayoutPosition() == 6) {
            ivTask.setImageResource(R.mipmap.icon_gift_sing);
        } else {
            ivTask.setImageResource(R.mipmap.icon_mine_coin_2);
        }
    }
}
