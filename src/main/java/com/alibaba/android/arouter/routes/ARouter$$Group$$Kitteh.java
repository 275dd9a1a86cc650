/*
 * Registers the seven Kitteh activity routes into a map the caller passes in, keeping no state of
 * its own, so a repeated call just replaces each key's value with a newly built RouteMeta. Each
 * entry pairs a route key with its target activity class, a lower-cased path, the group name
 * "kitteh", an optional parameter-type map and two trailing ints.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.module_kittehcoin.ui.KittehCoinDetailActivity;
import com.app.module_kittehcoin.ui.KittehCoinDetailMyActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.app.module_kittehcoin.ui.KittehCoinShareDetailMyActivity;
import com.app.module_kittehcoin.ui.KittehMyShareActivity;
import com.app.module_kittehcoin.ui.KittehRewardHisActivity;
import com.app.module_kittehcoin.ui.KittehRewardShareActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$Kitteh implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the mixed-case "/Kitteh/..." form while the stored path is lower-cased; Map
    // lookups compare keys with equals, so only the exact mixed-case key finds this entry. The
    // last argument, -2147483648, is Integer.MIN_VALUE.
    atlas.put("/Kitteh/KittehCoinDetailActivity", RouteMeta.build(RouteType.ACTIVITY, KittehCoinDetailActivity.class, "/kitteh/kittehcoindetailactivity", "kitteh", null, -1, -2147483648));
    atlas.put("/Kitteh/KittehCoinDetailMyActivity", RouteMeta.build(RouteType.ACTIVITY, KittehCoinDetailMyActivity.class, "/kitteh/kittehcoindetailmyactivity", "kitteh", null, -1, -2147483648));
    // The one Kitteh route with declared parameters: the double-brace map is an anonymous HashMap
    // subclass, built afresh on each call, that maps "type" to code 3.
    atlas.put("/Kitteh/KittehCoinIndexActivity", RouteMeta.build(RouteType.ACTIVITY, KittehCoinIndexActivity.class, "/kitteh/kittehcoinindexactivity", "kitteh", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/Kitteh/KittehCoinShareDetailMyActivity", RouteMeta.build(RouteType.ACTIVITY, KittehCoinShareDetailMyActivity.class, "/kitteh/kittehcoinsharedetailmyactivity", "kitteh", null, -1, -2147483648));
    atlas.put("/Kitteh/KittehMyShareActivity", RouteMeta.build(RouteType.ACTIVITY, KittehMyShareActivity.class, "/kitteh/kittehmyshareactivity", "kitteh", null, -1, -2147483648));
    atlas.put("/Kitteh/KittehRewardHisActivity", RouteMeta.build(RouteType.ACTIVITY, KittehRewardHisActivity.class, "/kitteh/kittehrewardhisactivity", "kitteh", null, -1, -2147483648));
    atlas.put("/Kitteh/KittehRewardShareActivity", RouteMeta.build(RouteType.ACTIVITY, KittehRewardShareActivity.class, "/kitteh/kittehrewardshareactivity", "kitteh", null, -1, -2147483648));
  }
}
