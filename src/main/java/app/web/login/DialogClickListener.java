package app.web.login;

import android.content.DialogInterface;

import com.kepler.jd.sdk.JdView;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final JdView view;

    public DialogClickListener(JdView jdView) {
        this.view = jdView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the dialog first and always passes 1 to the view, whichever button was
        // pressed.
        dialogInterface.dismiss();
        this.view.拁錉鼉緫科銓諒濌矤鹂(1);
    }
}
