/*
 * Click handler that selects WeChat pay (type 1) in its PayTypeDialog through the dialog's static
 * selectPayType entry point.
 */
package app.dialog;

import android.view.View;

public class WechatPayClickListener implements View.OnClickListener {
    public final PayTypeDialog dialog;

    public WechatPayClickListener(PayTypeDialog payTypeDialog) {
        this.dialog = payTypeDialog;
    }

    @Override
    public void onClick(View view) {
        PayTypeDialog.selectPayType(dialog, 1);
    }
}
