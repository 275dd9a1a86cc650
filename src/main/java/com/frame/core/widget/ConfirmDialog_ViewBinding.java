/*
 * Binds the views of a ConfirmDialog to its fields and wires the two button clicks, implementing
 * ButterKnife's Unbinder so the bindings can be cleared later. The constructor looks up each view
 * by id in a source view (by default the dialog window's decor view), sets the target's fields,
 * and attaches the InputDialogClickListener classes to cancel and OK. unbind reverses this.
 */
package com.frame.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.core.R;

import app.ui.widget.InputDialogClickListener;
import app.ui.widget.InputDialogClickListener2;

public class ConfirmDialog_ViewBinding implements Unbinder {
  public ConfirmDialog target;

  public View cancelView;

  public View okView;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Uses the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or has the wrong type; the quoted
    // description is used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // Kept so unbind can remove its click listener.
    cancelView = view;
    view.setOnClickListener(new InputDialogClickListener(this, target));
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new InputDialogClickListener2(this, target));
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // The target is cleared next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMsg = null;
    target.mTvCancel = null;
    target.mViewSplit = null;
    target.mTvOk = null;
    target.mImgIcon = null;

    // Removing the listeners drops their references to this binding and to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
