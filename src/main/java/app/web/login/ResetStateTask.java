/*
 * Task that sets the view's 况靨耩彉嵑鲯肚磥崰鶋傔 field from 1 back to 0 and leaves any other value
 * unchanged.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

public class ResetStateTask implements Runnable {
	public final JdView view;

	public ResetStateTask(JdView view) {
		this.view = view;
	}

	public void run() {
		if (this.view.况靨耩彉嵑鲯肚磥崰鶋傔 == 1) {
			this.view.况靨耩彉嵑鲯肚磥崰鶋傔 = 0;
		}
	}
}
