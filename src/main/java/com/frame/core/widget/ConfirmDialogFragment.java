/*
 * Shows a confirmation dialog with a title, a message, and cancel and OK buttons, inflated from a
 * layout and not cancelable by default. Callers register callbacks (OK click, confirm/cancel,
 * view-ready, dismiss). Button clicks go to CancelClickListener and ConfirmClickListener2, which
 * receive this fragment and can read its callbacks through the static getters. The view fields are
 * assigned only in onCreateView, so the setters are meant to run after that, for example from the
 * ViewReadyListener callback. The inflated root view is kept and reused when the view is created
 * again.
 */
package com.frame.core.widget;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.core.R;

import app.ui.widget.CancelClickListener;
import app.ui.widget.ConfirmClickListener2;

public class ConfirmDialogFragment extends DialogFragment {

    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvCancel;
    public TextView tvOk;
    public View viewSplit;
    public View rootView;
    public DismissListener dismissListener;
    public ViewReadyListener viewReadyListener;
    public View.OnClickListener okListener;
    public ConfirmListener confirmListener;

    /**
     * Static accessors let the click-listener classes read the callbacks registered on the
     * fragment they were given.
     */
    public static View.OnClickListener getOkListener(ConfirmDialogFragment fragment) {
        return fragment.okListener;
    }

    public static ConfirmListener getConfirmListener(ConfirmDialogFragment fragment) {
        return fragment.confirmListener;
    }

    /**
     * Only stores the listener; it is not attached to any view here.
     */
    public void onOkListener(View.OnClickListener okListener){
        this.okListener = okListener;
    }

    public void onDismissListener(DismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    /**
     * Registers a callback that runs near the end of each onCreateView, so it must be set before
     * the view is created to take effect.
     */
    public void onViewCreated(ViewReadyListener viewReadyListener){
        this.viewReadyListener = viewReadyListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on getDialog(), so the fragment must be shown as a dialog; back-key and
        // outside-touch cancel stay off until setDialogCancelable changes them.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The root is reused; if it still has a parent from an earlier view creation, it is
        // detached first, because adding a view that already has a parent throws
        // IllegalStateException.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Lookups run again on each creation so the fields point at views in the current root.
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        viewSplit = rootView.findViewById(R.id.view_split);
        tvOk = (TextView) rootView.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(new CancelClickListener(this));
        tvOk.setOnClickListener(new ConfirmClickListener2(this));
        // Fires after every view field is assigned, so setters called from the callback find
        // non-null views.
        if(viewReadyListener != null){
            viewReadyListener.onViewReady();
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Like most setters here, it dereferences the view field directly and throws
     * NullPointerException if called before onCreateView.
     */
    public void setMessageGravity(int gravity){
        tvMsg.setGravity(gravity);
    }

    /**
     * The title setters and setMessage do nothing when the view does not exist yet, instead of
     * throwing.
     */
    public void setTitleText(@NonNull String text) {
        if(tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    public void setTitleText2(@NonNull int resId) {
        if(tvTitle != null){
            tvTitle.setText(resId);
        }
    }

    public void setCancelTextColor(ColorStateList colorStateList){
        tvCancel.setTextColor(colorStateList);
    }

    /**
     * Also hides the divider, so no line is left beside the single visible button.
     */
    public void hideCancelButton() {
        viewSplit.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    public void setOkText(int resId) {
        tvOk.setText(resId);
    }

    /**
     * @param flag true:可以被外部点击取消, false:弹窗不能取消
     */
    public void setDialogCancelable(boolean flag) {
        // Also goes through getDialog(); passing true turns back-key and outside-touch cancel on
        // together.
        getDialog().setCancelable(flag);
        getDialog().setCanceledOnTouchOutside(flag);
    }

    public void setOkTextColor(ColorStateList colorStateList){
        tvOk.setTextColor(colorStateList);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void hideOkButton(){
        viewSplit.setVisibility(View.GONE);
        tvOk.setVisibility(View.GONE);
    }

    public void setMessage(@NonNull String text) {
        if (tvTitle != null) {
            tvMsg.setText(text);
        }
    }

    public void setCancelText(int resId) {
        tvCancel.setText(resId);
    }

    public void setTitleVisible(boolean flag) {
        tvTitle.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setMessage(@NonNull int resId) {
        if (tvTitle != null) {
            tvMsg.setText(resId);
        }
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public interface ViewReadyListener {
        void onViewReady();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Stored for retrieval through getConfirmListener; no method in this class invokes it.
     */
    public void setListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener{

        void onCancel();

        void onConfirm();

    }
}
