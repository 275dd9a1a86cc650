/*
 * Binds the mute screen's list and its right title button into TeamMemberMuteActivity, and loads
 * the mute label strings from resources into mMuteTimes. The button's listener gets both this
 * binding and the activity. unbind() may run only once; it clears the list field, removes the
 * button's listener and then releases the base bindings.
 */
package com.app.chat.ui;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.TeamMemberMuteClickListener;
import com.app.chat.R;

public class TeamMemberMuteActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public TeamMemberMuteActivity target;

  /**
   * Kept only so that unbind() can detach the click listener.
   */
  public View viewTitleRight;

  @UiThread
  public TeamMemberMuteActivity_ViewBinding(TeamMemberMuteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberMuteActivity_ViewBinding(final TeamMemberMuteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new TeamMemberMuteClickListener(this, target));
    Context context = source.getContext();
    // The labels are read from the source view's resources at bind time, so mMuteTimes is already
    // filled when the activity builds its list. unbind() leaves this array in place.
    target.mMuteTimes = context.getResources().getStringArray(R.array.mute_time_array);
  }

  @Override
  public void unbind() {
    TeamMemberMuteActivity target = this.target;
    // A second unbind fails here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;

    super.unbind();
  }
}
