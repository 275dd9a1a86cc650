package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.entity.TeamManActItemEntity;
import com.app.chat.nim.DemoCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.widget.UISwitchButton;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import app.chat.contract.ManActContract;
import app.chat.presenter.TeamInfoPresenter;

/**
 * The team's activities, opened from the team's profile (the team's id under "KEY_ACCOUNT"): the
 * owner-active (sign-in) switch, the red packet rain's state, and a row for each activity the
 * team's info offers (TeamInfoPresenter). A tap on the sign-in, coupon, pin or clock-in row opens that
 * activity's management list for the team.
 */
public class GroupActivityActivity extends BaseAppActivity<TeamInfoPresenter> implements ManActContract.ManActView {

    /** Bound by GroupActivityActivity_ViewBinding. */
    public View mLlOwnerActive;
    public UISwitchButton mSwitchOwnerActive;
    public TextView mTvRedPackStatus;
    public RecyclerView mRvActs;

    public String teamId;
    public int ownerActiveStatus = -1;
    public final BaseQuickAdapter<TeamManActItemEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<TeamManActItemEntity, BaseViewHolder>(R.layout.chat_item_team_man_act) {
                @Override
                protected void convert(BaseViewHolder helper, TeamManActItemEntity item) {
                    helper.setImageResource(R.id.iv_act_icon, item.getIconSrc());
                    helper.setText(R.id.tv_act_title, item.getActTitle());
                    helper.setText(R.id.tv_act_status, item.getStatus() == 1 ? "已开启" : "未开启");
                }
            };

    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent(activity, GroupActivityActivity.class);
        intent.putExtra("KEY_ACCOUNT", teamId);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.chat_activity_group_activity;
    }

    @Override
    public TeamInfoPresenter createPresenter() {
        return new TeamInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("群活动");
        teamId = getIntent().getStringExtra("KEY_ACCOUNT");
        // the switch shows the state; a tap on its row saves the other one
        mSwitchOwnerActive.setClickable(false);
        mRvActs.setLayoutManager(new LinearLayoutManager(this));
        mRvActs.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openAct(adapter.getItem(position)));
        mPresenter.setTeamId(teamId);
    }

    /** Owners and managers manage the team's activities, as the profile shows this page to them. */
    private boolean editable() {
        TeamMember me = NimUIKit.getTeamProvider().getTeamMember(teamId, DemoCache.getAccount());
        return me != null && (me.getType() == TeamMemberType.Owner || me.getType() == TeamMemberType.Manager);
    }

    private void openAct(TeamManActItemEntity item) {
        switch (item.getType_id()) {
            case 1:
                GroupSignInActivity.start(this, teamId);
                break;
            case 3:
                TeamComsCopListActivity.Companion.start(this, teamId, editable(), mPresenter.getTeamInfo().getCouponTaskShow() == 1);
                break;
            case 4:
                TeamPinActManagerListActivity.Companion.start(this, teamId, editable(), mPresenter.getTeamInfo().getGroupTaskShow() == 1);
                break;
            case 5:
                TeamPTClockActManagerListActivity.Companion.start(this, teamId, editable());
                break;
        }
    }

    /** The owner-active row's taps, from GroupActivityClickListener. */
    public void onClick(View view) {
        if (view.getId() == R.id.ll_owner_active) {
            mPresenter.updateActiveStatus(ownerActiveStatus == 1 ? 0 : 1);
        }
    }

    @Override
    public void showActionItems(List<TeamManActItemEntity> list) {
        adapter.setNewData(list);
    }

    /** A negative status: the team's type has no sign-in, so no switch. */
    @Override
    public void showOwnerActiveStatus(int status) {
        ownerActiveStatus = status;
        mLlOwnerActive.setVisibility(status < 0 ? View.GONE : View.VISIBLE);
        mSwitchOwnerActive.setOn(status == 1);
    }

    @Override
    public void showRedPackStatus(int status) {
        mTvRedPackStatus.setVisibility(status < 0 ? View.GONE : View.VISIBLE);
        mTvRedPackStatus.setText(status == 1 ? "定时红包雨：已开启" : "定时红包雨：未开启");
    }
}
