/*
 * Binds UserProfileActivity's action view. The constructor finds tv_profile_action in the source
 * and gives it a UserProfileClickListener built from this binding and the activity. unbind clears
 * that listener and both references before the base binding unbinds.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.UserProfileClickListener;
import com.app.chat.R;

public class UserProfileActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public UserProfileActivity target;

  public View viewAction;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // When no source is given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view, and its message names the
    // description.
    view = Utils.findRequiredView(source, R.id.tv_profile_action, "method 'onViewClicked'");
    viewAction = view;
    view.setOnClickListener(new UserProfileClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAction.setOnClickListener(null);
    viewAction = null;

    super.unbind();
  }
}
