/*
 * Ends the wrapped activity as soon as a status callback arrives.
 */
package app.web.login;

import com.kepler.jd.sdk.KeplerMidActivity;

import app.webview.sdk.callback.PermissionInterceptor;

public class FinishActivityListener implements PermissionInterceptor {
	public final KeplerMidActivity activity;

	public FinishActivityListener(KeplerMidActivity activity) {
		this.activity = activity;
	}

	/**
	 * The status code is ignored, so every call finishes the activity, whatever its value.
	 */
	public void onStatus(int status) {
		activity.finish();
	}
}
