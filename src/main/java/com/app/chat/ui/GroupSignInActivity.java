/*
 * onCreate reads the team id, sets up a horizontal list for the seven daily rewards and a
 * two-column grid of goods, and asks TeamActivityPresenter for the sign-in info and the
 * recommended goods. showSignInfo keeps the info, fills the counters and the title's right text,
 * works out signedInRound and gives the seven reward values to daysAdapter, whose rows read
 * signedInRound as they bind. onClick does nothing until signInfo has arrived.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.entity.TeamSignInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.widget.RecomdGoodsAdapter;
import com.frame.core.utils.LocalStringUtils;

import java.util.Arrays;
import java.util.List;

import app.chat.contract.CopRecordContract;
import app.chat.presenter.TeamActivityPresenter;

/**
 * The team's sign-in page (the team's id under "KEY_ACCOUNT"), opened from the team activity
 * page's sign-in row: the member's consecutive and total sign-in days, today's reward, the seven
 * days' rewards and recommended goods (TeamActivityPresenter). The title's right text signs the
 * member in; the rules text opens GroupSignInRuleActivity with the team's sign-in description.
 */
public class GroupSignInActivity extends BaseAppActivity<TeamActivityPresenter> implements CopRecordContract.CopRecordView {

    /** Bound by GroupSignInActivity_ViewBinding. */
    public TextView mTvContinuousSignInDay;
    public TextView mTvTotalDays;
    public TextView mTvSignGolds;
    public RecyclerView mRvDays;
    public RecyclerView mRcyGoodsRecomd;

    /**
     * Read from KEY_ACCOUNT in onCreate; used both to load the info and to sign in.
     */
    public String teamId;
    /**
     * Null until the first showSignInfo; onClick checks it before any request.
     */
    public TeamSignInfoEntity signInfo;
    /** How many of the seven days of the current round are signed. */
    public int signedInRound;
    /**
     * Row n (position n-1) shows 已签 when n ≤ signedInRound, otherwise the day and its reward
     * through moneyFenToyuan; with signedInRound 3, rows 1 to 3 read 已签 and row 4 reads 第4天 + its
     * amount.
     */
    public final BaseQuickAdapter<String, BaseViewHolder> daysAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_item_group_sign_day) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    int day = helper.getLayoutPosition() + 1;
                    helper.setText(R.id.tv_day, day <= signedInRound ? "已签"
                            : "第" + day + "天 +" + LocalStringUtils.moneyFenToyuan("" + item));
                }
            };
    public final RecomdGoodsAdapter goodsAdapter = new RecomdGoodsAdapter(null);

    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent(activity, GroupSignInActivity.class);
        intent.putExtra("KEY_ACCOUNT", teamId);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.chat_activity_group_sign_in;
    }

    @Override
    public TeamActivityPresenter createPresenter() {
        return new TeamActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("群签到");
        teamId = getIntent().getStringExtra("KEY_ACCOUNT");
        mRvDays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvDays.setAdapter(daysAdapter);
        mRcyGoodsRecomd.setLayoutManager(new GridLayoutManager(this, 2));
        mRcyGoodsRecomd.setAdapter(goodsAdapter);
        // Both requests go out at once; their answers come back through showSignInfo and
        // showRecomdGoods.
        mPresenter.getTeamActivity(teamId);
        mPresenter.getRecomdGoods();
    }

    /** The title's right text and the rules text, from their click listeners. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title_right) {
            // No request while the info is unloaded or when today is already signed (isActiveToday
            // 1).
            if (signInfo != null && signInfo.getIsActiveToday() != 1) mPresenter.signIn(teamId);
        } else if (id == R.id.tv_activity_rules) {
            if (signInfo != null && signInfo.getTeamAcitveDesc() != null)
                GroupSignInRuleActivity.start(this, signInfo.getTeamAcitveDesc());
        }
    }

    @Override
    public void showSignInfo(TeamSignInfoEntity info) {
        signInfo = info;
        setRightTitleText(info.getIsActiveToday() == 1 ? "已签到" : "签到");
        mTvContinuousSignInDay.setText(String.valueOf(info.getActiveDays()));
        mTvTotalDays.setText(String.valueOf(info.getActiveTotalDays()));
        mTvSignGolds.setText(LocalStringUtils.moneyFenToyuan("" + info.getTodayMoney()));
        // Maps the consecutive days onto a seven-day round: 0 gives 0, 3 gives 3, 7 gives 7, 8
        // gives 1, 14 gives 7 and 15 gives 1.
        signedInRound = info.getActiveDays() == 0 ? 0 : (info.getActiveDays() - 1) % 7 + 1;
        // signedInRound is set first because the rows read it when setNewData binds them; the list
        // runs from day 1 to day 7.
        daysAdapter.setNewData(Arrays.asList(info.getTeamActive1(), info.getTeamActive2(), info.getTeamActive3(),
                info.getTeamActive4(), info.getTeamActive5(), info.getTeamActive6(), info.getTeamActive7()));
    }

    @Override
    public void showRecomdGoods(List<DtkGoodsEntity> list) {
        goodsAdapter.setNewData(list);
    }
}
