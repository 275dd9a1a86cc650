/*
 * Shows the user's teams as a list with a single section. The list is reloaded from the contact
 * data provider when the view is built, on resume and when the fragment is unhidden, and
 * TeamService is asked for the team list when the page becomes visible to the user. initView
 * builds a ContactDataProvider for contactType and a GroupContactDataAdapter grouped by
 * GroupStrategy, then wires click, pull-to-refresh and team-change listeners that each receive
 * this fragment. The team-change observer is registered in initView and unregistered in
 * onDestroyView, so the two calls must stay paired. The static getters give those helper classes
 * the fragment's type and adapter.
 */
package com.app.chat.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.chat.R;
import com.frame.core.base.BaseContract;
import app.chat.contact.GroupContactDataAdapter;
import app.chat.contact.GroupItemClickListener;
import app.chat.contact.GroupListRefreshListener;
import app.chat.contact.GroupTeamObserver;
import app.chat.contact.TeamListCallback;
import com.frame.core.base.BaseFragment;
import com.frame.core.widget.NestedListView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupListFragment extends BaseFragment {

    /**
     * Passed to ContactDataProvider in initView to choose which items the adapter loads; the
     * static getter below exposes it.
     */
    public int contactType = 131074;

    /**
     * Created in initView; onResume and onHiddenChanged call load on it, so those paths rely on
     * initView having run first.
     */
    public ContactDataAdapter adapter;

    // 群列表只有一个分组,所有群条目都归入 "?"
    private static class GroupStrategy extends ContactGroupStrategy {

        /**
         * Registers the one section "?" with order 0; belongs below assigns items to it.
         */
        public GroupStrategy() {
            add("?", 0, "");
        }

        /**
         * Items whose type is not 2 get null and join no section; type 2 is also the type that
         * initView maps to ContactHolder.
         */
        @Override
        public String belongs(AbsContactItem item) {
            if (item.getItemType() != 2) {
                return null;
            }
            return "?";
        }
    }

    /**
     * The Bundle is empty because this fragment reads no arguments.
     */
    public static GroupListFragment newInstance() {
        Bundle args = new Bundle();
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static int getContactType(GroupListFragment fragment) {
        return fragment.contactType;
    }

    public static ContactDataAdapter getAdapter(GroupListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Passing true adds and false removes the same teamObserver instance, which is why that
     * instance is kept in a field.
     */
    public void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register);
    }

    /**
     * Created with this fragment at construction time, before any view exists.
     */
    public TeamDataChangedObserver teamObserver = new GroupTeamObserver(this);

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_contact_group_list;
    }

    @BindView(R.id.list)
    public NestedListView mList;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.swipe_team_layout)
    public SmartRefreshLayout mSwipeTeamLayout;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ////初始化联系人的类别以及联系人的点击事件

        final ContactDataProvider dataProvider = new ContactDataProvider(contactType);

        ContactGroupStrategy groupStrategy = new GroupStrategy();
        adapter = new GroupContactDataAdapter(this, mActivity, groupStrategy, dataProvider);
        // Rows of type -1 use LabelHolder and rows of type 2 use ContactHolder; each item type the
        // adapter shows needs a holder mapped here.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);
        mList.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new GroupItemClickListener(this));

        mSwipeTeamLayout.setOnRefreshListener(new GroupListRefreshListener(this));
        // Paired with the unregister call in onDestroyView.
        registerTeamUpdateObserver(true);
        adapter.load(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the registration in initView, so the observer stops receiving team changes once
        // the view is gone.
        registerTeamUpdateObserver(false);
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        // No presenter is used; the fragment drives the adapter directly.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is being shown, not when it is hidden.
        if (!hidden) {
            adapter.load(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //用户进入这个页面时查询群列表
        if (isVisibleToUser) {
            // The query result is delivered to a TeamListCallback built with this fragment.
            NIMClient.getService(TeamService.class).queryTeamList()
                    .setCallback(new TeamListCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load at the end of initView.
        adapter.load(true);
    }
}
