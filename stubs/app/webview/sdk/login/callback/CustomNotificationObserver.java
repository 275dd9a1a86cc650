// Stands in for the JD (Kepler) SDK's attach parameters that go with an opened JD link; the app
// sets none.
package app.webview.sdk.login.callback;

public class CustomNotificationObserver {
}
