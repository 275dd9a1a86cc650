/*
 * Builds a confirm dialog from a layout whose views ButterKnife binds into the public fields, then
 * lets callers chain setters for the message, the listener and how the dialog may be cancelled.
 * onViewClicked maps a clicked view's id to the matching listener method and then dismisses. The
 * short-named methods forward to the main setters.
 */
package com.frame.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.frame.core.R;

import app.frame.library.mvp.ConfirmClickListener;

/**
 * A title, a message and cancel/OK buttons (R.layout.dialog_confirm, views bound by
 * ConfirmDialog_ViewBinding). Either button tells the listener, then closes the dialog. As a tip
 * dialog it shows the OK button alone.
 */
public class ConfirmDialog extends Dialog {

  public TextView mTvTitle;
  public TextView mTvMsg;
  public TextView mTvCancel;
  public View mViewSplit;
  public TextView mTvOk;
  public ImageView mImgIcon;

  public ConfirmClickListener listener;

  public ConfirmDialog(Context context) {
    super(context);
    // The window feature must be requested before setContentView, or Android throws. Dropping the
    // window title leaves the layout's own title view as the only one.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_confirm);
    // Binding runs after setContentView because it looks the views up in the content just set. The
    // fields and the setters below need this binding first.
    ButterKnife.bind(this);
  }

  /**
   * Any other id still dismisses the dialog. With no listener, both buttons simply close it.
   */
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.tv_ok) {
      if (listener != null) {
        listener.inputConfirmClick();
      }
    } else if (id == R.id.tv_cancel) {
      if (listener != null) {
        listener.inputCancelClick();
      }
    }
    if (isShowing()) {
      dismiss();
    }
  }

  public ConfirmDialog setCancelOutside(boolean cancel) {
    // Both flags take the same value. A cancel by back press or outside touch never reaches the
    // listener, since only onViewClicked calls it. With false, only the buttons or a dismiss call
    // close the dialog.
    setCancelable(cancel);
    setCanceledOnTouchOutside(cancel);
    return this;
  }

  public ConfirmDialog setOutsideCancelable(boolean cancel) {
    return setCancelOutside(cancel);
  }

  /** A tip: no title, no cancel button. */
  public ConfirmDialog setup() {
    // The icon and divider are hidden too. Nothing here shows these views again, so the tip layout
    // lasts for this dialog's life.
    mTvTitle.setVisibility(View.GONE);
    mImgIcon.setVisibility(View.GONE);
    mTvCancel.setVisibility(View.GONE);
    mViewSplit.setVisibility(View.GONE);
    return this;
  }

  public ConfirmDialog asTipDialog() {
    return setup();
  }

  public ConfirmDialog setOnConfirmListener(ConfirmClickListener listener) {
    this.listener = listener;
    return this;
  }

  public ConfirmDialog setConfirmClickListener(ConfirmClickListener listener) {
    return setOnConfirmListener(listener);
  }

  public ConfirmDialog setMessage(String message) {
    mTvMsg.setText(message);
    return this;
  }

  public ConfirmDialog setMessageRes(int messageRes) {
    // The int is read as a string resource id by TextView.setText.
    mTvMsg.setText(messageRes);
    return this;
  }

  public ConfirmDialog setContentText(String message) {
    return setMessage(message);
  }

  public ConfirmDialog setContentTextRes(int messageRes) {
    return setMessageRes(messageRes);
  }
}
