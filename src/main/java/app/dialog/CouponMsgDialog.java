package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.frame.core.base.BaseDialog;
import com.frame.common.R;

/**
 * A message dialog of the coupon pages: a text (plain or HTML), a sure button and an optional
 * cancel button, each telling the callback before the dialog closes.
 */
public class CouponMsgDialog extends BaseDialog {
    public final Builder builder;

    public CouponMsgDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        setupViews(mRootView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_com_msg_item;
    }

    @Override
    public void bindView(View v) {
    }

    private void setupViews(View root) {
        TextView title = root.findViewById(R.id.tv_title);
        TextView tvContent = root.findViewById(R.id.tv_content);
        TextView tvSure = root.findViewById(R.id.tv_sure);
        TextView tvCancle = root.findViewById(R.id.tv_cancle);
        title.setVisibility(View.GONE);
        tvContent.setText(builder.html ? Html.fromHtml(builder.content) : builder.content);
        tvCancle.setVisibility(builder.showCancel ? View.VISIBLE : View.GONE);
        tvSure.setText(TextUtils.isEmpty(builder.sureText) ? "确定" : builder.sureText);
        tvCancle.setText(TextUtils.isEmpty(builder.cancelText) ? "取消" : builder.cancelText);
        tvSure.setOnClickListener(v -> {
            if (builder.callback != null) builder.callback.onSure();
            dismiss();
        });
        tvCancle.setOnClickListener(v -> {
            if (builder.callback != null) builder.callback.onCancle();
            dismiss();
        });
    }

    public static class Builder {
        public final Context context;
        public boolean html;
        public String content = "";
        public String sureText = "";
        public String cancelText = "";
        public boolean showCancel;
        public Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHtml(boolean html) {
            this.html = html;
            return this;
        }

        public Builder setContent2(String content) {
            this.content = content;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public CouponMsgDialog build() {
            return new CouponMsgDialog(context, this);
        }

        public interface Callback {
            void onSure();

            void onCancle();
        }
    }
}
