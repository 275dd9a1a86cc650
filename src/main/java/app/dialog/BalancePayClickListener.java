/*
 * Click handler that selects balance payment (type 0) in its PayTypeDialog. It ignores taps while
 * the balance is marked insufficient.
 */
package app.dialog;

import android.view.View;

public class BalancePayClickListener implements View.OnClickListener {
    public final PayTypeDialog dialog;

    public BalancePayClickListener(PayTypeDialog payTypeDialog) {
        this.dialog = payTypeDialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.balanceSufficient) return;
        PayTypeDialog.selectPayType(dialog, 0);
    }
}
