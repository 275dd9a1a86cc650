/*
 * Binds the views of a CustomerListFragment layout into its fields and releases them again, as a
 * ButterKnife Unbinder. The constructor fills the list, empty-state and refresh-layout fields from
 * the given root view. unbind nulls them so the fragment stops holding the view tree, and it may
 * run only once.
 */
package com.app.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomerListFragment_ViewBinding implements Unbinder {
  public CustomerListFragment target;

  @UiThread
  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mSwipeCustomerLayout = Utils.findRequiredViewAsType(source, R.id.swipe_customer_layout, "field 'mSwipeCustomerLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListFragment target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind fails with
    // this exception instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLayoutEmpty = null;
    target.mSwipeCustomerLayout = null;
  }
}
