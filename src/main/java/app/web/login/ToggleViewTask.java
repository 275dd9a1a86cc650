/*
 * Task that first calls a method on one view part, then toggles another part's visibility.
 */
package app.web.login;

import android.view.View;

import com.kepler.jd.sdk.JdView;

public class ToggleViewTask implements Runnable {
	public final JdViewCallback action;

	public ToggleViewTask(JdViewCallback action) {
		this.action = action;
	}

	public void run() {
		JdView.櫓昛刓叡賜(action.view).爾毼獴菁弞();
		// Hiding the part also clears the touch-dispatch callback. Showing it sets the callback
		// from JdView.蝸餺閃喍.
		if (JdView.刻槒唱镧詴(action.view).isShown()) {
			JdView.刻槒唱镧詴(action.view).setVisibility(View.INVISIBLE);
			JdView.肌緭(action.view).setDispatchTouchEventBack(null);
		} else {
			JdView.刻槒唱镧詴(action.view).setVisibility(View.VISIBLE);
			JdView.肌緭(action.view).setDispatchTouchEventBack(JdView.蝸餺閃喍(action.view));
		}
	}
}
