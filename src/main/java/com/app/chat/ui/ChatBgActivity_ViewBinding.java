/*
 * Binds the chat background page's album view. The constructor finds tv_album in the given root,
 * which is the window's decor view by default, and sets a ChatBgClickListener on it; unbind
 * removes that listener and lets go of the view and the page.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.ChatBgClickListener;
import com.app.chat.R;

public class ChatBgActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public ChatBgActivity target;

  public View viewAlbum;

  @UiThread
  public ChatBgActivity_ViewBinding(ChatBgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatBgActivity_ViewBinding(final ChatBgActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
    viewAlbum = view;
    view.setOnClickListener(new ChatBgClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAlbum.setOnClickListener(null);
    viewAlbum = null;

    super.unbind();
  }
}
