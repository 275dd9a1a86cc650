/*
 * A message dialog with a title, content text, an optional icon, and sure and cancel buttons.
 * Builder collects the settings with defaults. create() copies them into a new MessageDialog
 * through its setters, then calls initDialog, which runs setupViews on the root view. setupViews
 * reads every field once and binds it to the layout, so a setter called after that has no visible
 * effect until initDialog runs again. Clicks on the buttons call the optional ButtonCallback and
 * then dismiss the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

import com.frame.core.base.BaseDialog;
import app.ui.widget.util.DensityUtil;

public class MessageDialog extends BaseDialog {

    public String title;
    public String content;
    public String sureText;
    public String cancelText;

    /**
     * When false, the cancel button is set to GONE, so it takes no space in the layout.
     */
    public boolean showCancel;

    /**
     * A value of zero or less means no icon; setupViews uses it to choose the icon visibility and
     * the top margins.
     */
    public int iconRes;
    public Builder.ButtonCallback buttonCallback;
    /**
     * When true, content is parsed with Html.fromHtml; otherwise it is shown as plain text.
     */
    public boolean contentIsHtml;

    /**
     * The content view gets a click handler only if this is non-null when setupViews runs.
     */
    public View.OnClickListener contentClickListener;

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Re-applies all current field values to the views; the setters only store values and do not
     * touch the views.
     */
    private void refreshViews() {
        setupViews(mRootView);
    }

    @Override
    public void bindView(View v) {

    }

    // Applies the configured values to the dialog's root view.
    public static void initDialog(MessageDialog dialog) {
        dialog.refreshViews();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_com_msg_item;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentClickListaner(View.OnClickListener contentClickListaner) {
        this.contentClickListener = contentClickListaner;
    }

    public void setButtonCallback(Builder.ButtonCallback buttonCallback) {
        this.buttonCallback = buttonCallback;
    }

    public void setContentIsHtml(boolean contentIsHtml) {
        this.contentIsHtml = contentIsHtml;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Binds every field to its view in one pass, so all setters must be called before this runs.
     */
    public void setupViews(View mRootView) {
        TextView title = mRootView.findViewById(R.id.tv_title);
        TextView tvContent = mRootView.findViewById(R.id.tv_content);
        TextView tvSure = mRootView.findViewById(R.id.tv_sure);
        TextView tvCancle = mRootView.findViewById(R.id.tv_cancle);
        ImageView iv_icon = mRootView.findViewById(R.id.iv_icon);
        View v_center2 = mRootView.findViewById(R.id.v_center2);
        View csy_root = mRootView.findViewById(R.id.csy_root);

        // Clicks on the whole root view go to a CancelClickListener built on this dialog.
        csy_root.setOnClickListener(new CancelClickListener(this));

        tvCancle.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        if (contentIsHtml) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }

        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        // For example, iconRes 0 hides the icon with INVISIBLE, so it still keeps its space, and
        // both top margins become 10dp; any positive resource id shows the icon with 30dp margins.
        if (iconRes <= 0) {
            iv_icon.setVisibility(View.INVISIBLE);
            contentParams.topMargin = DensityUtil.dp2px(mContext, 10F);
            titleParams.topMargin = DensityUtil.dp2px(mContext, 10F);
        } else {
            iv_icon.setImageResource(iconRes);
            iv_icon.setVisibility(View.VISIBLE);
            contentParams.topMargin = DensityUtil.dp2px(mContext, 30F);
            titleParams.topMargin = DensityUtil.dp2px(mContext, 30F);
        }
        v_center2.setOnClickListener(new CancelableDismissListener(this));
        // The margins are changed on the existing params objects, so setting them back is needed
        // to apply the new values to the layout.
        tvContent.setLayoutParams(contentParams);
        title.setLayoutParams(titleParams);
        title.setText(this.title);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(this.title)) {
            title.setVisibility(View.GONE);
        }
        if (contentClickListener != null) {
            tvContent.setOnClickListener(new CommonDialogForwardClickListener(this));
        }
        // A null or empty label falls back to the fixed default text, so the buttons always show a
        // label.
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        tvCancle.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);

        // The callback runs before dismiss, and the dialog is dismissed even when no callback is
        // set.
        tvSure.setOnClickListener(v -> {
            if (buttonCallback != null) {
                buttonCallback.onSure();
            }
            dismiss();
        });

        // Same order as the sure button: the cancel callback first, then dismiss.
        tvCancle.setOnClickListener(v -> {
            if (buttonCallback != null) {
                buttonCallback.onCancle();
            }
            dismiss();
        });
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Defaults are empty texts, icon 0 (no icon), not cancelable and the cancel button hidden.
     */
    public static class Builder {

        public View.OnClickListener contentClickListener;
        public boolean contentIsHtml;
        public Context context;

        public ButtonCallback buttonCallback;

        public String title = "";
        public String content = "";
        public String sureText = "";
        public String cancelText = "";
        public int iconRes;
        public boolean cancelable = false;
        public boolean showCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setContentIsHtml(boolean contentIsHtml) {
            this.contentIsHtml = contentIsHtml;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public MessageDialog create() {
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setTitleText(title);
            messageDialog.setContentIsHtml(contentIsHtml);
            messageDialog.setContent(content);
            messageDialog.setCancelText(cancelText);
            // The same cancelable flag is applied to both back-key cancelling and touch-outside
            // cancelling, so the two always match.
            messageDialog.setCancelable(cancelable);
            messageDialog.setCanceledOnTouchOutside(cancelable);
            messageDialog.setSureText(sureText);
            messageDialog.setShowCancel(showCancel);
            messageDialog.setIconRes(iconRes);
            messageDialog.setButtonCallback(buttonCallback);
            messageDialog.setContentClickListaner(contentClickListener);
            // Runs last so that setupViews sees every value copied above.
            MessageDialog.initDialog(messageDialog);
            return messageDialog;
        }

        public Builder setButtonCallback(ButtonCallback buttonCallback) {
            this.buttonCallback = buttonCallback;
            return this;
        }

        public Builder setContentClickListener(View.OnClickListener li) {
            this.contentClickListener = li;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Same as setContent.
         */
        public Builder setContent3(String content) {
            return setContent(content);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        /**
         * onSure is called from the sure button and onCancle from the cancel button, each just
         * before the dialog dismisses.
         */
        public interface ButtonCallback {
            void onSure();

            void onCancle();
        }
    }
}
