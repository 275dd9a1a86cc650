/*
 * Click handler that first dismisses its CouponMsgDialog, then passes the same clicked view on to
 * the dialog's contentClickListener, which must be non-null.
 */
package app.dialog;

import android.view.View;

public class DialogForwardClickListener implements View.OnClickListener {
    public final CouponMsgDialog dialog;

    public DialogForwardClickListener(CouponMsgDialog couponMsgDialog) {
        this.dialog = couponMsgDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.contentClickListener.onClick(view);
    }
}
