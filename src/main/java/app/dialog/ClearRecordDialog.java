/*
 * Builds a bottom confirmation dialog with an optional tip, a confirm button and a cancel button.
 * bindView looks up the views and attaches click handlers to both buttons. show then fills in the
 * texts and stores the caller's listener, which getClickListener hands back. show reads the view
 * fields, so it works only after bindView has run.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

import app.ui.widget.dialog.base.BaseBottomDialog;

public class ClearRecordDialog extends BaseBottomDialog {

    public TextView         tipView;
    public LinearLayout tipLayout;
    public TextView         sureView;
    public TextView         cancelView;
    public View.OnClickListener clickListener;

    public ClearRecordDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the listener stored by the most recent show call, or null if show has not been
     * called yet.
     */
    public static View.OnClickListener getClickListener(ClearRecordDialog dialog) {
        return dialog.clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_sure;
    }

    @Override
    public void bindView(View mRootView) {
        tipView = mRootView.findViewById(R.id.tv_tip);
        tipLayout = mRootView.findViewById(R.id.ll_tip);
        sureView = mRootView.findViewById(R.id.tv_sure);
        cancelView = mRootView.findViewById(R.id.tv_cancel);

        sureView.setOnClickListener(new ClearRecordDismissListener(this));
        cancelView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * A null or empty tip hides the whole tip row instead of leaving a blank line. The confirm and
     * cancel texts are set exactly as given.
     */
    public void show(String tip, String sure, String cancel, View.OnClickListener listener) {

        if (TextUtils.isEmpty(tip)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
        sureView.setText(sure);
        cancelView.setText(cancel);

        clickListener = listener;
    }

}
