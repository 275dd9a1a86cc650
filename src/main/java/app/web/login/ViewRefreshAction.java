/*
 * Action that calls a method on the held JdView on each execution, ignores its arguments, and
 * always returns false.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.webview.callback.ActionWithArgs;

public class ViewRefreshAction implements ActionWithArgs {
	public final JdView view;

	public ViewRefreshAction(JdView view) {
		this.view = view;
	}

	public boolean execute(Object... objects) {
		this.view.檨廚巛崥俯忑艸麤捣跴揘();
		return false;
	}
}
