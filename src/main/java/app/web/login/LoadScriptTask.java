/*
 * Task that turns a script into a javascript: URL if needed, loads it into the view's web content,
 * and logs it.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.LogUtil;

public class LoadScriptTask implements Runnable {
	public final JdView view;
	public final String script;

	public LoadScriptTask(JdView view, String script) {
		this.view = view;
		this.script = script;
	}

	public void run() {
		String js = this.script;
		// A bare script is wrapped in try/catch so a thrown error is logged to the console. For
		// example, "a()" becomes "javascript:try{ a()  }catch(e){...};". Input that already starts
		// with "javascript:" is loaded as is.
		if (!js.startsWith("javascript:")) {
			js = "javascript:try{ " + this.script + "  }catch(e){  console.log('js add js e："+"'+e.message); };";
		}

		JdView.肌緭(this.view).loadUrl(js);
		LogUtil.log("kepler", js);
	}
}
