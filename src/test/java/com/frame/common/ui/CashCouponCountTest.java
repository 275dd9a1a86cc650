/*
 * Checks that the coupon list page shows only the coupons whose threshold the goods price reaches.
 * The first test starts the backend, registers a user, saves that user's session cookie and points
 * RetrofitUtil at the backend. It then gives the user two coupons and opens
 * CashCouponNumListActivity with a price, polling until the adapter fills. The second test opens
 * the page with no extras and expects a toast and the page finishing.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.R;
import com.frame.common.entity.CashCouponNumParams;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.backend.FrameworkEndpoints;

/** A goods' usable cash coupons: those of the user's whose threshold the price reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponCountTest {

  @After
  public void tearDown() {
    // Runs after each test, so a backend started by the first test does not outlive it.
    BackendStandIn.stop();
  }

  /**
   * Builds one coupon whose useCondition is the threshold the price must reach; the amount is the
   * same for every coupon, so only the threshold tells them apart.
   */
  private static JsonObject coupon(String name, String useCondition) {
    JsonObject c = new JsonObject();
    c.addProperty("couponName", name);
    c.addProperty("useCondition", useCondition);
    c.addProperty("couponMoney", "500");
    c.addProperty("useEndTime", "2099-12-31");
    return c;
  }

  @Test
  public void onlyTheCouponsThePriceReachesAreListed() throws Exception {
    Context context = BaseApp.getInstance();
    String base = BackendStandIn.start();
    // register answers with the new account as JSON, and only its userId is kept here.
    String userId = BackendStandIn.state().register("13800000007", "secret1").get("userId").getAsString();
    // The session cookie is saved before RetrofitUtil is initialised with the same base url; with
    // Path=/ it matches every request path on that host.
    new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(Cookie.parse(HttpUrl.parse(base),
        "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
    RetrofitUtil.getInstance().init(context, base, 30, 30);
    JsonArray mine = new JsonArray();
    mine.add(coupon("Five off twenty", "2000"));
    mine.add(coupon("Five off a hundred", "10000"));
    // The coupons are stored under this userId, so only a request carrying this user's session
    // sees them.
    FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(userId, mine);

    CashCouponNumParams params = new CashCouponNumParams();
    params.setGoodsId("E9X2pd");
    params.setPltType("PDD");
    // 3990 reaches the 2000 threshold but not 10000, so exactly one of the two coupons should be
    // listed.
    params.setRealPayMoney("3990");
    CashCouponNumListActivity page = Robolectric.buildActivity(CashCouponNumListActivity.class,
        new Intent().putExtra("params", params)).setup().get();
    RecyclerView list = page.findViewById(R.id.rvList);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
    // Polls up to 100 rounds of 50 ms, about 5 s, running the main looper each time so the network
    // answer reaches the adapter; it stops early once data arrives.
    for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    // A RecyclerView creates view holders only during layout; without measure and layout,
    // findViewHolderForAdapterPosition would return null.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    assertEquals(1, adapter.getData().size());
    // Adapter positions count header views first, so the first coupon sits at the header count,
    // not at 0.
    TextView name = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount())
        .itemView.findViewById(R.id.tvName);
    // endsWith allows for text the item puts before the coupon name.
    assertTrue(name.getText().toString().endsWith("Five off twenty"));
  }

  @Test
  public void withoutAGoodsThePageCloses() {
    // No "params" extra is given, so the page has no goods to ask about.
    CashCouponNumListActivity page = Robolectric.buildActivity(CashCouponNumListActivity.class).setup().get();
    assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    assertTrue(page.isFinishing());
  }
}
