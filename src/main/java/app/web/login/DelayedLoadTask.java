/*
 * Deferred task that keeps an owner object and a URL, and when run passes the owner's enclosing
 * JdView, the URL and true to JdView.肌緭.
 */
package app.web.login;

import com.kepler.jd.sdk.JdView;

public class DelayedLoadTask implements Runnable {
	public final JdView.u844bu7533u6e4bu9ab6u6620u936eu79c4u6181u9393u7fad_2 owner;
	public final String url;

	public DelayedLoadTask(JdView.u844bu7533u6e4bu9ab6u6620u936eu79c4u6181u9393u7fad_2 owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void run() {
		// this$0 is the JdView instance that encloses the owner object.
		JdView.肌緭(owner.this$0, this.url, true);
	}


}
