package app.web.login;

import com.kepler.jd.sdk.JdView;

public class UrlRedirectTask implements Runnable {
    public final BaseDialog2 dialog;

    public UrlRedirectTask(BaseDialog2 baseDialog2) {
        this.dialog = baseDialog2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hands the view the same stored value that UrlLoadTask encodes as successUrl.
        this.dialog.view.壋劘跆貭澴綄秽攝煾訲(JdView.耣怳匮色紝参凵蛴纆勚躄(this.dialog.view));
    }
}
