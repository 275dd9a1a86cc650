/*
 * PageHandler.handleResponse posts this task to hand the URL it built to a method on the handler's
 * view.
 */
package app.web.login;

public class ForwardMessageTask implements Runnable {
	public final PageHandler handler;
	public final String message;

	public ForwardMessageTask(PageHandler handler, String message) {
		this.handler = handler;
		this.message = message;
	}

	public void run() {
		this.handler.view.壋劘跆貭澴綄秽攝煾訲(this.message);
	}
}
