/*
 * Finds the profile page's thirteen field views in the given view tree and stores them in the
 * activity, then gives each of fourteen clickable views a listener that holds this binding and the
 * activity. unbind clears the fields and detaches every listener, once, before the base bindings.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import app.chat.listener.GroupProfileClickListener;
import app.chat.listener.GroupProfileDetailActionClickListener;
import com.app.chat.R;
import com.frame.common.base.BaseAppActivity_ViewBinding;
import com.frame.core.widget.NoScrollGridView;
import com.frame.core.widget.UISwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the team profile detail page's views and sends the taps of its entries to onViewClicked
 * (the leave/dismiss button through GroupProfileDetailActionClickListener), on top of the base
 * bindings.
 */
public class GroupProfileDetailActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    /**
     * Non-null while bound; unbind treats its null as already cleared.
     */
    public GroupProfileDetailActivity activity;

    /**
     * The clickable views in the order of ids, kept so that unbind can detach each listener.
     */
    public View[] clickViews;

    @UiThread
    public GroupProfileDetailActivity_ViewBinding(GroupProfileDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupProfileDetailActivity_ViewBinding(GroupProfileDetailActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // Each lookup throws, naming its field, when the id is missing from the layout or the view
        // is of another type.
        activity.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
        activity.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundedImageView.class);
        activity.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        activity.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        activity.mRlManageGroup = Utils.findRequiredViewAsType(source, R.id.rl_manage_group, "field 'mRlManageGroup'", RelativeLayout.class);
        activity.mSwitchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'mSwitchTop'", UISwitchButton.class);
        activity.mBtnOperation = Utils.findRequiredViewAsType(source, R.id.btn_operation, "field 'mBtnOperation'", Button.class);
        activity.mGridMember = Utils.findRequiredViewAsType(source, R.id.gridMember, "field 'mGridMember'", NoScrollGridView.class);
        activity.mRlTeamActivity = Utils.findRequiredViewAsType(source, R.id.rl_team_activity, "field 'mRlTeamActivity'", RelativeLayout.class);
        activity.mTvMsgRemindType = Utils.findRequiredViewAsType(source, R.id.tv_msg_remind_type, "field 'mTvMsgRemindType'", TextView.class);
        activity.mTvTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_team_introduce, "field 'mTvTeamIntroduce'", TextView.class);
        activity.mTvCreateInfo = Utils.findRequiredViewAsType(source, R.id.tv_team_create_info, "field 'mTvCreateInfo'", TextView.class);
        activity.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        // iv_portrait, rl_manage_group, btn_operation and rl_team_activity are also field views
        // above; each lookup returns that same view, so it both fills a field and gets a listener.
        int[] ids = {R.id.iv_portrait, R.id.ll_team_member, R.id.rl_manage_group, R.id.rl_qr_code, R.id.rl_group_announcement, R.id.rl_my_group_nickname, R.id.rl_msg_remind, R.id.rl_chat_bg, R.id.rl_search_local_record, R.id.rl_cloud_record, R.id.layout_record_clear, R.id.btn_operation, R.id.rl_team_activity, R.id.rty_report};
        // Sized to ids so that clickViews[i] always pairs with ids[i].
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // Only btn_operation gets GroupProfileDetailActionClickListener; the other thirteen
            // get GroupProfileClickListener.
            clickViews[i].setOnClickListener(ids[i] == R.id.btn_operation
                    ? new GroupProfileDetailActionClickListener(this, activity)
                    : new GroupProfileClickListener(this, activity));
        }
    }

    @Override
    public void unbind() {
        GroupProfileDetailActivity target = activity;
        // A second unbind finds activity null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mSvContent = null;
        target.mIvPortrait = null;
        target.mTvName = null;
        target.mTvNum = null;
        target.mRlManageGroup = null;
        target.mSwitchTop = null;
        target.mBtnOperation = null;
        target.mGridMember = null;
        target.mRlTeamActivity = null;
        target.mTvMsgRemindType = null;
        target.mTvTeamIntroduce = null;
        target.mTvCreateInfo = null;
        target.mTvNickname = null;
        // Removing the listeners leaves no view holding this binding or the activity through them.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
