/*
 * Binds the member list screen's views and its back button to the activity, and reverses this on
 * unbind. It implements Unbinder directly with no base binding, so only the fields set here are
 * bound and cleared. A second unbind throws because target is already null.
 */
package com.app.chat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.chat.listener.TeamMemberListClickListener;
import com.app.chat.R;
import com.frame.common.widget.SideBar;
import com.frame.core.widget.stateView.StateTextView;

public class TeamMemberListActivity_ViewBinding implements Unbinder {
  public TeamMemberListActivity target;

  public View viewBack;

  @UiThread
  public TeamMemberListActivity_ViewBinding(TeamMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberListActivity_ViewBinding(final TeamMemberListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'mTvLabel'", StateTextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    // The back button has no field on the target. It is held only in viewBack so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new TeamMemberListClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.mEtContent = null;
    target.mIvClear = null;
    target.mTvLabel = null;
    target.mSideBar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
