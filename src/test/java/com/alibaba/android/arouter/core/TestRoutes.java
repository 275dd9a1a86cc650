package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

/** For tests whose route tables are not in the build yet: adds an activity route as the table would. */
public final class TestRoutes {
  private TestRoutes() {
  }

  public static void activity(String path, Class<?> activity) {
    Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path.toLowerCase(), path.split("/")[1], null, -1, Integer.MIN_VALUE));
  }
}
