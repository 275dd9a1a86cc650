package app.web.login;

import com.kepler.jd.sdk.JdView;

public class DismissTask implements Runnable {
    public final JdView.u523bu69d2u5531u9567u8a74_2 owner;

    public DismissTask(JdView.u523bu69d2u5531u9567u8a74_2 toggleViewTask) {
        this.owner = toggleViewTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Acts on the JdView enclosing owner, reached through this$0.
        JdView.綩私(this.owner.this$0);
    }
}
