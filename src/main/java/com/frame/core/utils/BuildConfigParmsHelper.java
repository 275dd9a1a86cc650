package com.frame.core.utils;

/**
 * Build-time settings that the app sets at start: the application id, the channel it was packed
 * for and the invite-code rule.
 */
public class BuildConfigParmsHelper {

  public static final BuildConfigParmsHelper INSTANCE = new BuildConfigParmsHelper();

  public static String applicatinId = "";

  private static String curChannelCode = "appDev";

  private static final InviteCodeConfig inviteCodeConfig = new InviteCodeConfig();

  /** Whether the platform authorisation step applies; off unless a platform turns it on. */
  private static boolean thsAndZsPlatAuthState = false;

  public static String getApplicatinId() {
    return applicatinId;
  }

  public static void setApplicatinId(String id) {
    applicatinId = id;
  }

  /** Records the channel the app was packed for. */
  public static void initAppPlats(String channel) {
    curChannelCode = channel;
  }

  public static String getCurChannelCode() {
    return curChannelCode;
  }

  public static InviteCodeConfig getInviteCodeConfig() {
    return inviteCodeConfig;
  }

  public static boolean getThsAndZsPlatAuthState() {
    return thsAndZsPlatAuthState;
  }
}
