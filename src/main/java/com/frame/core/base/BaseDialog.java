package com.frame.core.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.listener.dialog.base.popup.DialogContract;

/**
 * A dialog built from a layout: the constructor inflates getLayoutRes() into mRootView, hands it
 * to bindView and puts it in mDialog. A width or height of 0 (or less) wraps the content.
 */
public abstract class BaseDialog {

  public Context mContext;
  public View mRootView;
  public LayoutDialog mDialog;
  public boolean cancelable = true;

  public BaseDialog(Context context) {
    this(context, 0, 0);
  }

  public BaseDialog(Context context, int width) {
    this(context, width, 0);
  }

  public BaseDialog(Context context, int width, int height) {
    this(context, width, height, 0);
  }

  /** themeResId 0 keeps the context's dialog theme. */
  public BaseDialog(Context context, int width, int height, int themeResId) {
    mContext = context;
    mRootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
    mDialog = new LayoutDialog(context, themeResId);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(mRootView);
    Window window = mDialog.getWindow();
    if (window != null) {
      window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
          height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    bindView(mRootView);
  }

  @LayoutRes
  public abstract int getLayoutRes();

  public abstract void bindView(View v);

  public void show() {
    mDialog.show();
  }

  public void dismiss() {
    mDialog.dismiss();
  }

  public boolean isShowing() {
    return mDialog.isShowing();
  }

  /** Hears each time the dialog is shown. */
  public interface OnDialogShowListener {
    void onShow();
  }

  public void setOnDialogShowListener(final OnDialogShowListener listener) {
    mDialog.setOnShowListener(dialog -> listener.onShow());
  }

  public void setOnDialogDismissListener(final DialogContract.DismissCallback listener) {
    mDialog.setOnDismissListener(dialog -> listener.onDismiss());
  }

  /** How dark the screen behind the dialog gets: 0 leaves it as it is. */
  public void setDimAmount(float amount) {
    Window window = mDialog.getWindow();
    if (window != null) {
      window.setDimAmount(amount);
    }
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    mDialog.setCancelable(cancelable);
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public void setCanceledOnTouchOutside(boolean cancel) {
    mDialog.setCanceledOnTouchOutside(cancel);
  }

  /** The dialog window; the back key closes it only while back-cancelable. */
  public static class LayoutDialog extends Dialog {
    public boolean backCancelable = true;

    public LayoutDialog(Context context) {
      super(context);
    }

    public LayoutDialog(Context context, int themeResId) {
      super(context, themeResId);
    }

    public void setBackCancelable(boolean backCancelable) {
      this.backCancelable = backCancelable;
    }

    @Override
    public void onBackPressed() {
      if (backCancelable) {
        super.onBackPressed();
      }
    }
  }
}
