/*
 * Click handler that dismisses its ReceiveRedDialog, then navigates through RouterManager to the
 * red envelope list screen.
 */
package app.dialog;

import android.view.View;

import com.frame.core.router.RouterManager;

public class RedEnvelopeClickListener implements View.OnClickListener {
    public final ReceiveRedDialog dialog;

    public RedEnvelopeClickListener(ReceiveRedDialog receiveRedDialog) {
        this.dialog = receiveRedDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        RouterManager.Mine.routerToRedEnvlopeList();
    }
}
