package app.web.login;

import com.kepler.jd.sdk.JdView;

public class CallbackNotifyTask implements Runnable {
    public final JdView.u844bu7533u6e4bu9ab6u6620u936eu79c4u6181u9393u7fad_2 callback;

    public CallbackNotifyTask(JdView.u844bu7533u6e4bu9ab6u6620u936eu79c4u6181u9393u7fad_2 jdViewCallback) {
        this.callback = jdViewCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // this$0 is the JdView enclosing the callback, so the call runs on that outer instance.
        this.callback.this$0.嗻勘罎逘鼌洣蓛瓓砩();
    }
}
