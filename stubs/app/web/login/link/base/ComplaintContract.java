// Stands in for the JD (Kepler) SDK's set-up: the app key that the app hands it before it opens a
// JD link. No JD SDK is here; the key is only kept.
package app.web.login.link.base;

public class ComplaintContract {
  private static final ComplaintContract INSTANCE = new ComplaintContract();
  private String appKey;

  public static ComplaintContract getInstance() {
    return INSTANCE;
  }

  public ComplaintContract setAppKey(String appKey) {
    this.appKey = appKey;
    return this;
  }
}
