package com.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * ConversationFragment's binding, the type that ConversationClickListener and
 * ConversationClickListenerAlt name. No file names the views whose taps they carried to
 * onViewClicked, so none is bound here; the list's rows take their taps through
 * ConversationItemListener.
 */
public class ConversationFragment_ViewBinding implements Unbinder {
  public ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
