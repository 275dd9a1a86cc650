// Stands in for the JD (Kepler) SDK's open-app callback: the status of opening a JD link.
package app.webview.sdk.callback;

public interface PermissionInterceptor {
  void onStatus(int status);
}
