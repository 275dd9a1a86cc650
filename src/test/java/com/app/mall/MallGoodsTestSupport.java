package com.app.mall;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RoteEntity;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserStepRankEntity;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import standin.backend.BackendStandIn;
import standin.backend.State;

/** Signs a user in against the backend stand-in and sets the rates the goods pages price with. */
final class MallGoodsTestSupport {
  private MallGoodsTestSupport() {
  }

  /** Starts the stand-in, points Retrofit at it, and signs a new user in; returns the user's record. */
  static JsonObject signIn(String mobile) throws Exception {
    String base = BackendStandIn.start();
    RetrofitUtil.getInstance().init(BaseApp.getInstance(), base, 30, 30);
    State state = BackendStandIn.state();
    JsonObject user = state.register(mobile, "secret1");
    String token = state.openSession(user.get("userId").getAsString());
    OkHttpClient client = (OkHttpClient) RetrofitUtil.getInstance().mRetrofit.callFactory();
    HttpUrl url = HttpUrl.get(base);
    client.cookieJar().saveFromResponse(url, Collections.singletonList(
        new Cookie.Builder().name("SESSION").value(token).hostOnlyDomain(url.host()).path("/").build()));
    SPUtils.saveUserToken(token);

    SysEntity sys = new SysEntity();
    sys.setAndroidOnOff(1);
    sys.setGoodsHistoricalPrice(1);
    sys.setQINIUYUN("");
    BaseInfo.getInstance().setSysInfo(sys);
    rates();
    UserInfo info = new UserInfo();
    info.setUserId(user.get("userId").getAsString());
    info.setTbAuthorize(true);
    info.setUserLead("10000");
    info.invitation = user.get("inviteCode").getAsString();
    BaseInfo.getInstance().setUserInfo(info);
    return user;
  }

  /** The platform keeps 10% of the commission; the user gets 50% of up to 2.00 yuan, 80% above. */
  static void rates() {
    ArrayList<RoteEntity> platforms = new ArrayList<>();
    for (String type : new String[] {"TAOBAO", "JD", "PDD", "WPH", "SN"}) {
      RoteEntity r = new RoteEntity();
      r.type = type;
      r.precent = 1000;
      platforms.add(r);
    }
    BaseInfo.getInstance().setRoteTypeList(platforms);
    UserStepRankEntity stage = tier(0, 0);
    stage.setList(new ArrayList<>(Arrays.asList(tier(100000, 8000), tier(200, 5000))));
    UserLvEntity level = new UserLvEntity();
    level.setList(Collections.singletonList(stage));
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
  }

  private static UserStepRankEntity tier(int upTo, int percent) {
    UserStepRankEntity t = new UserStepRankEntity();
    t.setRakeMoney(upTo);
    t.setRakePrecent(percent);
    t.setPltType("TAOBAO");
    return t;
  }

  /** Runs the main looper, its clock 3 s on, while the backend's replies come in (on other threads). */
  static void settle() throws InterruptedException {
    for (int i = 0; i < 30; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
  }

  /** Runs the main looper as settle does until the page shows done, as a user waits to see it (10 s at most). */
  static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static boolean shown(Activity activity, int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }
}
