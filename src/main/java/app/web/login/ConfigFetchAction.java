/*
 * Executes as an action callback with a held JdView, but only logs a config message and always
 * returns false.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.LogUtil;
import app.webview.callback.ActionWithArgs;

public class ConfigFetchAction implements ActionWithArgs<Boolean> {
	public final JdView view;

	public ConfigFetchAction(JdView view) {
		this.view = view;
	}

	public boolean execute(Boolean... arg) {
		LogUtil.log("kepler", " get the config setting");
		return false;
	}
}
