/*
 * The constructor finds the new-friend view in the given source and sets its click listener.
 * unbind undoes that exactly once, clearing the listener and both references.
 */
package com.app.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.chat.contact.FragmentClickListener;
import com.app.chat.R;

/**
 * Binds ContactFragment's new-friend entry: its taps go to onViewClicked through
 * FragmentClickListener.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  public ContactFragment target;

  public View viewNewFriend;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view, and its message names the
    // description.
    view = Utils.findRequiredView(source, R.id.tv_contact_new_friend, "method 'onViewClicked'");
    viewNewFriend = view;
    view.setOnClickListener(new FragmentClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNewFriend.setOnClickListener(null);
    viewNewFriend = null;
  }
}
