package app.web.login;

import android.text.TextUtils;

import com.kepler.jd.sdk.JdView;

import app.web.util.AppConfig;
import app.web.util.BasePresenter;
import app.web.util.ExchargeErrorCallback;
import app.web.util.GroupMemberViewHolder;
import app.web.util.StringUtils;

public class UrlLoadTask implements Runnable {
    public final BaseDialog2 dialog;

    public UrlLoadTask(BaseDialog2 baseDialog2) {
        this.dialog = baseDialog2;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str;
        // Picks a URL in priority order: the error URL with the encoded successUrl, then the
        // configured group URL, then the view's fallback.
        if (StringUtils.isNullOrEmpty(JdView.耣怳匮色紝参凵蛴纆勚躄(this.dialog.view))) {
            str = null;
        } else {
            String currentUrl = BasePresenter.getCurrentUrl(JdView.耣怳匮色紝参凵蛴纆勚躄(this.dialog.view));
            // The error URL is used only when the check on the current URL passes; otherwise str
            // stays null.
            str = this.dialog.view.駭鑈趘薑衈講堍趃軏(currentUrl) ? ExchargeErrorCallback.getInstance().getErrorUrl() + "?successUrl=" + BasePresenter.encodeUrl(JdView.耣怳匮色紝参凵蛴纆勚躄(this.dialog.view)) : null;
        }
        if (StringUtils.isEmpty(str) && AppConfig.enabled) {
            String url = GroupMemberViewHolder.getInstance().getUrl();
            if (!StringUtils.isEmpty(url)) {
                str = url;
            }
        }
        if (StringUtils.isEmpty(str)) {
            str = JdView.葋申湋骶映鍮秄憁鎓羭(this.dialog.view);
        }
        // If every source is null or empty, nothing is loaded.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.dialog.view.癎躑選熁(str);
    }
}
