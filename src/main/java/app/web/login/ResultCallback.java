package app.web.login;

import com.kepler.jd.sdk.JdView;
import com.kepler.sdk.q0;

import app.webview.callback.ActionWithArgs;
import app.web.util.StringUtils;

public class ResultCallback implements ActionWithArgs<q0.u523bu69d2u5531u9567u8a74_2> {
    public final JdView view;

    public ResultCallback(JdView jdView) {
        this.view = jdView;
    }

    @Override // app.webview.callback.ActionWithArgs
    public boolean execute(q0.u523bu69d2u5531u9567u8a74_2... results) {
        // The view is hidden before any check, so it stays invisible even when there is no target
        // or no result.
        JdView.刻槒唱镧詴(this.view).setVisibility(4);
        // Returns true when there is no dispatch target. Otherwise it handles only the first
        // result and returns false.
        if (JdView.肌緭(this.view) == null) {
            return true;
        }
        if (results != null && results.length > 0) {
            q0.u523bu69d2u5531u9567u8a74_2 result = results[0];
            // Code 5 takes its own path. Other codes forward a only when it is non-empty.
            if (result.d == 5) {
                JdView.镐藻(this.view);
            } else if (!StringUtils.isEmpty(result.a)) {
                this.view.壋劘跆貭澴綄秽攝煾訲(result.a);
            }
        }
        return false;
    }
}
