/*
 * Dialog click listener that dismisses the dialog for any button pressed; the held JdView takes no
 * part.
 */
package app.web.login;

import android.content.DialogInterface;

import com.kepler.jd.sdk.JdView;

public class DialogDismissListener implements DialogInterface.OnClickListener {
	public final JdView view;

	public DialogDismissListener(JdView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
