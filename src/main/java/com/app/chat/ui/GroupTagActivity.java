/*
 * Lists an account's tags, adds a header that shows a count and handles per-row actions. onCreate
 * sets the title and subscribes to the event bus until ON_DESTROY. getData reads the account id
 * from the intent and asks the presenter for tabs, and the result arrives in doList. Matching bus
 * events and doSuccess both call refresh. Row clicks open the add-tag screen, save a tab through
 * the presenter, copy the tag URL or open it in the shared web view screen.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.entity.TeamTabInfoEntity;
import com.app.chat.ui.adapter.TagAdapter;
import com.frame.common.base.BaseAppListActivity;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.chat.contract.TeamTabContract;
import app.chat.presenter.TeamTagRelationPresenter;

public class GroupTagActivity extends BaseAppListActivity<TeamTabInfoEntity, TagAdapter, TeamTagRelationPresenter> implements TeamTabContract.GroupTagView {


    public static void start(Activity content, String accountId) {
        Intent intent = new Intent(content, GroupTagActivity.class);
        intent.putExtra("KEY_ACCOUNT", accountId);

        content.startActivity(intent);
    }

    /**
     * Holds the list size minus one, or 0 when empty; for example, 5 tags give 4. It is both the
     * header count and the value passed to the add-tag screen.
     */
    public int lastPosition = 0;
    public String accountId;

    public View headerView;
    public TextView headerTitle;
    /**
     * Ensures the header view is added to the adapter on the first result only.
     */
    public boolean firstLoad = true;
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_team_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.team_tab_setting);

        registerEvent();
    }

    public void registerEvent() {
        // AutoDispose ends the subscription at ON_DESTROY, and events are observed on the main
        // thread because refresh drives UI updates.
        RxBus.getInstance().toObservable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(rxBusEvent -> {
                    // Event code 35 asks for the tag list to be reloaded
                    if (rxBusEvent.getCode() == EventConfig.REFRESH_TEAM_TAG_LIST) {
                        refresh();
                    }
                });
    }

    @Override
    public void getData() {
        // The account id is stored here so the click handlers below can reuse it.
        accountId = getIntent().getStringExtra("KEY_ACCOUNT");

        mPresenter.fetchTabs(mContext, accountId);
    }

    @NotNull
    @Override
    public TagAdapter getAdapter() {
        // Created lazily with no initial data; every later call returns the same instance.
        if (mAdapter == null) {
            mAdapter = new TagAdapter(null);
        }
        return mAdapter;
    }

    public TagAdapter mAdapter;

    @Override
    public TeamTagRelationPresenter createPresenter() {
        return new TeamTagRelationPresenter();
    }

    private View buildHeaderView(int total) {
        if (headerView == null) {
            // Inflated only once, so the same header is reused; with a null parent the layout's
            // root layout parameters are not applied.
            headerView = LayoutInflater.from(this).inflate(R.layout.item_group_tag_header, null);
        }
        // The title view is looked up again on each call and kept so doList can update its text
        // later.
        headerTitle = headerView.findViewById(R.id.tv_title);
        headerTitle.setText(getString(R.string.sponsored_tag_hint, total));
        return headerView;
    }

    @Override
    public void doList(List<TeamTabInfoEntity> data) {
        doSuc(data, 0);

        // Traces: 0 items give 0, 1 item gives 0 and 3 items give 2, so an empty list and a single
        // tag show the same count.
        if (data.isEmpty()) {
            lastPosition = 0;
        } else {
            lastPosition = data.size() - 1;
        }
        // After the first load the header stays in place and only its text is updated below.
        if (firstLoad) {
            getAdapter().addHeaderView(buildHeaderView(lastPosition));
            firstLoad = false;
        }
        if (headerTitle != null) {
            headerTitle.setText(getString(R.string.sponsored_tag_hint, lastPosition));
        }
    }

    @Override
    public void doSuccess() {
        refresh();
    }

    @Override
    public void itemChildClick(TagAdapter adapter, View view, int position) {
        // The row is read before branching so every branch uses the same entry; the footer branch
        // does not use it.
        TeamTabInfoEntity info = adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.tv_title_foot) {
            GroupAddTagActivity.start(GroupTagActivity.this, accountId, lastPosition);
        } else if (id == R.id.ll_menu) {
            // The numeric id is turned into a String by concatenation before it is passed to the
            // presenter.
            mPresenter.saveTab(accountId, "" + info.getId());
            getAdapter().closeMenu();
        } else if (id == R.id.fl_copy_url) {
            LocalStringUtils.copyText(mContext, info.getUrl());
            ToastUtil.showShortToast(mContext, R.string.copy_sucess);
        } else if (id == R.id.fl_open_url) {
            // The title and URL are passed under the keys this web view screen reads.
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("TITLE_KEY", info.getTagName());
            intent.putExtra("URL_KEY", info.getUrl());
            mActivity.startActivity(intent);
        }
    }
}
