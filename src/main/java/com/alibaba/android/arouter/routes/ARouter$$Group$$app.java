/*
 * Populates the caller's route map for the "app" group with activity destinations and one
 * provider. The puts are independent and every key here is distinct, so their order does not
 * change the result. Routes that receive values declare them in a small map from parameter name to
 * integer type code, and the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bribevex.tomato.login.view.AgreementActivity;
import com.bribevex.tomato.login.view.CountryActivity;
import com.bribevex.tomato.login.view.ForgetPassWordActivity;
import com.bribevex.tomato.login.view.ForgetSetPassWordActivity;
import com.bribevex.tomato.login.view.InvitationCodeActivity;
import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.RoleInfoActivity;
import com.bribevex.tomato.login.view.SharePagesActivity;
import com.bribevex.tomato.login.view.SplashActivity;
import com.bribevex.tomato.login.view.ThirdLoginActivity;
import com.bribevex.tomato.utils.JsonServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for the "app" group. loadInto writes eleven activity routes and the JSON service into the caller's
 * atlas, and a repeated call overwrites the same keys with fresh RouteMeta objects.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // AgreementActivity maps "type" to 8, while the Kitteh and group index routes map the same
    // name to 3, so a parameter's code belongs to the route and not to the name.
    atlas.put("/app/AgreementActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/app/agreementactivity", "app", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/app/CountryActivity", RouteMeta.build(RouteType.ACTIVITY, CountryActivity.class, "/app/countryactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ForgetPassWordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPassWordActivity.class, "/app/forgetpasswordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ForgetSetPassWordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetSetPassWordActivity.class, "/app/forgetsetpasswordactivity", "app", null, -1, -2147483648));
    // All four parameters here carry code 8; HashMap keeps no insertion order, so the order of
    // these puts has no effect on the map that is built.
    atlas.put("/app/InvitationCodeActivity", RouteMeta.build(RouteType.ACTIVITY, InvitationCodeActivity.class, "/app/invitationcodeactivity", "app", new HashMap<String, Integer>() {{put("id1", 8); put("id", 8); put("type", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", new HashMap<String, Integer>() {{put("id", 8); put("type", 8); put("bean", 8); }}, -1, -2147483648));
    // MainActivity mixes codes: selected_pos, id1 and id share 3, while jsonStr and adUrl share 8,
    // so changing one parameter's type means editing only its own entry.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new HashMap<String, Integer>() {{put("selected_pos", 3); put("id1", 3); put("jsonStr", 8); put("adUrl", 8); put("id", 3); }}, -1, -2147483648));
    atlas.put("/app/RoleInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RoleInfoActivity.class, "/app/roleinfoactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SharePagesActivity", RouteMeta.build(RouteType.ACTIVITY, SharePagesActivity.class, "/app/sharepagesactivity", "app", new HashMap<String, Integer>() {{put("id", 8); put("type", 8); }}, -1, -2147483648));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ThirdLoginActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdLoginActivity.class, "/app/thirdloginactivity", "app", null, -1, -2147483648));
    // The only PROVIDER entry in this group; it follows the same key, lower-cased path and group
    // pattern as the activities and declares no parameters.
    atlas.put("/app/JsonServiceImpl", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/app/jsonserviceimpl", "app", null, -1, -2147483648));
  }
}
