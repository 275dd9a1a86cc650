package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import com.frame.common.base.BaseAppActivity_ViewBinding;

/** Butterknife's binding of BaseChatActivity: the chat window binds what the app's base binds. */
public class BaseChatActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  @UiThread
  public BaseChatActivity_ViewBinding(BaseChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseChatActivity_ViewBinding(BaseChatActivity target, View source) {
    super(target, source);
  }
}
