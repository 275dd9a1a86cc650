/*
 * Shows the user's friends as an alphabetically grouped contact list, built on the chat UI kit's
 * contact adapter and bound through ButterKnife. initView initialises the presenter, builds the
 * adapter with a data provider and a grouping strategy, attaches it to the list, and then starts
 * the first load. The adapter reloads again whenever the fragment resumes or becomes visible.
 * Pull-to-refresh is handed to FriendRefreshListener, and the presenter calls back through reload
 * and updateList. Tapping a contact row opens a peer-to-peer chat screen by router path.
 */
package com.app.chat.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.frame.core.base.BaseFragment;
import com.frame.core.widget.NestedListView;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.OnlineStateContactHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.contact.FriendListDataAdapter;
import app.chat.contact.FriendRefreshListener;
import app.chat.contract.HomeContract;
import app.chat.presenter.ContactPresenter;

public class FriendListFragment extends BaseFragment<ContactPresenter> implements HomeContract.ContactView {

    @BindView(R.id.list)
    public NestedListView mList;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.img_hit_letter)
    public ImageView mIvBackLetter;
    @BindView(R.id.tv_hit_letter)
    public TextView mTvLitterHit;
    @BindView(R.id.scrollView)
    public NestedScrollView mScrollView;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Built in initAdapter during initView, so it is null until then; updateList checks for null,
     * but onResume and onHiddenChanged do not.
     */
    public ContactDataAdapter contactAdapter;

    public FriendListFragment() {
    }

    /**
     * The argument bundle is empty; the fragment needs no parameters.
     */
    public static FriendListFragment newInstance() {
        Bundle args = new Bundle();
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holders are keyed by item type: -1 is the label row, which matches the "?" group's order,
     * and 1 is a contact row with online state.
     */
    private void initAdapter() {
        ContactDataProvider contactDataProvider = new ContactDataProvider(1);
        contactAdapter = new FriendListDataAdapter(this, mActivity, new AlphabetGroupStrategy(), contactDataProvider);
        contactAdapter.addViewHolder(-1, LabelHolder.class);
        contactAdapter.addViewHolder(1, OnlineStateContactHolder.class);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_contact_friend_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The presenter is initialised first, and the adapter must exist before setAdapter and the
        // click listener are attached.
        mPresenter.init();
        initAdapter();
        mList.setAdapter(contactAdapter);
        ContactClickListener contactClickListener = new ContactClickListener();
        contactAdapter.setOnItemContentClickListener(contactClickListener);
        // Passing true asks the adapter for a full load; the same call repeats on resume and when
        // the fragment is shown.
        contactAdapter.load(true);
        // FriendRefreshListener receives this fragment; the refresh animation ends only when
        // reload is called.
        mSwipeRefreshLayout.setOnRefreshListener(new FriendRefreshListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show do not get onResume, so this branch is what reloads
        // the list when the tab comes back into view.
        if (!hidden) {
            contactAdapter.load(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contactAdapter.load(true);
    }

    @Override
    public void reload(boolean showLoadingDialog) {
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void updateList() {
        // The presenter may call this before initView has created the adapter.
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    /**
     * Static accessor the inner click listener uses to reach the outer fragment's adapter.
     */
    public static ContactDataAdapter getContactAdapter(FriendListFragment fragment) {
        return fragment.contactAdapter;
    }

    private final class ContactClickListener implements ContactDataAdapter.OnItemContentClickListener {
        @Override
        public void onItemContentClick(int position) {
            ContactDataAdapter contactDataAdapter = getContactAdapter(FriendListFragment.this);
            AbsContactItem item = (AbsContactItem) contactDataAdapter.getItem(position);
            if (item == null) {
                return;
            }

            // Only type-1 ContactItem rows react; label rows and other item types fall through
            // silently.
            if (item.getItemType() == 1 && item instanceof ContactItem) {
                // 点击联系人
                if (NimUIKitImpl.getContactEventListener() != null) {
                    ARouter.getInstance().build("/chat/P2PChatActivity")
                            .withString("id", ((ContactItem) item).getContact().getContactId()).navigation();
                }
            }
        }

        @Override
        public void onItemContentLongClick(int position) {
            // Position 0 is ignored, and the item is looked up at position - 1.
            if (position > 0) {
                ContactDataAdapter contactDataAdapter = getContactAdapter(FriendListFragment.this);
                AbsContactItem item = (AbsContactItem) contactDataAdapter.getItem(position - 1);
                if (item == null) {
                    return;
                }

                if (item instanceof ContactItem) {
                    NimUIKitImpl.getContactEventListener();
                }
            }
        }
    }


    /**
     * Defines the list's sections: a "?" section, then letter sections added by addABC.
     */
    private static final class AlphabetGroupStrategy extends ContactGroupStrategy {

        public AlphabetGroupStrategy() {
            String keyStar = "?";
            // The "?" key takes group order -1 with an empty title, and addABC(0) adds the letter
            // groups starting from order 0.
            add(keyStar, -1, "");
            addABC(0);
        }
    }
}
