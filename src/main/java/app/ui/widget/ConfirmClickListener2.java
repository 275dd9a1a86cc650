package app.ui.widget;

import android.view.View;

import com.frame.core.widget.ConfirmDialogFragment;

public class ConfirmClickListener2 implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public ConfirmClickListener2(ConfirmDialogFragment confirmDialogFragment) {
        this.fragment = confirmDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // The confirm callback runs before the OK listener, and the OK listener receives tvOk as
        // its view. This listener does not dismiss the fragment itself.
        if(ConfirmDialogFragment.getConfirmListener(this.fragment) != null) {
            ConfirmDialogFragment.getConfirmListener(this.fragment).onConfirm();
        }

        if(ConfirmDialogFragment.getOkListener(this.fragment) != null) {
            ConfirmDialogFragment.getOkListener(this.fragment).onClick(this.fragment.tvOk);
        }

    }
}
