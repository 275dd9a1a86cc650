/*
 * Binds the reminder page's list to mList and sets a ContentSelectClickListener on the title's
 * right button. unbind undoes both and clears the binding's own references.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.ContentSelectClickListener;
import com.app.chat.R;

public class ContentSelectActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public ContentSelectActivity target;

  public View viewTitleRight;

  @UiThread
  public ContentSelectActivity_ViewBinding(ContentSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentSelectActivity_ViewBinding(final ContentSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view is of another type,
    // so a missing list fails at bind time.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new ContentSelectClickListener(this, target));
  }

  @Override
  public void unbind() {
    // The page is kept in a local so its fields can still be cleared after this.target is nulled,
    // and that null makes a second unbind throw.
    ContentSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;

    super.unbind();
  }
}
