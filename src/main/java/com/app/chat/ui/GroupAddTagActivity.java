/*
 * Lists the tags a team can take and adds the tapped one. getData asks TeamTagRelationPresenter
 * for the tags of the team in KEY_ACCOUNT, and doList hands them to the list base class through
 * doSuc. A tap reaches itemClick, which saves that tag for the team. doSuccess then posts
 * REFRESH_TEAM_TAG_LIST over RxBus and closes the page.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.chat.R;
import com.app.chat.entity.TeamTabInfoEntity;
import com.app.chat.ui.adapter.TagAdapter;
import com.frame.common.base.BaseAppListActivity;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;

import java.util.List;

import app.chat.contract.TeamTabContract;
import app.chat.presenter.TeamTagRelationPresenter;

/**
 * The tags a team may add (GroupTagActivity's "add a tag" row): a tap adds one to the team, and
 * event 35 has the team's tag page reload.
 */
public class GroupAddTagActivity extends BaseAppListActivity<TeamTabInfoEntity, TagAdapter, TeamTagRelationPresenter> implements TeamTabContract.GroupTagView {

    /** @param count the number of tags the team has */
    public static void start(Activity activity, String accountId, int count) {
        Intent intent = new Intent(activity, GroupAddTagActivity.class);
        intent.putExtra("KEY_ACCOUNT", accountId);
        intent.putExtra("KEY_COUNT", count);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_team_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.team_tab_setting);
    }

    @Override
    public TeamTagRelationPresenter createPresenter() {
        return new TeamTagRelationPresenter();
    }

    @Override
    public TagAdapter getAdapter() {
        // Made once with no data; every later call returns the same adapter.
        if (mAdapter == null) {
            mAdapter = new TagAdapter(null);
        }
        return mAdapter;
    }

    @Override
    public void getData() {
        mPresenter.fetchTabs(getIntent().getStringExtra("KEY_ACCOUNT"), "");
    }

    @Override
    public void itemClick(TagAdapter adapter, View view, int position) {
        // Whatever getId returns is sent in its text form.
        mPresenter.saveTab(getIntent().getStringExtra("KEY_ACCOUNT"), "" + adapter.getData().get(position).getId());
    }

    @Override
    public void doList(List<TeamTabInfoEntity> list) {
        doSuc(list, 0);
    }

    @Override
    public void doSuccess() {
        // The event is posted before finish, so the team's tag page can reload its list while this
        // one closes.
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_TAG_LIST));
        finish();
    }
}
