/*
 * Binds GroupListFragment's three view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind. unbind works once per binding: after the first call, target is
 * null and a second call throws IllegalStateException.
 */
package com.app.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.chat.R;
import com.frame.core.widget.NestedListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupListFragment_ViewBinding implements Unbinder {
  public GroupListFragment target;

  @UiThread
  public GroupListFragment_ViewBinding(GroupListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", NestedListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mSwipeTeamLayout = Utils.findRequiredViewAsType(source, R.id.swipe_team_layout, "field 'mSwipeTeamLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.mList = null;
    target.mTvEmpty = null;
    target.mSwipeTeamLayout = null;
  }
}
