/*
 * Opens the goods detail page under Robolectric against the test backend for several goods ids. It
 * checks what the page shows and what the backend records: the title, the prices and the rebate,
 * collecting and un-collecting, the buy button's converted link or Taobao authorisation, and the
 * refusal of an empty id. Each test signs in a new user in the @Before method, and the @After
 * method stops the backend and clears the saved user, so no session carries over to the next test.
 */
package com.app.mall;

import static com.app.mall.MallGoodsTestSupport.settle;
import static com.app.mall.MallGoodsTestSupport.shown;
import static com.app.mall.MallGoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;

/** A Taobao goods page: its price after coupon, the user's rebate, the price history; collect and un-collect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GoodsPageTest {
  /**
   * The signed-in user's backend record; its userId keys the collection, authorisation and
   * relationId checks.
   */
  private JsonObject user;

  @Before
  public void signIn() throws Exception {
    user = MallGoodsTestSupport.signIn("13800000001");
  }

  @After
  public void stop() {
    BackendStandIn.stop();
    // Clearing the locally saved user info means the next test's signIn does not start with this
    // user's details.
    BaseInfo.getInstance().clearLocalSaveUserInfo();
  }

  /**
   * Builds the page for goodsId through create, start and resume, then settles so that the goods
   * reply has been applied before callers read any view.
   */
  private DtkShopGoodsDetailActivity open(String goodsId) throws Exception {
    Intent intent = new Intent(BaseApp.getInstance(), DtkShopGoodsDetailActivity.class).putExtra("id", goodsId);
    DtkShopGoodsDetailActivity page = Robolectric.buildActivity(DtkShopGoodsDetailActivity.class, intent).setup().get();
    settle();
    return page;
  }

  @Test
  public void pageShowsPriceAfterCouponRebateAndHistory() throws Exception {
    DtkShopGoodsDetailActivity page = open("1000");
    // The expected title starts with an ideographic space (U+3000) in front of the goods name.
    assertEquals("\u3000 Rice cooker", text(page, R.id.tvTitle));
    assertEquals("¥20.00", text(page, R.id.tvOldPrice));
    assertEquals("¥5.00", text(page, R.id.tvTicketMoneys));
    // 15.00 after the 5.00 coupon at 10%: 150 fen, the platform keeps 10%, the user's tier up to 2.00 gives 50%
    assertEquals("¥0.68", text(page, R.id.tvCommission));
    // 15.00 less the 0.68 rebate gives 14.32, so this field shows the price after coupon less the
    // user's rebate. The rebate itself comes from 150 fen less the 10% share, which is 135 fen;
    // half of that is 67.5 fen, shown rounded as 0.68.
    assertEquals("14.32", text(page, R.id.mtvNewPrice2));
    assertTrue(shown(page, R.id.cl_layout));
  }

  @Test
  public void collectAddsTheGoodsAndUnCollectRemovesIt() throws Exception {
    DtkShopGoodsDetailActivity page = open("1003");
    assertTrue(shown(page, R.id.tvCollect));
    page.findViewById(R.id.tvCollect).performClick();
    settle();
    // The collection is keyed by platform and goods id, as in TAOBAO:1003.
    Map<String, JsonObject> collection =
        MallGoodsEndpoints.collection(BackendStandIn.state(), user.get("userId").getAsString());
    assertEquals("Backpack", collection.get("TAOBAO:1003").get("title").getAsString());
    assertTrue(shown(page, R.id.tvUnCollect));

    // opened again, the page knows the goods is collected
    DtkShopGoodsDetailActivity again = open("1003");
    assertTrue(shown(again, R.id.tvUnCollect));
    again.findViewById(R.id.tvUnCollect).performClick();
    settle();
    assertFalse(collection.containsKey("TAOBAO:1003"));
    assertTrue(shown(again, R.id.tvCollect));
  }

  /**
   * Taps the buy area and polls for up to 10 s until the page starts an activity. It asserts that
   * the activity is WebViewActivity and returns its intent so that callers can read the URL.
   */
  private Intent buy(String goodsId) throws Exception {
    DtkShopGoodsDetailActivity page = open(goodsId);
    page.findViewById(R.id.llToApp).performClick();
    // the link opens 2 s after the answers of the tap's checks and of the link's conversion are in
    settle(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    return next;
  }

  @Test
  public void buyOpensTheLinkConvertedForTheUser() throws Exception {
    // The backend's request threads also use this store, so the authorisation set is changed while
    // holding the store's lock. Marking the user as authorised lets the buy go straight to link
    // conversion.
    synchronized (MallGoodsEndpoints.store(BackendStandIn.state())) {
      MallGoodsEndpoints.store(BackendStandIn.state()).tbAuthorized.add(user.get("userId").getAsString());
    }
    // no Taobao app here: the trade SDK opens the converted link in the app's web page
    String url = buy("1001").getStringExtra(WebViewActivity.URL_KEY);
    assertTrue(url, url.contains("id=1001"));
    assertTrue(url, url.contains("relationId=" + user.get("userId").getAsString()));
  }

  @Test
  public void buyWithoutTaobaoAuthorisationAuthorisesOnTaobaoFirst() throws Exception {
    // Clearing the app-side Taobao flag sends the tap down the authorisation path.
    BaseInfo.getInstance().getUserInfo().setTbAuthorize(false);
    DtkShopGoodsDetailActivity page = open("1002");
    page.findViewById(R.id.llToApp).performClick();
    settle();
    // the authorisation link goes to Taobao's consent, which the stand-in's Taobao page records
    synchronized (MallGoodsEndpoints.store(BackendStandIn.state())) {
      assertTrue(MallGoodsEndpoints.store(BackendStandIn.state()).tbAuthorized.contains(user.get("userId").getAsString()));
    }
  }

  @Test
  public void pageWithoutGoodsIdIsRefused() {
    // With an empty id, the refusal is checked straight after setup, with no settle.
    Intent intent = new Intent(BaseApp.getInstance(), DtkShopGoodsDetailActivity.class).putExtra("id", "");
    DtkShopGoodsDetailActivity page = Robolectric.buildActivity(DtkShopGoodsDetailActivity.class, intent).setup().get();
    assertTrue(page.isFinishing());
    assertEquals("商品异常", ShadowToast.getTextOfLatestToast());
  }
}
