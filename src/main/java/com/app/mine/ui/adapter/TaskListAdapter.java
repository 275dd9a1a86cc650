/*
 * Binds task entries to list rows, showing each task's image, description, coin reward, title with
 * progress, and a status button. The button's text, background and colour depend on the task's
 * status number and task code. Taps on the status view reach the hosting screen through the base
 * adapter's child click listener. updateTask swaps one row's data, matched by task code, and
 * refreshes only that position.
 */
package com.app.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.app.mine.R;
import com.app.mine.entity.TaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.utils.GlideImageUtil;

import java.util.List;

/**
 * 任务列表适配器
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    /**
     * Passes the row layout to the base adapter and stores the context in the inherited mContext
     * field, which later supplies strings, colours and image loading.
     */
    public TaskListAdapter(Context mContext, @Nullable List<TaskEntity> data) {
        super(R.layout.mine_item_task, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        //使用CenterCrop效果
        GlideImageUtil.loadCenterCropImage(mContext, item.getTaskImg(), ivIcon);
        helper.setText(R.id.tv_task_description, item.getTaskDesc());
        helper.setText(R.id.tv_coin, "喵币+" + item.getGoldNum());
        // Hides the gold-number tip on every bind, because rows are recycled. Only the "scrw"
        // branch in the final status case shows it again.
        helper.setGone(R.id.tv_gold_num_tips, true);

        String.format(mContext.getString(R.string.task_gold_num_format), item.getGoldNum());

        // A total of one or less shows the bare name. For example, 2 of 5 completions renders as
        // "Name(2/5)".
        if (item.getTotalTimes() <= 1) {
            helper.setText(R.id.tv_title, item.getTaskName());
        } else {
            String title = item.getTaskName() + "(" + item.getCompleteTimes() + "/" + item.getTotalTimes() + ")";
            helper.setText(R.id.tv_title, title);
        }

        int taskStatus = item.getTaskStatus();
        // Status 3 is treated as unfinished and 2 as claimable. Every other value falls to the
        // received branch.
        if (taskStatus == 3) {
            //未完成状态
            String status = mContext.getString(R.string.to_finish);

            // These two codes and the check-in code replace the default text. Only the check-in
            // comparison ignores case.
            if ("allrw".equals(item.getTaskCode()) || "syxsrw".equals(item.getTaskCode())) {
                status = "未完成";
            }

            if ("qdrw".equalsIgnoreCase(item.getTaskCode())) {
                status = "签到";
            }

            helper.setText(R.id.tv_status, status);
            helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_fc0338_alpha10_4);
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.c_ff00b2));

        } else if (taskStatus == 2) {
            //可领取状态
            String status = mContext.getString(R.string.str_receive);
            if ("scrw".equals(item.getTaskCode())) {
                // For "scrw" the label is the entity's next-task-time string instead of a fixed
                // word.
                status = item.getNextTaskTime();
            }else if ("qdrw".equalsIgnoreCase(item.getTaskCode())) {
                //签到任务
                status = "签到";
            }

            helper.setText(R.id.tv_status, status);
            helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_fc0338_corners_15_fill_alpha_202);
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.white));
        } else {
            String status = mContext.getString(R.string.had_receive);
            // The grey background is set first as the default, and the "scrw" branch may replace
            // it.
            helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill);

            if(item.getTaskCode().equalsIgnoreCase("qdrw")){
                status = "已签到";
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_999999));
            }else if (item.getTaskCode().equalsIgnoreCase("scrw")) {
                status = item.getNextTaskTime();

                helper.setGone(R.id.tv_gold_num_tips, false);
                // These three finished labels get the grey style. Any other text, such as a time,
                // gets the highlighted pink style.
                if ("已完成".equals(status) || "已领取".equals(status) || "已结束".equals(status)) {
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_999999));
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill);
                } else {
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_fc0338_alpha10_4);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.c_ff00b2));
                }
            } else if ("已领取".equals(status)) {
                //普通任务
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_999999));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.mine_shape_bbbbbb_corners_15_fill);
            }

            helper.setText(R.id.tv_status, status);
        }

        // Registered for every status, so a tap is reported whichever branch ran.
        helper.addOnClickListener(R.id.tv_status);
    }

    /**
     * Searches linearly for the first row whose task code equals the given one. An unknown code
     * changes nothing, and later duplicates are left untouched.
     */
    public void updateTask(TaskEntity t) {
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getTaskCode().equals(t.getTaskCode())) {
                index = i;
                break;
            }
        }

        if (index<0){
            return;
        }

        mData.set(index, t);
        notifyItemChanged(index);
    }
}
