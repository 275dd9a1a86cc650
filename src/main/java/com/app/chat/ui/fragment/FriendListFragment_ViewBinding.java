/*
 * Fills the six view fields of a FriendListFragment from its inflated layout and releases them on
 * unbind, following the ButterKnife Unbinder contract. The constructor must run on the UI thread
 * with the layout's root view as source. unbind may run only once per binding.
 */
package com.app.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.chat.R;
import com.frame.core.widget.NestedListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  public FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has a different
    // class. The quoted text names the field in that error, so a layout change fails here rather
    // than as a null later on.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", NestedListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mIvBackLetter = Utils.findRequiredViewAsType(source, R.id.img_hit_letter, "field 'mIvBackLetter'", ImageView.class);
    target.mTvLitterHit = Utils.findRequiredViewAsType(source, R.id.tv_hit_letter, "field 'mTvLitterHit'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTvEmpty = null;
    target.mIvBackLetter = null;
    target.mTvLitterHit = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;
  }
}
