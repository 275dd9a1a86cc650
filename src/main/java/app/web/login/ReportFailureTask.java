/*
 * Deferred failure report that logs the error code and the view's current URL, then may clear the
 * view's 逑硺 flag.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.LogUtil;
import app.sdk.common.PddUrlResponseConsumer;
import app.sdk.common.StringUtils;

public class ReportFailureTask implements Runnable {
	public final PageHandler handler;
	public final int errorCode;

	public ReportFailureTask(PageHandler handler, int errorCode) {
		this.handler = handler;
		this.errorCode = errorCode;
	}

	public void run() {
		LogUtil.log("kepler","失败"+ errorCode + " " + JdView.耣怳匮色紝参凵蛴纆勚躄(handler.view));
		// && binds tighter than ||. The flag is cleared when the URL is empty, or when it lacks
		// the prefix and either the flag is already false or the code is not 2. A URL that starts
		// with the prefix keeps the flag.
		if (StringUtils.isEmpty(JdView.耣怳匮色紝参凵蛴纆勚躄(handler.view)) || !JdView.耣怳匮色紝参凵蛴纆勚躄(handler.view).startsWith(PddUrlResponseConsumer.prefix) && (!handler.view.逑硺 || errorCode != 2)) {
			handler.view.逑硺 = false;
		}
	}
}
