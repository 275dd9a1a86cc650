package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

/** Test helper: one route of a group whose table is not in the build yet, known to ARouter as the table would make it known. */
public final class TestRoutes {
  private TestRoutes() {
  }

  public static void addActivity(String path, Class<?> activity) {
    String group = path.substring(1, path.indexOf('/', 1));
    Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, group, null, -1, Integer.MIN_VALUE));
  }
}
