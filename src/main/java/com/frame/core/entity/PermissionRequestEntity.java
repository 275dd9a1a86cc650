package com.frame.core.entity;

import java.io.Serializable;

/** One permission the app asks for: its title, why it is needed, and the Android permission. */
public class PermissionRequestEntity implements Serializable {

  public String title;
  public String tips;
  public String permission;

  public static PermissionRequestEntity creatPermissionItem(String title, String tips,
      String permission) {
    PermissionRequestEntity entity = new PermissionRequestEntity();
    entity.title = title;
    entity.tips = tips;
    entity.permission = permission;
    return entity;
  }

  public String getTitle() {
    return title;
  }

  public String getTips() {
    return tips;
  }

  public String getPermission() {
    return permission;
  }
}
