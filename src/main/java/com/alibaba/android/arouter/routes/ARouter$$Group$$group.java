/*
 * Registers ten "group" activity routes into the caller's map, each from its destination class, a
 * lower-cased path, the group name "group" and the constants -1 and -2147483648. Calling loadInto
 * again overwrites the same ten keys, so re-running it does not grow the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.group.ui.GroupCollectListActivity;
import com.app.group.ui.GroupGoodsDetailActivity;
import com.app.group.ui.GroupGoodsListActivity;
import com.app.group.ui.GroupIndexActivity;
import com.app.group.ui.GroupOrderDetailActivity;
import com.app.group.ui.GroupOrderSureDetailActivity;
import com.app.group.ui.GroupPaySuccessActivity;
import com.app.group.ui.GroupRedPacketChangeActivity;
import com.app.group.ui.GroupRedPacketDetailActivity;
import com.app.group.ui.GroupRedPacketRankActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$group implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes with no declared parameters pass null instead of an empty map; only
    // GroupIndexActivity supplies one in this group.
    atlas.put("/group/GroupCollectListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupCollectListActivity.class, "/group/groupcollectlistactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupGoodsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupGoodsDetailActivity.class, "/group/groupgoodsdetailactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupGoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupGoodsListActivity.class, "/group/groupgoodslistactivity", "group", null, -1, -2147483648));
    // The single parameterised route in this group: "type" maps to code 3, the same code the
    // Kitteh index route uses for its own "type" parameter.
    atlas.put("/group/GroupIndexActivity", RouteMeta.build(RouteType.ACTIVITY, GroupIndexActivity.class, "/group/groupindexactivity", "group", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/group/GroupOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupOrderDetailActivity.class, "/group/grouporderdetailactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupOrderSureDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupOrderSureDetailActivity.class, "/group/groupordersuredetailactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupPaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, GroupPaySuccessActivity.class, "/group/grouppaysuccessactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupRedPacketChangeActivity", RouteMeta.build(RouteType.ACTIVITY, GroupRedPacketChangeActivity.class, "/group/groupredpacketchangeactivity", "group", null, -1, -2147483648));
    atlas.put("/group/GroupRedPacketDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupRedPacketDetailActivity.class, "/group/groupredpacketdetailactivity", "group", null, -1, -2147483648));
    // Key, path and class name must stay in step: the path is the key lower-cased, so
    // "/group/GroupRedPacketRankActivity" becomes "/group/groupredpacketrankactivity".
    atlas.put("/group/GroupRedPacketRankActivity", RouteMeta.build(RouteType.ACTIVITY, GroupRedPacketRankActivity.class, "/group/groupredpacketrankactivity", "group", null, -1, -2147483648));
  }
}
