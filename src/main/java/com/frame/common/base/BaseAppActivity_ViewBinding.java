/*
 * Binds the title-bar views of a BaseAppActivity to its fields and attaches the back-click
 * handlers, then undoes both in unbind. The constructor looks up each id under a root view and
 * stores the result on the target. It also keeps the two clickable views so that unbind can detach
 * their listeners. unbind may run only once per binding.
 */
package com.frame.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.common.R;

import app.activity.handler.BackClickListener;
import app.activity.handler.BackClickListener2;

public class BaseAppActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public BaseAppActivity target;

  public View backView;

  public View titleLeftView;

  @UiThread
  public BaseAppActivity_ViewBinding(BaseAppActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppActivity_ViewBinding(final BaseAppActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The listener is attached only when the view exists, so layouts without a back button still
    // bind.
    if (view != null) {
      backView = view;
      view.setOnClickListener(new BackClickListener(this, target));
    }
    // An optional lookup leaves the field null when the layout has no such id.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = source.findViewById(R.id.tv_title_left);
    target.mTvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    if (view != null) {
      titleLeftView = view;
      view.setOnClickListener(new BackClickListener2(this, target));
    }
    target.mTvTitleRight = Utils.findOptionalViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mIvTitleRight = Utils.findOptionalViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mIvTitleRight = null;

    // Clearing the listeners drops the handlers that were built with this binding and the target.
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (titleLeftView != null) {
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
    }
  }
}
