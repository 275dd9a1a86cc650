/*
 * A confirm/cancel message dialog, filled from public fields that the Builder or the setters set.
 * Builder.build() copies its values into a new dialog that cannot be cancelled, then calls
 * applyTo, which binds the fields to the root view through initViews; bindView itself binds
 * nothing. The views show what the fields held when initViews last ran. The sure and cancel
 * buttons call the Callback, if one is set, and then dismiss.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

import app.ui.widget.util.DensityUtil;
import com.frame.core.base.BaseDialog;

public class CouponMsgDialog extends BaseDialog {

    public String           sureText;
    public String           cancelText;
    public String           content;
    public String           title;
    /**
     * Zero or less means no icon.
     */
    public int              iconRes;
    /**
     * When false, initViews hides the cancel button with GONE.
     */
    public boolean          showCancel;
    /**
     * When true the content goes through Html.fromHtml, so tags such as <b> render as styling and
     * do not appear as text.
     */
    public boolean          html;
    public Builder.Callback callback;
    public View.OnClickListener contentClickListener;

    public CouponMsgDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_com_coupon_msg_item;
    }

    @Override
    public void bindView(View mRootView) {

    }

    private void applyContent() {
        // initViews looks up each view by id under mRootView, so the BaseDialog's root view must
        // already be inflated when this runs.
        initViews(mRootView);
    }

    /**
     * Static entry that Builder.build() uses to reach the private applyContent.
     */
    public static void applyTo(CouponMsgDialog dialog) {
        dialog.applyContent();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentClickListaner(View.OnClickListener clickListaner) {
        this.contentClickListener = clickListaner;
    }

    public void setCallback(Builder.Callback callback) {
        this.callback = callback;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void initViews(View view) {
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView contentTv = view.findViewById(R.id.tv_content);
        TextView sureTv = view.findViewById(R.id.tv_sure);
        TextView cancleTv = view.findViewById(R.id.tv_cancle);
        ImageView iconIv = view.findViewById(R.id.iv_icon);

        cancleTv.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        if (html) {
            contentTv.setText(Html.fromHtml(content));
        } else {
            contentTv.setText(content);
        }

        // The casts require the content and title views to sit directly in a LinearLayout. The
        // margins are changed on the existing params and then set back, so the change is laid out.
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams)contentTv.getLayoutParams();
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams)titleTv.getLayoutParams();
        // Example: iconRes 0 makes the icon INVISIBLE, so it keeps its space, and gives title and
        // content a 10dp top margin. A real drawable id shows the icon and moves title and content
        // to 30dp.
        if (iconRes <= 0) {
            iconIv.setVisibility(View.INVISIBLE);
            contentLp.topMargin = DensityUtil.dp2px(mContext, 10);
            titleLp.topMargin = DensityUtil.dp2px(mContext, 10);
        } else {
            iconIv.setImageResource(iconRes);
            iconIv.setVisibility(View.VISIBLE);
            contentLp.topMargin = DensityUtil.dp2px(mContext, 30);
            titleLp.topMargin = DensityUtil.dp2px(mContext, 30);
        }
        contentTv.setLayoutParams(contentLp);
        titleTv.setLayoutParams(titleLp);

        titleTv.setText(title);
        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        }

        // A click handler is attached only when a listener was supplied. The click goes through
        // DialogForwardClickListener, not directly to the listener.
        if (contentClickListener != null) {
            contentTv.setOnClickListener(new DialogForwardClickListener(this));


        }

        // Empty labels fall back to 确定 and 取消. The Builder's label fields start as empty strings,
        // so a label not set there shows these defaults.
        sureTv.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        cancleTv.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);

        // The callback runs before dismiss, while the dialog is still open.
        sureTv.setOnClickListener(v -> {
            if (callback != null) callback.onSure();
            dismiss();
        });

        cancleTv.setOnClickListener(v -> {
            if (callback != null)
                callback.onCancle();
            dismiss();
        });


    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {
        /**
         * The text fields start as empty strings, not null, so an unset title is hidden and unset
         * button labels use the defaults in initViews.
         */
        public String           title            = "";
        public String           content          = "";
        public String           sureText         = "";
        public String           cancelText       = "";
        public int              iconRes;
        public boolean          showCancel;
        public boolean          html;
        public Callback         callback;
        public Context          context;
        public View.OnClickListener contentClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHtml(boolean html) {
            this.html = html;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancelText = cancel;
            return this;
        }

        /**
         * This is the Builder's only setter for the message text.
         */
        public Builder setContent2(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIconRes(int icon) {
            this.iconRes = icon;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public CouponMsgDialog build() {
            CouponMsgDialog dialog = new CouponMsgDialog(context);
            // The back key and taps outside do not close this dialog; it closes through its
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(title);
            dialog.setHtml(html);
            dialog.setContent(content);
            dialog.setCancelText(cancelText);
            dialog.setSureText(sureText);
            dialog.setShowCancel(showCancel);
            dialog.setIconRes(iconRes);
            dialog.setCallback(callback);
            dialog.setContentClickListaner(contentClickListener);
            // Binding runs last, after every setter, because initViews reads the fields once.
            applyTo(dialog);
            return dialog;
        }

        public Builder setSureText(String text) {
            this.sureText = text;
            return this;
        }

        /**
         * A listener set here makes initViews attach a click handler to the content text.
         */
        public Builder setContentClickListener(View.OnClickListener listener) {
            this.contentClickListener = listener;
            return this;
        }

        public interface Callback {
            void onSure();

            void onCancle();
        }
    }
}
