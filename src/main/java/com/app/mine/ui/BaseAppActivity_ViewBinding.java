/*
 * Binds the title-bar fields of BaseAppActivity from a view tree and clears them again. Each view
 * is looked up optionally, so a missing id leaves its field null. When the back arrow and the left
 * title text are found, each also gets a click listener and is kept so that unbind can detach it.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.app.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.mine.R;

import app.contract.ui.ui.TeamInfoContract;
import app.contract.ui.ui.BackClickListener;

public class BaseAppActivity_ViewBinding implements Unbinder {
  public BaseAppActivity target;

  public View backView;

  public View titleLeftView;

  @UiThread
  public BaseAppActivity_ViewBinding(BaseAppActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppActivity_ViewBinding(final BaseAppActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // A view that was not found stays null, and then no listener is attached or kept.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    if (view != null) {
      backView = view;
      // The listener is built from this binding and the target.
      view.setOnClickListener(new BackClickListener(this, target));
    }
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = source.findViewById(R.id.tv_title_left);
    target.mTvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    if (view != null) {
      titleLeftView = view;
      view.setOnClickListener(new TeamInfoContract(this, target));
    }
    target.mTvTitleRight = Utils.findOptionalViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mIvTitleRight = Utils.findOptionalViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second call fails the null check above.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mIvTitleRight = null;

    // Detaches the listeners set in the constructor and drops the view references.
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
