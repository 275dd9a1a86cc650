/*
 * Task that runs a raw title through BasePresenter.process and shows the result, shortened if
 * long, in a text view of the JdView.
 */
package app.web.login;

import android.text.TextUtils;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.BasePresenter;
import app.sdk.common.LogUtil;

public class TitleUpdateTask implements Runnable {
	public final JdView view;
	public final String title;

	public TitleUpdateTask(JdView view, String title) {
		this.view = view;
		this.title = title;
	}

	public void run() {
		String processed = "";
		try {
			// If processing throws, processed stays "", and the title is cleared.
			processed = BasePresenter.process(title);
		} catch (Exception e) {
			LogUtil.logException(e);
		}

		// Titles of up to 13 characters show in full. Longer ones keep 10 characters plus "...": a
		// 20-character title shows its first 10 and "...".
		if (TextUtils.isEmpty(processed) || processed.length() <= 13) {
			JdView.垡玖(view).setText(processed);
		} else {
			JdView.垡玖(view).setText(processed.substring(0, 10) + "...");
		}
	}
}
