/*
 * Fixed release build constants: application id, build type, flavor, version code and name, and a
 * false debug flag.
 */
package app.chat.conversation;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.app.chat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mosavoucher";
  public static final int VERSION_CODE = 15411;
  public static final String VERSION_NAME = "1.5.411";
  public static final boolean DEBUG = false;
}
