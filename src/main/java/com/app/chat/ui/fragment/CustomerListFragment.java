/*
 * Shows the customers that CustomerListPresenter holds, with an empty view while it holds none.
 * ButterKnife fills the three @BindView fields from the layout. initView sets the empty view once.
 * onLoadSuccess, the view-contract callback, sets it again each time it is called.
 */
package com.app.chat.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.chat.R;
import com.frame.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.contract.CustomerContract2;
import app.chat.presenter.CustomerListPresenter;

/**
 * The customer list: the empty view shows while its presenter holds no customer.
 */
public class CustomerListFragment extends BaseFragment<CustomerListPresenter> implements CustomerContract2.CustomerView {

    @BindView(R.id.rv_list)
    public RecyclerView mRvList;
    @BindView(R.id.layout_empty)
    public LinearLayout mLayoutEmpty;
    @BindView(R.id.swipe_customer_layout)
    public SmartRefreshLayout mSwipeCustomerLayout;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public CustomerListPresenter createPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets the empty view from whatever the presenter holds before any load.
        onLoadSuccess();
    }

    @Override
    public void onLoadSuccess() {
        // Reads both mPresenter and mLayoutEmpty, so both must be set before this runs. An empty
        // list shows the empty view, and any customer hides it.
        mLayoutEmpty.setVisibility(mPresenter.getCustomerList().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
