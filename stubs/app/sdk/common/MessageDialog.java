// Stands in for the JD (Kepler) SDK's web-view service, which opens a JD link in the JD app or in
// a web page. No JD app or SDK is here: the link opens as a web page.
package app.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.webview.sdk.callback.PermissionInterceptor;
import app.webview.sdk.login.callback.CustomNotificationObserver;

public class MessageDialog {

  /** Opens the url as a web page; the timeout (ms) and the status callback have no app to wait for. */
  public void openUrlPage(String url, CustomNotificationObserver parameter, Context context,
      PermissionInterceptor action, int timeout) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
