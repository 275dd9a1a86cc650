/*
 * Consumer that turns a request's start, error, success or token response into work on the JdView.
 * Each path clears the view's 逑硺 flag before posting, or from a posted task on error. Each path
 * then posts a task to a handler from the view: UrlLoadTask, ReportFailureTask, ForwardMessageTask
 * or UrlRedirectTask.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.ErrorEmitConsumer;
import app.sdk.common.LogUtil;
import app.sdk.common.ResponseData;
import app.sdk.common.UrlBuilder;

public class PageHandler implements ErrorEmitConsumer<ResponseData> {
	public final JdView view;

	public PageHandler(JdView view) {
		this.view = view;
	}

	@Override
	public void onError(int errorCode) {
		// The error path calls JdView.肌緭 with false, then defers the failure report, which reads
		// the error code.
		JdView.肌緭(this.view, false);
		JdView.陟瓠魒踱褢植螉嚜(this.view).post(new ReportFailureTask(this, errorCode));
	}

	@Override
	public void onStart() {
		LogUtil.log("kepler", "appXXX，启动H5");
		this.view.逑硺 = false;
		JdView.陟瓠魒踱褢植螉嚜(this.view).post(new UrlLoadTask(this));
	}

	/**
	 * Only jdToken, reserved and skuid go into the URL; positionId is ignored.
	 */
	public void handleResponse(int positionId, String jdToken, String reserved, String skuid) {
		this.view.逑硺 = false;
		String url = UrlBuilder.getInstance().build(jdToken, reserved, skuid);
		JdView.陟瓠魒踱褢植螉嚜(this.view).post(new ForwardMessageTask(this, url));
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		JdView.肌緭(this.view, false);
		JdView.刻槒唱镧詴(this.view, true);
		this.view.逑硺 = false;
		LogUtil.log("kepler", "redirect_url:" + JdView.耣怳匮色紝参凵蛴纆勚躄(this.view));
		// The cookie is passed on only when a response exists. A null response just logs a
		// warning, and the redirect is still posted.
		if (responseData != null) {
			JdView.肌緭(this.view, responseData.cookie);
		} else {
			LogUtil.warn("kepler", "cookie is null");
		}

		JdView.陟瓠魒踱褢植螉嚜(this.view).post(new UrlRedirectTask(this));
	}
}
