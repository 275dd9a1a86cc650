/*
 * Click listener behind a network check that hides a view of JdView when the network is up, and
 * otherwise shows a short toast.
 */
package app.web.login;

import android.view.View;
import android.widget.Toast;

import com.kepler.jd.sdk.JdView;

import app.sdk.common.CustomNotificationObserver;
import app.sdk.common.GoodsAuthSource;

public class NetCheckClickListener implements View.OnClickListener {
	public final JdView view;

	public NetCheckClickListener(JdView view) {
		this.view = view;
	}

	public void onClick(View v) {
		// The application context is used for the check. The toast uses the view's own context and
		// the "kepler_check_net" string.
		if (GoodsAuthSource.isNetworkAvailable(JdView.朽劔蚁灋嵿齩鶴琓麃沼瀙缹(this.view).getApplicationContext())) {
			JdView.瞙餃莴埲(view).setVisibility(View.GONE);
		} else {
			Toast.makeText(JdView.朽劔蚁灋嵿齩鶴琓麃沼瀙缹(this.view), CustomNotificationObserver.get().getString("kepler_check_net"), Toast.LENGTH_SHORT).show();
		}

	}
}
