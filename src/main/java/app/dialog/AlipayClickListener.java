/*
 * Click handler that selects Alipay (type 2) in its PayTypeDialog through the dialog's static
 * selectPayType entry point.
 */
package app.dialog;

import android.view.View;

public class AlipayClickListener implements View.OnClickListener {
    public final PayTypeDialog dialog;

    public AlipayClickListener(PayTypeDialog payTypeDialog) {
        this.dialog = payTypeDialog;
    }

    @Override
    public void onClick(View view) {
        PayTypeDialog.selectPayType(dialog, 2);
    }
}
